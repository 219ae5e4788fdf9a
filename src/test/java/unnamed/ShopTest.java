/*
 * Tests the shop, main menu item 5, and the props indexed 0 to 8, whose owned counts are kept in
 * ownedProps and whose use in the current game is kept in usedProps. Buying goes through the shop
 * keys, props are used through the in-game menu during a quick game, and GameLogic.useProp and
 * points() are also called directly on a fresh GameLogic.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ShopTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void buyingTakesThePriceAndTooFewPointsChangeNothing() {
        Phone.canvas.chips = 100;
        Phone.menu(5);
        assertEquals(12, GameLogic.state);
        assertEquals(26, ScreenManager.current());
        // UP then centre buys prop 8 for 50 of the 100 chips.
        Phone.press(Phone.UP);
        Phone.press(Phone.CENTRE);
        assertEquals(50, Phone.canvas.chips);
        assertEquals(1, Phone.canvas.ownedProps[8]);
        assertNotNull(ScreenManager.popup);
        Phone.waitFor(() -> ScreenManager.popup == null, 3000);
        // 30 chips are fewer than the price of 50, so centre only shows text (5, 7) and changes
        // neither the chips nor prop 8.
        Phone.canvas.chips = 30;
        Phone.press(Phone.CENTRE);
        assertEquals(UiManager.text(5, 7), ScreenManager.popup);
        assertEquals(30, Phone.canvas.chips);
        assertEquals(1, Phone.canvas.ownedProps[8]);
        // The record holds the 50 saved by the first buy; the 30 set later in memory was never
        // saved.
        assertTrue(Phone.canvas.loadRecord());
        assertEquals(50, Phone.canvas.chips);
        Phone.waitFor(() -> ScreenManager.popup == null, 3000);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(15, GameLogic.state);
    }

    /**
     * Opens the in-game menu's prop list and chooses its item-th owned prop.
     */
    private static void useProp(int item) {
        // Soft left opens the in-game menu, and its third item, two DOWN presses away, lists the
        // owned props.
        Phone.press(Phone.SOFT_LEFT);
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.DOWN, item);
        Phone.press(Phone.CENTRE);
    }

    @Test
    public void aPropServesOncePerGameAndItsEffectCountsAtSettlement() {
        // Only props 2 and 6 are owned, so item 0 of the list is prop 2.
        Phone.canvas.ownedProps = new int[9];
        Phone.canvas.ownedProps[2] = 2;
        Phone.canvas.ownedProps[6] = 1;
        int chips = Phone.canvas.chips;
        Phone.quickGame();
        Phone.becomeLandlord();
        useProp(0);
        assertEquals(5, Phone.logic.phase);
        assertEquals(1, Phone.canvas.ownedProps[2]);
        // A second use of prop 2 in the same game shows text (6, 3) and leaves its count at 1.
        useProp(0);
        assertEquals(UiManager.text(6, 3), ScreenManager.popup);
        assertEquals(1, Phone.canvas.ownedProps[2]);
        Phone.press(Phone.CENTRE);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.SOFT_RIGHT);
        // A hand of only the big joker, 54, ends the game on seat 0's next play.
        Phone.logic.players[0].setCards(new byte[]{54});
        Phone.press(Phone.UP);
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> ScreenManager.current() == 25, 10000);
        Phone.press(Phone.CENTRE);
        Phone.waitFor(() -> GameLogic.state == 15, 10000);
        // A gain of 12: with base 3, points() gives 6 as in the next test, and prop 2 doubles
        // that.
        assertEquals(chips + 3 * 2 * 2, Phone.canvas.chips);
    }

    @Test
    public void propConditionsAndScoreEffects() {
        GameLogic rules = new GameLogic(Phone.canvas);
        Phone.canvas.usedProps = new byte[9];
        java.util.Arrays.fill(Phone.canvas.ownedProps, 5);
        rules.lordSeat = 0;
        // Seat 0 is the landlord with the straight 3 to 7; props 4, 6 and 7 are all refused here.
        rules.players[0].setCards(new byte[]{1, 5, 9, 13, 17});
        assertFalse(rules.useProp(4));
        assertFalse(rules.useProp(6));
        assertFalse(rules.useProp(7));
        // With three discards, prop 7 adds them to the hand (5 to 8 cards); prop 4 then works and
        // brings the hand back to 5 cards, with 3 discards again.
        rules.discards = new byte[]{20, 24, 28};
        assertTrue(rules.useProp(7));
        assertEquals(8, rules.players[0].cardCount);
        assertTrue(rules.useProp(4));
        assertEquals(5, rules.players[0].cardCount);
        assertEquals(3, rules.discards.length);
        // Base 3 with result 0 gives 6; prop 6 multiplies it by ten to 60, prop 2 doubles that to
        // 120, and prop 1 brings it to 0.
        rules.baseScore = 3;
        rules.players[0].result = 0;
        assertEquals(6, rules.points());
        Phone.canvas.usedProps[6] = 1;
        assertEquals(60, rules.points());
        Phone.canvas.usedProps[2] = 1;
        assertEquals(120, rules.points());
        Phone.canvas.usedProps[1] = 1;
        assertEquals(0, rules.points());
    }

    @Test
    public void propEightBeatsABombWithoutDoublingButNotTheRocket() {
        // Seat 1 is the landlord, and seat 0 owns one prop 8.
        GameLogic rules = new GameLogic(Phone.canvas);
        Phone.canvas.usedProps = new byte[9];
        Phone.canvas.ownedProps[8] = 1;
        rules.lordSeat = 1;
        rules.players[0].setCards(new byte[]{1, 5});
        rules.lastCards = new byte[]{53, 54};
        rules.lastSeat = 1;
        // Against the two jokers prop 8 is refused.
        assertFalse(rules.useProp(8));
        // Against four 5s laid at multiple 2, prop 8 gives seat 0 the lead, keeps the multiple at
        // 2, and uses up the only copy.
        rules.lastCards = new byte[]{9, 10, 11, 12};
        rules.multiple = 2;
        assertTrue(rules.useProp(8));
        assertEquals(0, rules.lastSeat);
        assertTrue(rules.leading());
        assertEquals(2, rules.multiple);
        assertEquals(0, Phone.canvas.ownedProps[8]);
    }
}
