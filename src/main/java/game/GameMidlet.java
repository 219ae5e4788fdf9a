package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CardGameCanvas;

/**
 * The MIDlet the phone starts. instance and running are set before the canvas class is first
 * touched, since its static block reads midlet-url through instance and its loop runs while
 * running is true.
 */
public class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public static boolean running;
    private CardGameCanvas canvas;

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        if (this.canvas == null) {
            running = true;
            this.canvas = new CardGameCanvas(true);
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        running = false;
    }

    /**
     * Ends the game loop and hands the phone back.
     */
    public void exit() {
        running = false;
        this.notifyDestroyed();
    }
}
