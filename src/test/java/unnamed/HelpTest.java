/*
 * Checks the help pages and the clear-save item by keys on the shared game. Help is item 6: UP or
 * '2' turns back a page, DOWN or '8' turns forward, and the right soft key returns to the main
 * menu. Clear-save is item 7: centre clears the record to its starting values, and the second
 * choice keeps it.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HelpTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void helpPagesTurnAndStopAtTheFirstAndTheLast() {
        Phone.menu(6);
        assertEquals(2, ScreenManager.current());
        Phone.press(Phone.UP);
        // UP on the first page leaves it at page 0.
        assertEquals(0, ScreenManager.menuIndex);
        Phone.press('8');
        assertEquals(1, ScreenManager.menuIndex);
        Phone.press(Phone.DOWN, 10);
        // Ten DOWN presses run past the end and stop at page (length - 1) / 6, so six texts fill a
        // page; for example, 20 texts give pages 0 to 3.
        assertEquals((CardGameCanvas.gameHelpTexts.length - 1) / 6, ScreenManager.menuIndex);
        Phone.press('2');
        assertEquals((CardGameCanvas.gameHelpTexts.length - 1) / 6 - 1, ScreenManager.menuIndex);
        Phone.press(Phone.SOFT_RIGHT);
        // The right soft key leaves help for the main menu screen 27.
        assertEquals(27, ScreenManager.current());
    }

    /**
     * Saves a record in which every field differs from its cleared value, chips even negative, so
     * that a clear shows in each field.
     */
    private static void progress() {
        CardGameCanvas canvas = Phone.canvas;
        canvas.chips = -40;
        canvas.ownedProps[3] = 2;
        canvas.storyStep = 4;
        canvas.chapter = 3;
        canvas.challengeLevel = 2;
        canvas.playCount = 9;
        canvas.hasSavedGame = true;
        canvas.saveRecord();
    }

    @Test
    public void clearSaveConfirmedStartsAnewAndDeclinedKeepsTheRecord() {
        progress();
        Phone.menu(7);
        assertEquals(5, ScreenManager.current());
        // DOWN then centre takes the second choice, and the record still loads with chips -40 and
        // chapter 3.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.CENTRE);
        assertTrue(Phone.canvas.loadRecord());
        assertEquals(-40, Phone.canvas.chips);
        assertEquals(3, Phone.canvas.chapter);
        Phone.menu(7);
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.CENTRE);
        progress();
        Phone.canvas.loadRecord();
        // Chips are set to 0 in memory, so reading 100 after loadRecord can only come from the
        // record that the clear wrote.
        Phone.canvas.chips = 0;
        Phone.menu(7);
        Phone.press(Phone.CENTRE);
        assertTrue(Phone.canvas.loadRecord());
        assertEquals(100, Phone.canvas.chips);
        assertEquals(0, Phone.canvas.ownedProps[3]);
        assertEquals(1, Phone.canvas.storyStep);
        assertEquals(0, Phone.canvas.chapter);
        assertEquals(0, Phone.canvas.challengeLevel);
        assertEquals(0, Phone.canvas.playCount);
        assertFalse(Phone.canvas.hasSavedGame);
    }
}
