/*
 * Drives the MIDlet for the tests: start launches it and waits for its title form, key and command
 * inject input through MicroEmulator's display and then settle until the event thread has run it,
 * and expected rebuilds from the section files what the canvas should show, for comparison with
 * shown.
 */
package Deuteronomy;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts the MIDlet in MicroEmulator's headless phone and sends it keys and commands as the phone does. */
public class Phone {
    public static Deuteronomy_2 start() throws Exception {
        // The wait afterwards holds until the MIDlet is current and showing the title form, so
        // callers can send commands straight away.
        Headless.main(new String[]{"--usesystemclassloader", "Deuteronomy.Deuteronomy_2"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Deuteronomy_2 && display() != null
                && current() != null && "The Book of Deuteronomy".equals(current().getTitle()));
        return (Deuteronomy_2) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static String labels() {
        StringBuffer s = new StringBuffer();
        Vector ui = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < ui.size(); i++) {
            s.append(((CommandUI) ui.elementAt(i)).getCommand().getLabel()).append(';');
        }
        return s.toString();
    }

    static void key(Deuteronomy_2 midlet, int gameAction) throws Exception {
        // The canvas maps a game action such as Canvas.DOWN to the key code a real key press would
        // deliver.
        display().keyPressed(midlet.canvas.getKeyCode(gameAction));
        settle();
    }

    static void command(Command command) throws Exception {
        display().commandAction(command, current());
        settle();
    }

    /** The contents of a section's file. */
    static String text(int section) throws Exception {
        InputStream in = Phone.class.getResourceAsStream(section + "-1.sys");
        // Decodes with the platform default charset.
        return new String(in.readAllBytes());
    }

    /** The six lines a screen of a section should show, wrapped as the MIDlet wraps them. */
    static String expected(Deuteronomy_2 midlet, int section, int screen) throws Exception {
        LineWrapper lines = new LineWrapper(midlet.font, text(section), midlet.textWidth);
        String[] shown = new String[6];
        for (int i = 0; i < 6 * screen; i++) {
            shown[i % 6] = lines.hasMoreElements() ? lines.nextElement().toString().trim() : "";
        }
        return String.join("|", shown);
    }

    static String shown(Deuteronomy_2 m) {
        return String.join("|", m.line1, m.line2, m.line3, m.line4, m.line5, m.line6);
    }

    /** Waits until the events queued so far, and those that they queue, have run. */
    static void settle() throws Exception {
        // Two rounds because the first marker may run before work queued by the events ahead of
        // it; await fails the test after ten seconds.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            display().getDisplay().callSerially(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Polls every 10 ms and fails with "timed out" once ten seconds have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
