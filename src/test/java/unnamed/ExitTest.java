/*
 * Picks the exit item, main menu index 8, which sets exitRequested; the right soft key then clears
 * GameMidlet.running, and the game thread must end within two seconds.
 */
package unnamed;

import game.GameMidlet;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void theExitItemShowsTheExitPageAndTheRightSoftKeyQuits() {
        Phone.menu(8);
        assertTrue(CardGameCanvas.exitRequested);
        Phone.canvas.keyPressed(Phone.SOFT_RIGHT);
        assertFalse(GameMidlet.running);
        Phone.waitFor(() -> !CardGameCanvas.gameThread.isAlive(), 2000);
    }
}
