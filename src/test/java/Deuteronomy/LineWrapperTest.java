/*
 * Checks LineWrapper against a real MIDP font inside the emulated phone: lines must fit the width,
 * break at spaces and line breaks, cut over-long words, and end with NoSuchElementException until
 * rewound.
 */
package Deuteronomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class LineWrapperTest {
    private static Font font;

    @BeforeClass
    public static void startPhone() throws Exception {
        // Font.getFont needs a running MIDP implementation, so the headless phone is started once
        // before any test.
        Phone.start();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    private static String wrap(String text, int width) {
        LineWrapper lines = new LineWrapper(font, text, width);
        StringBuffer s = new StringBuffer();
        while (lines.hasMoreElements()) {
            String line = (String) lines.nextElement();
            // Each line is checked against the width and followed by '|', so empty lines stay
            // visible in the result.
            assertTrue(line, font.stringWidth(line) <= width);
            s.append(line).append('|');
        }
        return s.toString();
    }

    @Test
    public void linesFitAndBreakAtTheLastSpaceThatFits() {
        int width = font.stringWidth("the quick brown");
        assertEquals("the quick brown|fox jumps over|the lazy dog|", wrap("the quick brown fox jumps over the lazy dog", width));
    }

    @Test
    public void lineBreakStartsANewLine() {
        // The trailing newline leaves next one past the text's end after "three", so no extra
        // empty line follows, while the blank line between gives "".
        assertEquals("one|two||three|", wrap("one\ntwo\n\nthree\n", 1000));
    }

    @Test
    public void overLongWordIsCutAtTheWidth() {
        int width = font.stringWidth("mmmmm");
        assertEquals("ab|mmmmm|mmmmm|mm|", wrap("ab mmmmmmmmmmmm", width));
    }

    @Test
    public void endsWithNoSuchElementAndRewinds() {
        LineWrapper lines = new LineWrapper(font, "alpha beta", 1000);
        assertEquals("alpha beta", lines.nextElement());
        assertFalse(lines.hasMoreElements());
        try {
            lines.nextElement();
            fail();
        } catch (NoSuchElementException expected) {
        }
        lines.rewind();
        assertEquals("alpha beta", lines.nextElement());
    }
}
