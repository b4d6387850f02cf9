/*
 * Exercises reading and navigation from the title form: opening section one, paging with DOWN and
 * UP, moving between sections with RIGHT and LEFT within 1 to 34, the Jump To form's range check,
 * and the back, help and exit commands. Each test starts a fresh MIDlet and compares the canvas
 * lines with Phone.expected.
 */
package Deuteronomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ReadingTest {
    private Deuteronomy_2 m;

    @Before
    public void start() throws Exception {
        m = Phone.start();
    }

    private void open() throws Exception {
        // The OK command from the title form opens section one on the canvas; the wait covers the
        // switch of displayable.
        Phone.command(m.get_okCommand1());
        Phone.waitFor(() -> Phone.current() == m.canvas);
    }

    private void assertScreen(int section, int screen) throws Exception {
        assertEquals(section, m.section);
        assertEquals(Phone.expected(m, section, screen), Phone.shown(m));
    }

    @Test
    public void startShowsFirstScreenOfSectionOne() throws Exception {
        open();
        assertScreen(1, 1);
        // The loaded text must match the resource exactly and contain no NUL characters.
        assertEquals(Phone.text(1), m.text);
        assertFalse(m.text.indexOf('\0') >= 0);
    }

    @Test
    public void downAndUpPageThroughASectionAndDownAtItsEndOpensTheNext() throws Exception {
        open();
        Phone.key(m, Canvas.DOWN);
        assertScreen(1, 2);
        Phone.key(m, Canvas.UP);
        assertScreen(1, 1);
        // Pages until the wrapper has no lines left, so the next DOWN is past the section's end
        // and should open section 2.
        while (m.textLines.hasMoreElements()) {
            Phone.key(m, Canvas.DOWN);
        }
        Phone.key(m, Canvas.DOWN);
        assertScreen(2, 1);
    }

    @Test
    public void rightAndLeftMoveBetweenSectionsWithinOneTo34() throws Exception {
        open();
        Phone.key(m, Canvas.RIGHT);
        assertScreen(2, 1);
        Phone.key(m, Canvas.LEFT);
        assertScreen(1, 1);
        Phone.key(m, Canvas.LEFT);
        assertScreen(1, 1);
        // Setting the field directly reaches the last section without stepping through 33 RIGHT
        // presses.
        m.section = 33;
        Phone.key(m, Canvas.RIGHT);
        assertScreen(34, 1);
        Phone.key(m, Canvas.RIGHT);
        assertScreen(34, 1);
    }

    @Test
    public void jumpToOpensOnlySectionsOneTo34() throws Exception {
        Phone.command(m.get_itemCommand9());
        Phone.waitFor(() -> Phone.current() == m.get_jumpToForm2());
        // An empty entry, 0 and 35 are each expected to be rejected, leaving the form on screen.
        for (String number : new String[]{"", "0", "35"}) {
            m.get_textField1().setString(number);
            Phone.command(m.get_okCommand8());
            assertSame(m.get_jumpToForm2(), Phone.current());
        }
        // Returns to the title form and reopens Jump To before entering a valid number.
        Phone.command(m.get_itemCommand7());
        Phone.waitFor(() -> Phone.current() == m.get_TitleForm());
        Phone.command(m.get_itemCommand9());
        Phone.waitFor(() -> Phone.current() == m.get_jumpToForm2());
        m.get_textField1().setString("12");
        Phone.command(m.get_okCommand8());
        Phone.waitFor(() -> Phone.current() == m.canvas);
        assertScreen(12, 1);
    }

    @Test
    public void canvasTitleResetsThePositionAndShowsTheTitleForm() throws Exception {
        open();
        Phone.key(m, Canvas.RIGHT);
        Phone.key(m, Canvas.DOWN);
        Phone.command(m.get_backCommand4());
        Phone.waitFor(() -> Phone.current() == m.get_TitleForm());
        // Checks that back from the canvas resets section, part and verseIndex to 1 after moving
        // to section 2.
        assertEquals("1 1 1", m.section + " " + m.part + " " + m.verseIndex);
    }

    @Test
    public void helpOpensTheHelpFormAndAboutReturns() throws Exception {
        Phone.command(m.get_helpCommand1());
        Phone.waitFor(() -> Phone.current() == m.get_helpForm());
        Phone.command(m.get_backCommand7());
        Phone.waitFor(() -> Phone.current() == m.get_TitleForm());
    }

    @Test
    public void exitEndsTheMidletFromTheTitleFormAndFromTheCanvas() throws Exception {
        Phone.command(m.get_exitCommand1());
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
        // A fresh MIDlet is started to check exit from the canvas too.
        m = Phone.start();
        open();
        Phone.command(m.get_exitCommand1());
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
    }
}
