/*
 * Drives story mode through the Phone test helper: starting a chapter, winning a step, continuing
 * from a save, the popup shown when no save exists, and how dialog files are split and wrapped.
 * Phone.start runs once for the whole class, so canvas and logic fields set by one test remain for
 * later tests.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoryTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void aWonStepMovesTheStoryOnAndContinueResumesIt() {
        Phone.menu(0);
        assertEquals(3, ScreenManager.current());
        assertEquals(1, Phone.canvas.storyStep);
        assertEquals(4, Phone.logic.players[1].character);
        assertEquals(2, Phone.logic.players[2].character);
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.CENTRE);
        }
        assertEquals(23, GameLogic.state);
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 3, 5000);
        assertEquals(1, Phone.logic.playerMode);
        Phone.winAsLandlord();
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 15, 10000);
        assertEquals(2, Phone.canvas.storyStep);
        assertEquals(1, Phone.canvas.chapter);
        // Rolling storyStep and the save flag back before Continue shows that menu item 1 restores
        // step 2 and the save flag from the stored record.
        Phone.canvas.storyStep = 1;
        Phone.canvas.hasSavedGame = false;
        Phone.menu(1);
        assertEquals(3, ScreenManager.current());
        assertEquals(2, Phone.canvas.storyStep);
        assertTrue(Phone.canvas.hasSavedGame);
        assertEquals(4, Phone.logic.playerCount);
        assertEquals(0, Phone.logic.players[1].character);
        Phone.press(Phone.CENTRE, Phone.canvas.dialogLines.length + 1);
        Phone.waitFor(() -> Phone.ownMove(3), 20000);
        assertEquals(25, Phone.logic.players[0].cardCount);
        Phone.leave();
    }

    @Test
    public void continueWithoutASaveSaysSo() {
        Phone.canvas.hasSavedGame = false;
        // Storing a record with hasSavedGame false makes Continue open screen 27 with popup text
        // (6, 1) instead of a game.
        Phone.canvas.saveRecord();
        Phone.menu(1);
        assertEquals(27, ScreenManager.current());
        assertEquals(UiManager.text(6, 1), ScreenManager.popup);
        Phone.press(Phone.CENTRE);
    }

    @Test
    public void dialogLinesSplitIntoSpeakerAndLinesAndWrapAtThirtyCharacters() {
        Phone.canvas.loadDialog(1);
        assertEquals(4, Phone.canvas.dialogLines.length);
        assertEquals(0, Phone.canvas.dialogIndex);
        String[] line = Phone.canvas.dialogLines[1];
        assertEquals(3, line.length);
        assertEquals("\u5c0f\u8bfa", line[0]);
        // Entry 0 of each split line is the speaker; the later entries are the wrapped text.
        assertTrue(line[1].endsWith("!") && line[2].startsWith("\u8f93"));
        String[] longLine = Phone.canvas.dialogLines[0];
        assertEquals(3, longLine.length);
        // A 36-character line wraps into pieces of 30 and 6.
        assertEquals(30, longLine[1].length());
        assertEquals(6, longLine[2].length());
        // dialog/8.txt, among the tests' resources, ends with a newline.
        Phone.canvas.dialogIndex = 1;
        // Setting dialogIndex to 1 beforehand shows that loadDialog resets it to 0, and the
        // trailing newline adds no third line.
        Phone.canvas.loadDialog(8);
        assertEquals(2, Phone.canvas.dialogLines.length);
        assertEquals(0, Phone.canvas.dialogIndex);
    }
}
