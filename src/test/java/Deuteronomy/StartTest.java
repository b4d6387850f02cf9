/*
 * Checks that the title form shows exactly its four commands, in order.
 */
package Deuteronomy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTitleFormWithItsCommands() throws Exception {
        Phone.start();
        assertEquals("Start...;Jump To..;Help;Exit;", Phone.labels());
    }
}
