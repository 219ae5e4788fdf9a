/*
 * Plays quick games, main menu item 2, by keys on the shared game. The tests cover a three-player
 * game played to its result and settled into the saved record, a four-player deal whose in-game
 * menu sorts the hand and leaves, and a hint that centre plays, followed by hiding and showing at
 * the table.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuickGameTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void aThreePlayerQuickGameIsPlayedToTheSettlement() {
        // Chips and game count are taken before the game so that the settlement can be checked
        // against points().
        int chips = Phone.canvas.chips;
        int games = Phone.canvas.playCount;
        Phone.menu(2);
        assertEquals(0, ScreenManager.current());
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.SOFT_LEFT);
        // The table is state 3 with screen 16 once the two opponents are chosen and the soft left
        // key starts the game.
        Phone.waitFor(() -> GameLogic.state == 3 && ScreenManager.current() == 16, 5000);
        assertEquals(3, Phone.logic.playerCount);
        Phone.playToResult(true);
        // points() is read on the result screen, before centre settles the game, and the chips
        // must change by exactly that amount.
        int points = Phone.logic.points();
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 15 && ScreenManager.current() == 27, 10000);
        assertEquals(chips + points, Phone.canvas.chips);
        assertEquals(games + 1, Phone.canvas.playCount);
        // The settled chips were also written to the record.
        assertTrue(Phone.canvas.loadRecord());
        assertEquals(chips + points, Phone.canvas.chips);
    }

    @Test
    public void randomOpponentsPlayFourWithTwoDecksAndTheInGameMenuSortsAndLeaves() {
        Phone.menu(2);
        Phone.press(Phone.UP);
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor(() -> Phone.ownMove(3), 20000);
        // Four seats with two decks hold 108 cards: 25 for each seat is 100, which leaves 8 bottom
        // cards.
        assertEquals(4, Phone.logic.playerCount);
        for (int i = 0; i < 4; i++) {
            assertEquals(25, Phone.logic.players[i].cardCount);
        }
        assertEquals(8, Phone.logic.bottomCards.length);
        // Seat 0's score starts from the player's chips.
        assertEquals(Phone.canvas.chips, Phone.logic.players[0].score);
        Phone.press(Phone.SOFT_LEFT);
        // The soft left key opens the in-game menu as phase 8 and pauses the game; its second item
        // sets sort mode 2 and returns to the bid phase 3.
        assertEquals(8, Phone.logic.phase);
        assertTrue(Phone.canvas.paused);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.CENTRE);
        assertEquals(3, Phone.logic.phase);
        assertEquals(2, Phone.logic.sortMode);
        byte[] hand = Phone.logic.players[0].cards.clone();
        // Sorting a copy in mode 2 must leave it unchanged, which shows that the hand already sits
        // in mode 2 order.
        Phone.logic.sortCards((byte) 2, hand, 0, hand.length);
        assertArrayEquals(hand, Phone.logic.players[0].cards);
        Phone.leave();
        assertFalse(Phone.canvas.paused);
    }

    @Test
    public void theHintMarksAPlayThatBeatsTheLastOneAndCentrePlaysIt() {
        Phone.quickGame();
        Phone.becomeLandlord();
        // Hand 40 20 14 13 5 against the pair of 5s (9, 10): its only pair, the 6s 14 and 13 at
        // positions 2 and 3, is marked, and centre plays them, which leaves 3 cards.
        Phone.logic.players[0].setCards(new byte[]{40, 20, 14, 13, 5});
        Phone.logic.lastCards = new byte[]{9, 10};
        Phone.logic.lastSeat = 2;
        Phone.press('0');
        assertTrue(Phone.logic.selected[2] && Phone.logic.selected[3]);
        Phone.press(Phone.CENTRE);
        assertEquals(0, Phone.logic.lastSeat);
        assertArrayEquals(new byte[]{14, 13}, Phone.logic.lastCards);
        assertEquals(3, Phone.logic.players[0].cardCount);
        Phone.waitFor(() -> Phone.ownMove(5), 20000);
        // Hidden and shown again at the table, the game waits in the in-game menu.
        Phone.canvas.hideNotify();
        Phone.canvas.showNotify();
        assertEquals(8, Phone.logic.phase);
        assertTrue(UiManager.panels[6].visible);
        // Centre returns from the menu to the play phase 5.
        Phone.press(Phone.CENTRE);
        assertEquals(5, Phone.logic.phase);
        Phone.leave();
    }
}
