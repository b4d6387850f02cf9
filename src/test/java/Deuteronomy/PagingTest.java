/*
 * Pages within section one with DOWN and UP on the canvas and compares the six shown lines with
 * Phone.expected, including a last screen with fewer than six lines.
 */
package Deuteronomy;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PagingTest {
    private Deuteronomy_2 m;

    @Before
    public void openSectionOne() throws Exception {
        m = Phone.start();
        Phone.command(m.get_okCommand1());
        Phone.waitFor(() -> Phone.current() == m.canvas);
    }

    @Test
    public void downOntoAShortLastScreenShowsOnlyItsLines() throws Exception {
        Phone.key(m, Canvas.DOWN);
        Phone.key(m, Canvas.DOWN);
        assertEquals(Phone.expected(m, 1, 3), Phone.shown(m));
        // The third screen of section one is expected to be short, leaving the sixth line blank.
        assertEquals("", m.line6);
    }

    @Test
    public void upFromAShortLastScreenShowsTheScreenBefore() throws Exception {
        Phone.key(m, Canvas.DOWN);
        Phone.key(m, Canvas.DOWN);
        Phone.key(m, Canvas.UP);
        assertEquals(Phone.expected(m, 1, 2), Phone.shown(m));
    }

    @Test
    public void rightAndDownAtTheEndOfTheLastSectionKeepItsScreenCount() throws Exception {
        m.section = 33;
        Phone.key(m, Canvas.RIGHT);
        Phone.key(m, Canvas.DOWN);
        Phone.key(m, Canvas.DOWN);
        Phone.key(m, Canvas.DOWN);
        Phone.key(m, Canvas.RIGHT);
        // With section 34 the last, the extra DOWNs and the RIGHT are expected not to move on, so
        // UP should land on the second screen.
        Phone.key(m, Canvas.UP);
        assertEquals(34, m.section);
        assertEquals(Phone.expected(m, 34, 2), Phone.shown(m));
    }
}
