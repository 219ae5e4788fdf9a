package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void startReachesTheMainMenuWithTheSaveRead() {
        assertEquals(27, ScreenManager.current());
        assertEquals(15, GameLogic.state);
        assertTrue(Phone.canvas.introShown);
        assertEquals(9, Phone.canvas.cardCounts.length);
        assertTrue(Phone.canvas.cardAnimator != null);
    }
}
