/*
 * Tests the sliding puzzle on the shared game: shufflePuzzle must make only solvable boards, the
 * album's puzzle must move its gap and count moves by keys, and solving it must raise
 * challengeLevel. The board is indexed [x][y], and piece 8 is the gap. In the solved board piece i
 * sits at x = i % 3, y = i / 3, with the gap in the last cell.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PuzzleTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /**
     * With the gap in the last cell, a board can be solved when its pieces, read in the order
     * checkPuzzleSolved reads them, are an even permutation.
     */
    @Test
    public void everyShuffledBoardIsSolvable() {
        CardGameCanvas canvas = Phone.canvas;
        for (int n = 0; n < 300; n++) {
            canvas.shufflePuzzle();
            // The gap always starts in the last cell, which the parity check below needs.
            assertEquals(8, canvas.puzzleBoard[2][2]);
            int[] order = new int[9];
            for (int i = 0; i < 9; i++) {
                // Reads the board row by row: i % 3 gives the column x and i / 3 gives the row y.
                order[i] = canvas.puzzleBoard[i % 3][i / 3];
            }
            int inversions = 0;
            for (int i = 0; i < 8; i++) {
                // j stays below 8, so the gap in the ninth place takes no part in the inversion
                // count.
                for (int j = i + 1; j < 8; j++) {
                    inversions += order[i] > order[j] ? 1 : 0;
                }
            }
            assertEquals(0, inversions % 2);
        }
    }

    @Test
    public void theAlbumOpensAPuzzleWhoseKeysMoveTheGapAndCount() {
        Phone.canvas.chapter = 1;
        Phone.menu(4);
        assertEquals(19, ScreenManager.current());
        Phone.press(Phone.CENTRE);
        assertEquals(6, ScreenManager.current());
        assertEquals(0, Phone.canvas.moveCount);
        Phone.press('2');
        // With the gap on the bottom row y = 2, key '2' neither moves it nor counts a move; '8'
        // then moves it from y 2 to 1, and '6' moves it from x 2 to 1, for a count of 2.
        assertEquals(0, Phone.canvas.moveCount);
        Phone.press('8');
        assertEquals(1, Phone.canvas.blankY);
        assertEquals(8, Phone.canvas.puzzleBoard[2][1]);
        Phone.press('6');
        assertEquals(1, Phone.canvas.blankX);
        assertEquals(2, Phone.canvas.moveCount);
        // Centre on an unsolved board stays on puzzle screen 6.
        Phone.press(Phone.CENTRE);
        assertEquals(6, ScreenManager.current());
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(19, ScreenManager.current());
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(27, ScreenManager.current());
    }

    @Test
    public void solvingThePuzzleUnlocksTheNextChallengeLevel() {
        Phone.canvas.chapter = 1;
        Phone.canvas.challengeLevel = 0;
        Phone.menu(4);
        Phone.press(Phone.CENTRE);
        int[][] board = Phone.canvas.puzzleBoard;
        for (int i = 0; i < 9; i++) {
            board[i % 3][i / 3] = i;
        }
        // Every piece in place but 2 and the gap, which ends at the end of the first row.
        board[2][0] = 5;
        board[2][1] = 8;
        board[2][2] = 2;
        Phone.canvas.blankX = 2;
        Phone.canvas.blankY = 1;
        // Key '8' moves the gap up to [2][0] and moves piece 5 into its own cell [2][1]; every
        // piece except 2 is then in place, yet the board does not count as solved.
        Phone.press('8');
        assertEquals(8, board[2][0]);
        assertFalse(Phone.canvas.puzzleSolved);
        assertEquals(0, Phone.canvas.challengeLevel);
        board[2][0] = 2;
        board[2][1] = 8;
        board[2][2] = 5;
        Phone.canvas.blankX = 2;
        Phone.canvas.blankY = 1;
        assertFalse(Phone.canvas.puzzleSolved);
        // Key '2' moves the gap down to [2][2] and piece 5 up into [2][1], which puts every piece
        // in order, so the puzzle is solved and challengeLevel rises from 0 to 1.
        Phone.press('2');
        assertTrue(Phone.canvas.puzzleSolved);
        assertEquals(1, Phone.canvas.challengeLevel);
        // Centre on the solved board goes back to album screen 19.
        Phone.press(Phone.CENTRE);
        assertEquals(19, ScreenManager.current());
        Phone.press(Phone.SOFT_RIGHT);
    }
}
