package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuickGameTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void aThreePlayerQuickGameIsPlayedToTheSettlement() {
        int chips = Phone.canvas.chips;
        int games = Phone.canvas.playCount;
        Phone.menu(2);
        assertEquals(0, ScreenManager.current());
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(() -> GameLogic.state == 3 && ScreenManager.current() == 16, 5000);
        assertEquals(3, Phone.logic.playerCount);
        Phone.playToResult(true);
        int points = Phone.logic.points();
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 15 && ScreenManager.current() == 27, 10000);
        assertEquals(chips + points, Phone.canvas.chips);
        assertEquals(games + 1, Phone.canvas.playCount);
        assertTrue(Phone.canvas.loadRecord());
        assertEquals(chips + points, Phone.canvas.chips);
    }
}
