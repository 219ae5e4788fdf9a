package unnamed;

/**
 * The rules and the course of a game of landlord: the deal, the bidding, the turns, the patterns
 * of a play and what beats what, the opponents' choices and the props used in a game.
 */
public class GameLogic {
    public static byte state;
    /**
     * The highest card value below the jokers: 52 with one deck, 104 with two.
     */
    public static int maxCard = 52;
    private final CardGameCanvas canvas;
    public byte phase;
    public int turn;
    public int turnStep;
    /**
     * While set, the canvas runs no turn: seat 0 is choosing, or the last move stays in view.
     */
    public boolean busy;
    /**
     * Seat 0 has moved and waits for the others.
     */
    public boolean waiting;
    public boolean gameOver;
    /**
     * 1 story, 2 quick game, 3 challenge.
     */
    public int gameMode;
    /**
     * 1 three players with one deck, 2 four players with two.
     */
    public int playerMode = 1;
    public int playerCount = 3;
    public Seat[] players = {new Seat(-1), new Seat(-1), new Seat(-1)};
    public byte[] lastCards;
    public int lastSeat = -1;
    public boolean[] selected = new boolean[40];
    public int cursor;
    public int heldKey;
    public byte sortMode = 1;
    public int chatTimer = -1;
    public int ticks;
    public int baseScore;
    public int multiple = 1;
    public byte[] bottomCards = new byte[0];
    public int lordSeat = -1;
    /**
     * The cards played so far in this game; props 3 and 7 take cards back from them.
     */
    public byte[] discards = new byte[0];
    private byte[] choice;
    private int bidder;
    private int bids;
    private int delay;

    public GameLogic(CardGameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Seats the opponents (characters of dialogTexts) for a game that starts at phase 0.
     */
    public void newGame(int mode, int playerMode, int[] opponents) {
        this.gameMode = mode;
        this.playerMode = playerMode;
        this.playerCount = playerMode + 2;
        this.players = new Seat[this.playerCount];
        this.players[0] = new Seat(-1);
        for (int i = 1; i < this.playerCount; i++) {
            this.players[i] = new Seat(opponents[i - 1]);
        }
        this.phase = 0;
        this.canvas.clockRunning = mode == 3;
    }

    public void setState(byte newState) {
        state = newState;
        this.ticks = 0;
    }

    public void setPhase(byte newPhase) {
        this.phase = newPhase;
        this.turnStep = 0;
        this.busy = false;
        this.delay = 0;
        switch (newPhase) {
            case 1:
                this.deal();
                break;
            case 3:
                this.turn = 0;
                this.bids = 0;
                this.bidder = -1;
                break;
            case 4:
                // The landlord takes the bottom cards.
                Seat lord = this.players[this.lordSeat];
                byte[] hand = join(lord.cards, this.bottomCards);
                this.sortCards(this.lordSeat == 0 ? this.sortMode : 1, hand, 0, hand.length);
                lord.setCards(hand);
                break;
            case 5:
                this.turn = this.lordSeat;
                this.lastSeat = -1;
                this.lastCards = null;
                break;
            default:
                break;
        }
    }

    /**
     * 17 cards each and 3 bottom cards from one deck, or 25 each and 8 from two. The canvas then
     * shows them dealt one a frame, starting with the seat after seat 0 and ending with seat 0.
     */
    private void deal() {
        maxCard = this.playerMode * 52;
        int each = this.playerMode == 1 ? 17 : 25;
        byte[] deck = new byte[maxCard + this.playerMode * 2];
        for (int i = 0; i < deck.length; i++) {
            deck[i] = (byte) (i + 1);
        }
        for (int i = deck.length - 1; i > 0; i--) {
            int j = Utils.random(i + 1);
            byte card = deck[i];
            deck[i] = deck[j];
            deck[j] = card;
        }
        for (int i = 0; i < this.playerCount; i++) {
            byte[] hand = new byte[each];
            System.arraycopy(deck, i * each, hand, 0, each);
            this.sortCards(i == 0 ? this.sortMode : 1, hand, 0, each);
            this.players[i].setCards(hand);
            this.players[i].dealt = 0;
        }
        this.bottomCards = new byte[deck.length - each * this.playerCount];
        System.arraycopy(deck, each * this.playerCount, this.bottomCards, 0, this.bottomCards.length);
        this.players[0].score = this.canvas.chips;
        this.lastCards = null;
        this.lastSeat = -1;
        this.lordSeat = -1;
        this.baseScore = 0;
        this.multiple = 1;
        this.gameOver = false;
        this.discards = new byte[0];
        this.cursor = 0;
        this.waiting = false;
        this.chatTimer = 0;
        this.setSelection(null);
        this.canvas.countdown = each * this.playerCount;
        this.canvas.dealSeat = 0;
        this.canvas.usedProps = new byte[9];
    }

    /**
     * Play goes counter-clockwise: seat 0 at the bottom, then 1 on the right, 3 at the top with
     * four players, and 2 on the left.
     */
    public int nextSeat(int seat) {
        if (this.playerCount == 3) {
            return (seat + 1) % 3;
        }
        return new int[]{1, 3, 0, 2}[seat];
    }

    /**
     * Seat 0 waits for its keys; another seat chooses its play.
     */
    public void prepareTurn() {
        if (this.turn == 0) {
            this.busy = true;
            this.waiting = false;
        } else if (this.phase == 5) {
            this.choice = this.leading() ? this.lead(this.players[this.turn]) : this.follow(this.players[this.turn], this.lastCards);
        }
    }

    public void playTurn() {
        if (this.turn != 0) {
            if (this.phase == 3) {
                this.bid(this.chooseBid());
            } else {
                this.play(this.choice);
            }
        }
    }

    /**
     * Hands the turn on once the seat has moved, and keeps the move in view for half a second.
     */
    public void endTurn() {
        if ((this.phase == 3 || this.phase == 5) && (this.turn != 0 || this.waiting)) {
            this.turn = this.nextSeat(this.turn);
            this.busy = true;
            this.delay = 5;
        }
    }

    public void update() {
        if (this.delay > 0 && --this.delay == 0) {
            this.busy = false;
        }
    }

    /**
     * Whether the seat to move leads: nothing was played yet, or everybody passed on its play.
     */
    public boolean leading() {
        return this.lastCards == null || this.lastSeat == this.turn;
    }

    /**
     * Seat 0's bid: 0 passes, 1 to 3 must top the current bid.
     */
    public boolean playerBid(int points) {
        if (points != 0 && (points <= this.baseScore || points > 3)) {
            return false;
        }
        this.bid(points);
        this.moved();
        return true;
    }

    /**
     * Seat 0 plays its marked cards when they make a play that is allowed now.
     */
    public boolean playSelected() {
        Seat me = this.players[0];
        byte[] cards = new byte[0];
        for (int i = 0; i < me.cardCount; i++) {
            if (this.selected[i]) {
                cards = join(cards, new byte[]{me.cards[i]});
            }
        }
        if (this.leading() ? this.patternOf(cards) == 0 : !this.beats(cards, this.lastCards)) {
            return false;
        }
        this.play(cards);
        this.moved();
        return true;
    }

    /**
     * Seat 0 passes; a seat that leads cannot.
     */
    public boolean passTurn() {
        if (this.leading()) {
            return false;
        }
        this.play(null);
        this.moved();
        return true;
    }

    private void moved() {
        this.setSelection(null);
        this.cursor = 0;
        this.waiting = true;
        this.endTurn();
    }

    private void bid(int points) {
        if (points > this.baseScore) {
            this.baseScore = points;
            this.bidder = this.turn;
        }
        if (++this.bids == this.playerCount || this.baseScore == 3) {
            if (this.bidder < 0) {
                // Nobody bid: the cards are dealt again.
                this.setPhase((byte) 0);
            } else {
                this.lordSeat = this.bidder;
                this.setPhase((byte) 4);
            }
        }
    }

    /**
     * Jokers, 2s and bombs make a hand worth bidding on.
     */
    private int chooseBid() {
        Seat seat = this.players[this.turn];
        int[] count = this.counts(seat.cards);
        int strength = count[12] + count[13] * 2 + count[14] * 2;
        for (int r = 0; r < 13; r++) {
            if (count[r] >= 4) {
                strength += 2;
            }
        }
        int points = Math.min(3, strength / (2 * this.playerMode));
        return points > this.baseScore ? points : 0;
    }

    /**
     * null passes. A bomb or the rocket doubles multiple (with four players only the rocket or a
     * bomb of six or more) and shakes the table; the first empty hand ends the game for its side.
     */
    private void play(byte[] cards) {
        Seat seat = this.players[this.turn];
        if (cards == null) {
            if (Utils.random(3) == 0) {
                seat.say(2);
            }
            return;
        }
        seat.setCards(remove(seat.cards, cards));
        this.discards = join(this.discards, cards);
        this.lastCards = this.ordered(cards);
        this.lastSeat = this.turn;
        byte pattern = this.patternOf(cards);
        if (pattern == 14 || pattern == 13 && (this.playerMode == 1 || cards.length >= 6)) {
            this.multiple *= 2;
        }
        if (pattern >= 13) {
            this.canvas.startShake(2);
            seat.say(3);
        }
        if (seat.cardCount == 0) {
            this.gameOver = true;
            for (int i = 0; i < this.playerCount; i++) {
                this.players[i].result = (i == this.lordSeat) == (this.turn == this.lordSeat) ? 0 : 1;
            }
            this.setPhase((byte) 6);
        }
    }

    /**
     * The opening play: the whole hand when it is one play, else all cards of the lowest rank (at
     * most three).
     */
    private byte[] lead(Seat seat) {
        if (this.patternOf(seat.cards) != 0) {
            return seat.cards;
        }
        int[] count = this.counts(seat.cards);
        int rank = 0;
        while (count[rank] == 0) {
            rank++;
        }
        return this.search(seat, Math.min(count[rank], 3), 1, 0, 0, null);
    }

    /**
     * The lowest play of the same kind that beats last, else the smallest bomb, else the rocket;
     * null when nothing beats it.
     */
    private byte[] follow(Seat seat, byte[] last) {
        int n = last.length;
        byte pattern = this.patternOf(last);
        byte[] cards = null;
        switch (pattern) {
            case 1:
            case 2:
            case 3:
            case 13:
                cards = this.search(seat, n, 1, 0, 0, last);
                break;
            case 4:
            case 5:
                cards = this.search(seat, 3, 1, 1, pattern - 3, last);
                break;
            case 6:
            case 7:
            case 8:
                cards = this.search(seat, pattern - 5, n / (pattern - 5), 0, 0, last);
                break;
            case 9:
            case 10:
                cards = this.search(seat, 3, n / (pattern - 5), n / (pattern - 5), pattern - 8, last);
                break;
            default:
                break;
        }
        for (int width = 4; cards == null && width <= 8; width++) {
            cards = this.search(seat, width, 1, 0, 0, last);
        }
        if (cards == null) {
            // The rocket: every joker, one rank after the other.
            cards = this.search(seat, this.playerMode, 2, 0, 0, last);
        }
        return cards;
    }

    /**
     * From the lowest rank up, the first play of length consecutive ranks of width equal cards
     * each, with kickers groups of kickerWidth equal cards of other ranks, that beats last (or is
     * a valid play when last is null).
     */
    private byte[] search(Seat seat, int width, int length, int kickers, int kickerWidth, byte[] last) {
        int[] count = this.counts(seat.cards);
        for (int rank = 0; rank + length <= 15; rank++) {
            byte[] cards = new byte[width * length + kickers * kickerWidth];
            int n = 0;
            for (int r = rank; r < rank + length && n >= 0; r++) {
                n = count[r] >= width ? this.take(seat, r, width, cards, n) : -1;
            }
            for (int r = 0, k = 0; r < 15 && k < kickers && n >= 0; r++) {
                if ((r < rank || r >= rank + length) && count[r] >= kickerWidth) {
                    n = this.take(seat, r, kickerWidth, cards, n);
                    k++;
                }
            }
            if (n == cards.length && (last == null || this.beats(cards, last))) {
                return cards;
            }
        }
        return null;
    }

    private int take(Seat seat, int rank, int n, byte[] cards, int at) {
        for (int i = 0; i < seat.cardCount && n > 0; i++) {
            if (this.rankOf(seat.cards[i]) == rank) {
                cards[at++] = seat.cards[i];
                n--;
            }
        }
        return at;
    }

    /**
     * 0 for the 3s up to 12 for the 2s, 13 the small joker and 14 the big one. With two decks
     * both copies of a card share its rank.
     */
    public byte rankOf(int card) {
        if (this.playerMode == 2) {
            card = (card - 1) / 2 + 1;
        }
        return (byte) (card > 52 ? card - 40 : (card - 1) / 4);
    }

    private int[] counts(byte[] cards) {
        int[] count = new int[15];
        for (int i = 0; i < cards.length; i++) {
            count[this.rankOf(cards[i])]++;
        }
        return count;
    }

    /**
     * 1 single, 2 pair, 3 triple, 4 triple with a single (three players only), 5 triple with a
     * pair, 6 straight of five or more, 7 three or more consecutive pairs, 8 two or more
     * consecutive triples, 9 such triples with as many singles, 10 with as many pairs, 13 bomb,
     * 14 rocket, 0 no play. 2s and jokers never join a chain.
     */
    public byte patternOf(byte[] cards) {
        int n = cards == null ? 0 : cards.length;
        if (n == 0) {
            return 0;
        }
        int[] count = this.counts(cards);
        if (count[13] == this.playerMode && count[14] == this.playerMode && n == 2 * this.playerMode) {
            return 14;
        }
        int most = 0;
        for (int r = 0; r < 15; r++) {
            most = Math.max(most, count[r]);
        }
        int first = -1;
        int last = 0;
        int groups = 0;
        boolean singles = false;
        for (int r = 0; r < 15; r++) {
            if (count[r] == most) {
                first = first < 0 ? r : first;
                last = r;
                groups++;
            }
            singles |= count[r] == 1;
        }
        boolean chain = last - first + 1 == groups && last < 12;
        if (most == n) {
            return (byte) (n < 4 ? n : 13);
        }
        if (most == 3 && (groups == 1 || chain)) {
            int rest = n - 3 * groups;
            if (rest == 0) {
                return 8;
            }
            if (rest == groups && (groups > 1 || this.playerMode == 1)) {
                return (byte) (groups > 1 ? 9 : 4);
            }
            if (rest == 2 * groups && !singles) {
                return (byte) (groups > 1 ? 10 : 5);
            }
            return 0;
        }
        if (chain && groups * most == n && (most == 1 && n >= 5 || most == 2 && n >= 6)) {
            return (byte) (most == 1 ? 6 : 7);
        }
        return 0;
    }

    /**
     * Whether play may follow last (null: play leads). The rocket beats everything and a bomb
     * any other play; a larger bomb beats a smaller one. Otherwise the pattern and the length
     * must match and the deciding rank be higher.
     */
    public boolean beats(byte[] play, byte[] last) {
        byte pattern = this.patternOf(play);
        if (last == null || pattern == 0) {
            return pattern != 0;
        }
        byte lastPattern = this.patternOf(last);
        if (pattern == 14 || lastPattern == 14) {
            return pattern == 14;
        }
        if (pattern == 13 && lastPattern != 13) {
            return true;
        }
        if (pattern != lastPattern) {
            return false;
        }
        if (play.length != last.length) {
            return pattern == 13 && play.length > last.length;
        }
        return this.rankOf(this.ordered(play)[0]) > this.rankOf(this.ordered(last)[0]);
    }

    /**
     * A copy with its deciding rank first, as the hint reads lastCards.
     */
    private byte[] ordered(byte[] cards) {
        byte[] copy = join(cards, new byte[0]);
        this.sortCards((byte) 2, copy, 0, copy.length);
        return copy;
    }

    /**
     * Mode 1 orders cards[from..to) by value, high to low; mode 2 puts larger groups of equal
     * rank first, each group high to low.
     */
    public void sortCards(byte mode, byte[] cards, int from, int to) {
        int[] count = new int[15];
        for (int i = from; i < to; i++) {
            count[this.rankOf(cards[i])]++;
        }
        for (int i = from + 1; i < to; i++) {
            byte card = cards[i];
            int j = i;
            for (; j > from && this.sortKey(mode, count, cards[j - 1]) < this.sortKey(mode, count, card); j--) {
                cards[j] = cards[j - 1];
            }
            cards[j] = card;
        }
    }

    private int sortKey(byte mode, int[] count, int card) {
        return mode == 2 ? count[this.rankOf(card)] * 1000 + card : card;
    }

    /**
     * Marks seat 0's cards of an opening play.
     */
    public void selectLead() {
        byte[] cards = this.lead(this.players[0]);
        this.setSelection(null);
        for (int i = 0; i < cards.length; i++) {
            for (int j = 0; j < this.players[0].cardCount; j++) {
                this.selected[j] |= this.players[0].cards[j] == cards[i];
            }
        }
    }

    /**
     * null clears every mark.
     */
    public void setSelection(boolean[] marks) {
        for (int i = 0; i < this.selected.length; i++) {
            this.selected[i] = marks != null && marks[i];
        }
    }

    /**
     * Seat 0's points for this game: base score times multiple, times 10 with prop 6, doubled
     * with prop 2, none with prop 1; the landlord wins or loses it from each other seat.
     */
    public int points() {
        byte[] used = this.canvas.usedProps;
        int points = this.baseScore * this.multiple * (used[6] > 0 ? 10 : 1) * (used[2] > 0 ? 2 : 1) * (used[1] > 0 ? 0 : 1);
        if (this.lordSeat == 0) {
            points *= this.playerCount - 1;
        }
        return this.players[0].result == 0 ? points : -points;
    }

    /**
     * Uses an owned prop once in this game, as its propTexts line says; false when its condition
     * refuses it. Prop 0 serves before the landlord is known, the others after.
     */
    public boolean useProp(int prop) {
        Seat me = this.players[0];
        if (this.canvas.usedProps[prop] > 0 || this.canvas.ownedProps[prop] <= 0 || (prop == 0) != (this.lordSeat < 0)) {
            return false;
        }
        byte[] cards = new byte[0];
        switch (prop) {
            case 0:
                this.lordSeat = 0;
                this.baseScore = Math.max(this.baseScore, 1);
                this.setPhase((byte) 4);
                break;
            case 3:
                for (int i = 0; i < this.discards.length; i++) {
                    if (this.rankOf(this.discards[i]) >= 13) {
                        cards = new byte[]{this.discards[i]};
                    }
                }
                if (cards.length == 0) {
                    return false;
                }
                this.discards = remove(this.discards, cards);
                me.setCards(join(me.cards, cards));
                break;
            case 4:
                if (me.cardCount < 6) {
                    return false;
                }
                cards = pick(me.cards, 3);
                me.setCards(remove(me.cards, cards));
                this.discards = join(this.discards, cards);
                break;
            case 5:
                Seat other = this.players[1 + Utils.random(this.playerCount - 1)];
                byte[] lowest = {me.cards[0]};
                for (int i = 1; i < me.cardCount; i++) {
                    if (this.rankOf(me.cards[i]) < this.rankOf(lowest[0])) {
                        lowest[0] = me.cards[i];
                    }
                }
                cards = pick(other.cards, 1);
                me.setCards(join(remove(me.cards, lowest), cards));
                other.setCards(join(remove(other.cards, cards), lowest));
                this.sortCards((byte) 1, other.cards, 0, other.cardCount);
                break;
            case 6:
                if (me.cardCount < 15) {
                    return false;
                }
                break;
            case 7:
                if (this.discards.length < 3) {
                    return false;
                }
                cards = pick(this.discards, 3);
                this.discards = remove(this.discards, cards);
                me.setCards(join(me.cards, cards));
                break;
            case 8:
                // Beats any other seat's play but the rocket without doubling: seat 0 leads.
                if (this.lastCards == null || this.lastSeat == 0 || this.patternOf(this.lastCards) == 14) {
                    return false;
                }
                this.lastSeat = 0;
                this.lastCards = null;
                break;
            default:
                break;
        }
        this.sortCards(this.sortMode, me.cards, 0, me.cardCount);
        this.setSelection(null);
        this.cursor = 0;
        this.canvas.usedProps[prop] = 1;
        this.canvas.ownedProps[prop]--;
        this.canvas.saveRecord();
        return true;
    }

    private static byte[] pick(byte[] from, int n) {
        byte[] cards = new byte[n];
        for (int i = 0; i < n; i++) {
            cards[i] = from[Utils.random(from.length)];
            from = remove(from, new byte[]{cards[i]});
        }
        return cards;
    }

    private static byte[] remove(byte[] from, byte[] cards) {
        byte[] rest = new byte[from.length - cards.length];
        int n = 0;
        for (int i = 0; i < from.length; i++) {
            boolean gone = false;
            for (int j = 0; j < cards.length; j++) {
                gone |= from[i] == cards[j];
            }
            if (!gone) {
                rest[n++] = from[i];
            }
        }
        return rest;
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] cards = new byte[a.length + b.length];
        System.arraycopy(a, 0, cards, 0, a.length);
        System.arraycopy(b, 0, cards, a.length, b.length);
        return cards;
    }
}
