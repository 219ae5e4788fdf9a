package unnamed;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once in MicroEmulator's Headless inside the test JVM and presses its keys as
 * the phone does.
 */
final class Phone {
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    static final int CENTRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static CardGameCanvas canvas;
    static GameLogic logic;

    static synchronized void start() {
        if (canvas == null) {
            Headless.main(new String[]{"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system",
                    "--propertiesjad", "GameMidlet.jad", "game.GameMidlet"});
            waitFor(() -> GameLogic.state == 15 && ScreenManager.current() == 27, 20000);
            canvas = CardGameCanvas.getInstance();
            logic = canvas.playerState;
        }
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * One press and release, then the frame that handles it and the next.
     */
    static void press(int key) {
        canvas.keyPressed(key);
        waitFor(() -> canvas.keyCode == 0, 2000);
        canvas.keyReleased(key);
        sleep(150);
    }

    static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /**
     * From the main menu: the item at index, chosen with the centre key.
     */
    static void menu(int index) {
        waitFor(() -> GameLogic.state == 15 && ScreenManager.current() == 27, 10000);
        press(DOWN, index);
        press(CENTRE);
    }

    /**
     * Plays seat 0's turns by keys until the result screen: bids the lowest bid or passes,
     * plays the hint, and passes when the hint does not make an allowed play.
     */
    static void playToResult(boolean bid) {
        long end = System.currentTimeMillis() + 300000;
        while (!(logic.phase == 7 && ScreenManager.current() == 25)) {
            assertTrue("game did not end: state " + GameLogic.state + " screen " + ScreenManager.current() + " phase " + logic.phase + " turn " + logic.turn + " busy " + logic.busy + " waiting " + logic.waiting + " popup " + ScreenManager.popup + " cards " + logic.players[0].cardCount + " last " + java.util.Arrays.toString(logic.lastCards) + " lastSeat " + logic.lastSeat + " thread " + CardGameCanvas.gameThread.isAlive(), System.currentTimeMillis() < end);
            if (logic.turn == 0 && logic.busy && !logic.waiting && (logic.phase == 3 || logic.phase == 5)) {
                if (logic.phase == 3) {
                    press(bid ? CENTRE : SOFT_RIGHT);
                } else {
                    press('0');
                    if (ScreenManager.popup == null) {
                        press(CENTRE);
                    }
                    if (ScreenManager.popup != null) {
                        press(CENTRE);
                        press(SOFT_RIGHT);
                    }
                }
            } else {
                sleep(20);
            }
        }
    }

    static boolean ownMove(int phase) {
        return logic.phase == phase && logic.turn == 0 && logic.busy && !logic.waiting;
    }

    /**
     * From the main menu: a quick game against the first two opponents.
     */
    static void quickGame() {
        menu(2);
        press(CENTRE);
        press(DOWN);
        press(CENTRE);
        press(SOFT_LEFT);
    }

    /**
     * From the start of a game: bids 3, so seat 0 is the landlord, and waits for its first play.
     */
    static void becomeLandlord() {
        waitFor(() -> ownMove(3), 20000);
        press('3');
        waitFor(() -> ownMove(5), 10000);
    }

    /**
     * From the start of a game: seat 0 becomes the landlord, keeps only the big joker and plays
     * it.
     */
    static void winAsLandlord() {
        becomeLandlord();
        logic.players[0].setCards(new byte[]{(byte) (GameLogic.maxCard + 2 * logic.playerMode)});
        press(UP);
        press(CENTRE);
        waitFor(() -> logic.phase == 7 && ScreenManager.current() == 25, 10000);
    }

    /**
     * On seat 0's move: the in-game menu's last item, back to the main menu.
     */
    static void leave() {
        press(SOFT_LEFT);
        press(UP);
        press(CENTRE);
        waitFor(() -> GameLogic.state == 15 && ScreenManager.current() == 27, 2000);
    }
}
