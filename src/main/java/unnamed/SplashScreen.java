package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The publisher's splash. While it shows, the game's images and sound load on its own thread;
 * then the game screen comes back. The static paint draws the exit page.
 */
public class SplashScreen extends Canvas implements Runnable {
    public static boolean loading = true;
    private final MIDlet midlet;
    private final Displayable next;
    private final int width;
    private final int height;

    public SplashScreen(MIDlet midlet, Displayable next, int width, int height, boolean load) {
        this.midlet = midlet;
        this.next = next;
        this.width = width;
        this.height = height;
        this.setFullScreenMode(true);
        loading = load;
        if (load) {
            Display.getDisplay(midlet).setCurrent(this);
            new Thread(this).start();
        }
    }

    /**
     * The splash stays at least a second and a half.
     */
    public void run() {
        long start = System.currentTimeMillis();
        CardGameCanvas.getInstance().loadImages();
        while (System.currentTimeMillis() - start < 1500L) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
            }
        }
        loading = false;
        Display.getDisplay(this.midlet).setCurrent(this.next);
    }

    protected void paint(Graphics g) {
        Utils.fillRect(g, 0, 0, this.width, this.height, 0);
        for (int i = 0; i < CardGameCanvas.publisherTexts.length; i++) {
            Utils.drawText(g, CardGameCanvas.publisherTexts[i], this.width / 2, this.height / 3 + i * 20, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }

    /**
     * The exit page: the publisher's site and the keys that visit it or quit.
     */
    public static void paint(Graphics g, int width, int height) {
        Utils.fillRect(g, 0, 0, width, height, 0);
        for (int i = 0; i < 3; i++) {
            Utils.drawText(g, UiManager.text(13, i), width / 2, height / 3 + i * 20, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
        }
        Utils.drawText(g, CardGameCanvas.publisherTexts[2], width / 2, height / 3 + 80, 0xFFF6C4, Graphics.TOP | Graphics.HCENTER, 0);
    }
}
