package unnamed;

/**
 * One seat at the table: its hand, sorted high to low, and its speech bubble. Seat 0 is the
 * player and has no character, so it never speaks.
 */
public class Seat {
    public int character;
    public byte[] cards = new byte[0];
    public int cardCount;
    public int dealt;
    public int result;
    public int score;
    public String speech;
    private int speechTime;

    public Seat(int character) {
        this.character = character;
    }

    /**
     * Shows one of the character's two lines for the occasion for two seconds.
     */
    public void say(int line) {
        if (this.character >= 0) {
            this.speech = CardGameCanvas.dialogTexts[this.character][line][Utils.random(2)];
            this.speechTime = 20;
        }
    }

    public void update() {
        if (this.speechTime > 0 && --this.speechTime == 0) {
            this.speech = null;
        }
    }

    /**
     * The hand becomes exactly the given cards, so cards.length always equals cardCount.
     */
    public void setCards(byte[] hand) {
        this.cards = hand;
        this.cardCount = hand.length;
    }
}
