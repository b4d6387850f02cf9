package Deuteronomy;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.microedition.lcdui.Font;

/**
 * Enumerates the lines of a text word-wrapped to a width in pixels in a font. A line ends at the
 * last space that still fits or at a line break; a word wider than the width is cut at the width.
 */
public class LineWrapper implements Enumeration {
    private Font font;
    private String text;
    private int width;
    private int pos = 0;

    public LineWrapper(Font font, String text, int width) {
        this.font = font;
        this.text = text;
        this.width = width;
    }

    /** Rewinds to the first line. */
    public void rewind() {
        pos = 0;
    }

    public boolean hasMoreElements() {
        return pos < text.length();
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        int end = text.indexOf('\n', pos);
        if (end < 0) {
            end = text.length();
        }
        int fit = pos;
        // Grows fit while the text from pos up to and including fit still fits, so fit stops at
        // the first character that does not fit, or at end.
        while (fit < end && font.substringWidth(text, pos, fit + 1 - pos) <= width) {
            fit++;
        }
        int next;
        if (fit == end) {
            // Skips the '\n'. For a trailing break, pos becomes text.length() and enumeration ends
            // without an empty last line.
            next = end + 1;
        } else {
            // Searches back from the first character that does not fit, so a space there still
            // ends the line.
            int space = text.lastIndexOf(' ', fit);
            // A space at pos itself would make an empty line, so it is not used as a break.
            if (space > pos) {
                fit = space;
                next = space + 1;
            } else {
                // Even one character is wider than width; take it anyway so pos always advances.
                if (fit == pos) {
                    fit++;
                }
                next = fit;
            }
        }
        String line = text.substring(pos, fit);
        pos = next;
        return line;
    }
}
