/*
 * Drives challenge mode, main menu item 3, by keys on the game that Phone.start starts once for
 * all tests. The first test checks that a locked level stops at a popup and an unlocked one starts
 * with its clock running. The second lets the clock run out and checks the loss at settlement.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ChallengeTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void aLockedLevelCannotStartAndAnUnlockedOneCan() {
        Phone.menu(3);
        assertEquals(1, ScreenManager.current());
        Phone.press(Phone.DOWN);
        Phone.press(Phone.CENTRE);
        assertNotNull(ScreenManager.popup);
        // The state is still the main menu's 15, so the locked level did not start.
        assertEquals(15, GameLogic.state);
        Phone.press(Phone.CENTRE);
        // Level 1 is unlocked by setting the field, so the next centre press starts it as
        // levelIndex 1.
        Phone.canvas.challengeLevel = 1;
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 3, 5000);
        assertEquals(1, Phone.canvas.levelIndex);
        assertTrue(Phone.canvas.clockRunning);
        // Waits for seat 0's own bid, because the keys in leave reach the in-game menu only on
        // seat 0's move.
        Phone.waitFor(() -> Phone.ownMove(3), 20000);
        Phone.leave();
    }

    @Test
    public void theClockRunsOnSeatZerosTurnsAndItsEndLosesTheGame() {
        int chips = Phone.canvas.chips;
        Phone.menu(3);
        Phone.press(Phone.CENTRE);
        Phone.becomeLandlord();
        // The clock starts at about 60, compared within a delta of 1.
        assertEquals(60, Phone.canvas.challengeTimer, 1);
        // A timer of 1 runs out well inside the three-second wait that follows.
        Phone.canvas.challengeTimer = 1;
        Phone.waitFor(() -> Phone.logic.phase == 7 && ScreenManager.current() == 25, 3000);
        assertEquals(1, Phone.logic.players[0].result);
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 15, 10000);
        // The lost challenge costs 6 chips and adds one to lossCount.
        assertEquals(chips - 6, Phone.canvas.chips);
        assertEquals(1, Phone.canvas.lossCount);
    }
}
