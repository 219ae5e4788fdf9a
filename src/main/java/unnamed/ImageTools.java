package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Transformed drawing. Transform 4 mirrors the region left to right; any other value draws it
 * as it is.
 */
public final class ImageTools {
    public static void drawTransformed(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y, int anchor, int transform) {
        g.drawRegion(img, sx, sy, w, h, transform == 4 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
