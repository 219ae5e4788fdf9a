/*
 * Tests GameLogic's card rules directly: pattern codes, what beats what, sort orders, opponents'
 * follows, and the hint from CardGameCanvas.suggestCards. Most tests build a fresh GameLogic with
 * rules(). The hint tests instead change the shared table's GameLogic and the static maxCard, so
 * they affect every GameLogic that reads maxCard.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Card values are 1-based: with one deck v 1 to 4 are the 3s, 49 to 52 the 2s, 53 and 54 the
 * jokers; with two decks each value is doubled.
 */
public class RulesTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /**
     * Builds a fresh GameLogic on the live canvas: playerMode 1 gives three seats, and playerMode
     * 2 gives four seats with two decks.
     */
    private static GameLogic rules(int playerMode) {
        GameLogic rules = new GameLogic(Phone.canvas);
        rules.playerMode = playerMode;
        rules.playerCount = playerMode + 2;
        return rules;
    }

    /**
     * Narrows the ints to bytes so that card values can be written as plain literals; the largest
     * value, 108, still fits.
     */
    private static byte[] cards(int... values) {
        byte[] cards = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            cards[i] = (byte) values[i];
        }
        return cards;
    }

    @Test
    public void everyPatternWithOneDeck() {
        GameLogic rules = rules(1);
        // Codes by example with one deck: 4 is three 3s with a 4, 5 is three 3s with two 4s, 6 is
        // 3 to 7, 7 is 33 44 55, 8 is 333 444, 9 is 333 444 with a 5 and a 6, 10 is 333 444 with
        // 55 66, 13 is four 3s, and 14 is the two jokers.
        assertEquals(1, rules.patternOf(cards(1)));
        assertEquals(2, rules.patternOf(cards(1, 2)));
        assertEquals(3, rules.patternOf(cards(1, 2, 3)));
        assertEquals(4, rules.patternOf(cards(1, 2, 3, 5)));
        assertEquals(5, rules.patternOf(cards(1, 2, 3, 5, 6)));
        assertEquals(6, rules.patternOf(cards(1, 5, 9, 13, 17)));
        assertEquals(7, rules.patternOf(cards(1, 2, 5, 6, 9, 10)));
        assertEquals(8, rules.patternOf(cards(1, 2, 3, 5, 6, 7)));
        assertEquals(9, rules.patternOf(cards(1, 2, 3, 5, 6, 7, 9, 13)));
        assertEquals(10, rules.patternOf(cards(1, 2, 3, 5, 6, 7, 9, 10, 13, 14)));
        assertEquals(13, rules.patternOf(cards(1, 2, 3, 4)));
        assertEquals(14, rules.patternOf(cards(53, 54)));
        // A 3 with a 4, only two pairs in a row, and three 3s with two 4s and a 5 are no pattern.
        assertEquals(0, rules.patternOf(cards(1, 5)));
        assertEquals(0, rules.patternOf(cards(1, 2, 5, 6)));
        assertEquals(0, rules.patternOf(cards(1, 2, 3, 5, 6, 9)));
        // 2s and jokers never join a chain.
        assertEquals(0, rules.patternOf(cards(33, 37, 41, 45, 49)));
        assertEquals(0, rules.patternOf(cards(41, 42, 45, 46, 49, 50)));
    }

    @Test
    public void patternsWithTwoDecks() {
        GameLogic rules = rules(2);
        // With two decks, 2 is a 3 at rank 0, and the jokers 106 and 107 fall on ranks 13 and 14.
        assertEquals(0, rules.rankOf(2));
        assertEquals(13, rules.rankOf(106));
        assertEquals(14, rules.rankOf(107));
        assertEquals(2, rules.patternOf(cards(1, 2)));
        // With two decks a triple may take a pair but not a single, and six 3s make bomb code 13.
        assertEquals(0, rules.patternOf(cards(1, 2, 3, 9)));
        assertEquals(5, rules.patternOf(cards(1, 2, 3, 9, 10)));
        assertEquals(13, rules.patternOf(cards(1, 2, 3, 4, 5, 6)));
        assertEquals(2, rules.patternOf(cards(105, 106)));
        assertEquals(0, rules.patternOf(cards(106, 107)));
        // Two copies of the same joker are a pair, two different jokers are nothing, and all four
        // jokers make code 14.
        assertEquals(14, rules.patternOf(cards(105, 106, 107, 108)));
    }

    @Test
    public void whatBeatsWhat() {
        GameLogic rules = rules(1);
        // A 4 beats a 3, but another 3 does not beat a 3.
        assertTrue(rules.beats(cards(5), cards(1)));
        assertFalse(rules.beats(cards(2), cards(1)));
        // A pair cannot answer a single.
        assertFalse(rules.beats(cards(5, 6), cards(9)));
        // A straight one rank higher beats a straight of the same length, but a longer straight
        // does not beat a shorter one.
        assertTrue(rules.beats(cards(5, 9, 13, 17, 21), cards(1, 5, 9, 13, 17)));
        assertFalse(rules.beats(cards(5, 9, 13, 17, 21, 25), cards(1, 5, 9, 13, 17)));
        // The triple decides, not the kicker.
        assertTrue(rules.beats(cards(5, 6, 7, 1), cards(2, 3, 4, 45)));
        // Four 3s beat a straight but lose to four 4s; the jokers beat four 2s, and four 2s do not
        // beat the jokers.
        assertTrue(rules.beats(cards(1, 2, 3, 4), cards(5, 9, 13, 17, 21)));
        assertFalse(rules.beats(cards(1, 2, 3, 4), cards(5, 6, 7, 8)));
        assertTrue(rules.beats(cards(53, 54), cards(49, 50, 51, 52)));
        assertFalse(rules.beats(cards(49, 50, 51, 52), cards(53, 54)));
        // With null as the last play, a single is allowed but a 3 with a 4 is not a pattern.
        assertTrue(rules.beats(cards(1), null));
        assertFalse(rules.beats(cards(1, 5), null));
        GameLogic twoDecks = rules(2);
        // With two decks five 3s beat four 2s, so a bomb with more cards wins; four jokers beat
        // even eight 3s.
        assertTrue(twoDecks.beats(cards(1, 2, 3, 4, 5), cards(97, 98, 99, 100)));
        assertFalse(twoDecks.beats(cards(97, 98, 99, 100), cards(1, 2, 3, 4, 5)));
        assertTrue(twoDecks.beats(cards(105, 106, 107, 108), cards(1, 2, 3, 4, 5, 6, 7, 8)));
    }

    @Test
    public void cardOrders() {
        GameLogic rules = rules(1);
        // Mode 1 orders by value from high to low.
        byte[] hand = cards(5, 54, 1, 6, 2, 3, 49);
        rules.sortCards((byte) 1, hand, 0, hand.length);
        assertArrayEquals(cards(54, 49, 6, 5, 3, 2, 1), hand);
        // Mode 2 puts larger groups first: the three 3s, then the pair of 4s, then the singles,
        // each group high to low.
        rules.sortCards((byte) 2, hand, 0, hand.length);
        assertArrayEquals(cards(3, 2, 1, 6, 5, 54, 49), hand);
    }

    /**
     * The hint on the live table: seat 0's hand, another seat's play.
     */
    private static boolean hint(int playerMode, byte[] hand, byte[] last) {
        return hint(playerMode, 1, hand, last);
    }

    /**
     * The hand is put in the card order of sortMode first, as the table shows it.
     */
    private static boolean hint(int playerMode, int sortMode, byte[] hand, byte[] last) {
        // maxCard is static and is set to 52 cards for each deck, 52 or 104.
        GameLogic logic = Phone.logic;
        logic.playerMode = playerMode;
        GameLogic.maxCard = 52 * playerMode;
        logic.sortMode = (byte) sortMode;
        logic.sortCards((byte) sortMode, hand, 0, hand.length);
        logic.players[0].setCards(hand);
        logic.lastCards = last;
        // lastSeat 1 makes the last play another seat's, so the hint has to beat it.
        logic.lastSeat = 1;
        return Phone.canvas.suggestCards();
    }

    /**
     * Counts the marked cards in seat 0's hand.
     */
    private static int marked() {
        int n = 0;
        for (int i = 0; i < Phone.logic.players[0].cardCount; i++) {
            n += Phone.logic.selected[i] ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theHintFallsBackToABombOrTheRocket() {
        // Only a bomb beats a pair of 2s (49, 50): here the four 5s (12 to 9) at positions 0 to 3
        // are marked, and the 3 is left.
        assertTrue(hint(1, cards(12, 11, 10, 9, 1), cards(49, 50)));
        assertEquals(4, marked());
        assertTrue(Phone.logic.selected[0] && Phone.logic.selected[3]);
        // Without a bomb the two jokers at positions 0 and 1 answer.
        assertTrue(hint(1, cards(54, 53, 20, 5), cards(49, 50)));
        assertEquals(2, marked());
        assertTrue(Phone.logic.selected[0] && Phone.logic.selected[1]);
        // With two decks the four jokers answer three 2s.
        assertTrue(hint(2, cards(108, 107, 106, 105, 20, 5), cards(97, 98, 99)));
        assertEquals(4, marked());
        // With neither a bomb nor both jokers, the hint finds nothing and returns false.
        assertFalse(hint(1, cards(20, 5, 1), cards(49, 50)));
    }

    /**
     * True only when exactly the given positions, and no others, are marked.
     */
    private static boolean marked(int... positions) {
        for (int i = 0; i < positions.length; i++) {
            if (!Phone.logic.selected[positions[i]]) {
                return false;
            }
        }
        return marked() == positions.length;
    }

    @Test
    public void theHintOffersTheLowestAnswerUpToTheLastCard() {
        // 7 6 6 4: the single 4 is the last card, the 6s the last pair of 7 6 6.
        assertTrue(hint(1, cards(20, 14, 13, 5), cards(1)));
        assertTrue(marked(3));
        // Against a pair of 3s, the pair of 6s at positions 1 and 2 is marked.
        assertTrue(hint(1, cards(20, 14, 13), cards(1, 2)));
        assertTrue(marked(1, 2));
        assertTrue(hint(1, cards(5), cards(1)));
        assertTrue(marked(0));
        // A straight of exactly five cards that starts with the first card and ends with the last.
        assertTrue(hint(1, cards(21, 17, 13, 9, 5), cards(20, 16, 12, 8, 4)));
        assertEquals(5, marked());
        // 6 6 5 5 4 4 against 5 5 4 4 3 3, with the hand in sort mode 2 (K K K first, the 9 last).
        assertTrue(hint(1, 2, cards(43, 42, 41, 25, 14, 13, 12, 11, 8, 7), cards(9, 10, 5, 6, 1, 2)));
        assertTrue(marked(3, 4, 5, 6, 7, 8));
        // 5 5 5 4 4 4, the last triple ending with the last card, against 4 4 4 3 3 3.
        assertTrue(hint(1, cards(12, 11, 10, 8, 7, 6), cards(5, 6, 7, 1, 2, 3)));
        assertEquals(6, marked());
        // K K K Q Q Q with the pairs 5 5 and 4 4 against J J J 10 10 10 7 7 6 6; the 3 stays.
        assertTrue(hint(1, cards(44, 43, 42, 40, 39, 38, 12, 11, 8, 7, 1), cards(36, 35, 34, 32, 31, 30, 20, 19, 16, 15)));
        assertTrue(marked(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
    }

    /**
     * Seat 1's turn against seat 0's play.
     */
    private static void follow(GameLogic rules, byte[] last) {
        // Seat 1 must answer seat 0's cards in the play phase 5, deciding in prepareTurn and
        // playing in playTurn.
        rules.phase = 5;
        rules.turn = 1;
        rules.lastCards = last;
        rules.lastSeat = 0;
        rules.prepareTurn();
        rules.playTurn();
    }

    @Test
    public void opponentsFollowWithTheLowestPlayThatBeatsOrPass() {
        GameLogic rules = rules(1);
        // Seat 1 holds 10 10 9 9 8 8 4; against the pair of 7s (17, 18) it plays the lowest higher
        // pair, 8 8 (22, 21), which leaves 5 cards.
        rules.players[1].setCards(cards(30, 29, 26, 25, 22, 21, 5));
        follow(rules, cards(17, 18));
        assertEquals(1, rules.lastSeat);
        assertArrayEquals(cards(22, 21), rules.lastCards);
        assertEquals(5, rules.players[1].cardCount);
        // No pair in the hand beats the pair of aces (45, 46), so seat 1 passes, and the lead
        // stays with seat 0 and its card count with seat 1.
        follow(rules, cards(45, 46));
        assertEquals(0, rules.lastSeat);
        assertEquals(5, rules.players[1].cardCount);
    }

    @Test
    public void aBombDoublesTheMultipleButWithFourPlayersOnlyFromSixCards() {
        // With three seats, four 5s played on a single 2 double the multiple to 2.
        GameLogic rules = rules(1);
        rules.players[1].setCards(cards(9, 10, 11, 12, 1));
        follow(rules, cards(49));
        assertEquals(2, rules.multiple);
        // With four seats and two decks, four 5s (17 to 20) still beat a single 2 and are played,
        // yet the multiple stays 1.
        GameLogic twoDecks = rules(2);
        twoDecks.players = new Seat[]{new Seat(-1), new Seat(0), new Seat(1), new Seat(2)};
        twoDecks.players[1].setCards(cards(17, 18, 19, 20, 1));
        follow(twoDecks, cards(97));
        assertEquals(1, twoDecks.lastSeat);
        assertEquals(1, twoDecks.multiple);
    }
}
