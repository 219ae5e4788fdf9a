package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing and loading helpers shared by the screens.
 */
public final class Utils {
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Random generator = new Random();

    /**
     * Loads /<name>.png; a missing image is reported and gives null.
     */
    public static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (Exception ex) {
            System.out.println("image " + name + ": " + ex);
            return null;
        }
    }

    /**
     * 0 to n - 1.
     */
    public static int random(int n) {
        return generator.nextInt(n);
    }

    /**
     * Draws the w x h region at (sx, sy) of img at (x, y). The region is cut by clipping to the
     * target and drawing the whole image shifted, so a region that leaves the image draws only
     * what lies inside it. The clip is restored afterwards.
     */
    public static void drawRegion(Graphics g, Image img, int x, int y, int sx, int sy, int w, int h) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawImage(img, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public static void drawImage(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawImageAnchored(Graphics g, Image img, int x, int y, int anchor) {
        g.drawImage(img, x, y, anchor);
    }

    /**
     * Digits are w-pixel cells of a strip image, 0 at its left. With signed set, a negative value
     * gets a minus sign before its digits; gap adds pixels between digits, and right makes x the
     * right edge of the number.
     */
    public static void drawNumber(Graphics g, Image img, int value, int x, int y, int w, int signed, int gap, boolean right) {
        String digits = Integer.toString(Math.abs(value));
        if (right) {
            x -= digits.length() * (w + gap);
        }
        if (value < 0 && signed != 0) {
            drawText(g, "-", x - font.stringWidth("-"), y, 0xFFFFFF, 0, 0);
        }
        for (int i = 0; i < digits.length(); i++) {
            drawRegion(g, img, x + i * (w + gap), y, (digits.charAt(i) - '0') * w, 0, w, img.getHeight());
        }
    }

    /**
     * Draws text in the given colour; a width above 0 wraps it into lines no wider than that.
     * Returns the number of lines drawn.
     */
    public static int drawText(Graphics g, String text, int x, int y, int color, int anchor, int width) {
        g.setColor(color);
        g.setFont(font);
        int lines = 0;
        while (text.length() > 0) {
            int n = text.length();
            while (width > 0 && n > 1 && font.stringWidth(text.substring(0, n)) > width) {
                n--;
            }
            g.drawString(text.substring(0, n), x, y + lines++ * font.getHeight(), anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
            text = text.substring(n);
        }
        return lines;
    }

    public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }
}
