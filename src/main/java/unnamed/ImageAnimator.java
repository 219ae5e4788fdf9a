/*
 * Draws one frame of an image sequence per paint call, and each update while visible advances both
 * the frame and a horizontal slide. setArea must set a nonzero width before update runs, since the
 * slide wraps modulo width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Cycles through count frames while sliding them across a strip of the screen.
 */
public class ImageAnimator {
    private final Image[] frames;
    private final int count;
    private int x;
    private int y;
    private int width;
    private int frame;
    private int offset;
    private boolean visible;

    public ImageAnimator(Image[] frames, int count) {
        this.frames = frames;
        this.count = count;
    }

    public void setArea(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void update() {
        if (this.visible) {
            this.frame = (this.frame + 1) % this.count;
            // The image moves 5 pixels a frame and wraps back to the left edge: with width 200,
            // offset goes 195 and then 0.
            this.offset = (this.offset + 5) % this.width;
        }
    }

    public void paint(Graphics g) {
        if (this.visible) {
            g.drawImage(this.frames[this.frame], this.x + this.offset, this.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
