/*
 * Checks the game as Phone.start leaves it, a save and load of the record, and that hiding and
 * showing the game pauses it until centre is pressed.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // usedProps holds one entry for each prop, 0 to 8.
        assertEquals(9, Phone.canvas.usedProps.length);
        assertFalse(SplashScreen.loading);
    }

    @Test
    public void aSavedRecordComesBack() {
        CardGameCanvas canvas = Phone.canvas;
        canvas.chips = 123;
        canvas.ownedProps[8] = 4;
        canvas.storyStep = 3;
        canvas.challengeLevel = 2;
        canvas.hasSavedGame = true;
        // After the save every field is set away from its saved value, so loadRecord must restore
        // each one.
        canvas.saveRecord();
        canvas.chips = 0;
        canvas.ownedProps[8] = 0;
        canvas.storyStep = 1;
        canvas.challengeLevel = 0;
        canvas.hasSavedGame = false;
        assertTrue(canvas.loadRecord());
        assertEquals(123, canvas.chips);
        assertEquals(4, canvas.ownedProps[8]);
        assertEquals(3, canvas.storyStep);
        assertEquals(2, canvas.challengeLevel);
        assertTrue(canvas.hasSavedGame);
    }

    @Test
    public void hidingTheGamePausesItAndCentreResumes() {
        Phone.canvas.hideNotify();
        Phone.canvas.showNotify();
        // Hiding then showing leaves the game in state 28; DOWN keeps that state, and centre
        // returns to the main menu, state 15 and screen 27.
        assertEquals(28, GameLogic.state);
        Phone.press(Phone.DOWN);
        assertEquals(28, GameLogic.state);
        Phone.press(Phone.CENTRE);
        assertEquals(15, GameLogic.state);
        assertEquals(27, ScreenManager.current());
    }
}
