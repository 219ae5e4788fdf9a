/*
 * Keeps the screens' strings as groups indexed by group and item, and fills panels from them.
 * textId packs a group and a starting item into one short; setText unpacks it, copies that group's
 * strings from the item on into a panel, and sets the shared ScreenManager.menuIndex. Panel.paint
 * then reads that same index to scroll and highlight, so setText must run before a panel is
 * painted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The menu and message strings the screens show, by group, and the panels that list them. Item
 * 0 of a group is its title.
 */
public final class UiManager {
    /**
     * Each row is one group; index 0 of a row is its title, so a list started at item 0 also shows
     * the title as its first entry.
     */
    public static final String[][] texts = {
            {"\u4e3b\u83dc\u5355", "\u5267\u60c5\u6a21\u5f0f", "\u7ee7\u7eed\u6e38\u620f", "\u5feb\u901f\u6e38\u620f", "\u6311\u6218\u6a21\u5f0f", "\u7f8e\u5973\u76f8\u518c", "\u79ef\u5206\u5546\u57ce", "\u6e38\u620f\u5e2e\u52a9", "\u6e05\u9664\u5b58\u6863", "\u9000\u51fa\u6e38\u620f"},
            {"\u9009\u62e9\u5bf9\u624b", "\u4e2d\u95f4\u952e\u9009\u62e9,\u5de6\u8f6f\u952e\u5f00\u59cb"},
            {"\u6311\u6218\u6a21\u5f0f", "5\u952e\u5f00\u59cb,\u53f3\u8f6f\u952e\u8fd4\u56de", "\u7b2c", "\u5173", "\u9650\u65f6", "(\u672a\u5f00\u542f)"},
            {"\u6e38\u620f\u5e2e\u52a9", "2/8\u952e\u7ffb\u9875,\u53f3\u8f6f\u952e\u8fd4\u56de"},
            {"\u6e05\u9664\u5b58\u6863?", "\u786e\u5b9a", "\u53d6\u6d88"},
            {"\u79ef\u5206\u5546\u57ce", "5\u952e\u8d2d\u4e70,\u53f3\u8f6f\u952e\u8fd4\u56de", "\u9053\u5177", "\u4ef7\u683c", "\u62e5\u6709", "\u79ef\u5206:", "\u8d2d\u4e70\u6210\u529f", "\u79ef\u5206\u4e0d\u8db3"},
            {"\u63d0\u793a", "\u6ca1\u6709\u5b58\u6863", "\u5267\u60c5\u5df2\u901a\u5173", "\u672c\u5c40\u4e0d\u80fd\u4f7f\u7528", "\u724c\u578b\u4e0d\u5bf9", "\u8bf7\u51fa\u724c", "\u6ca1\u6709\u5927\u8fc7\u4e0a\u5bb6\u7684\u724c", "\u5b58\u6863\u5df2\u6e05\u9664", "\u5c1a\u672a\u5f00\u542f", "\u6ca1\u6709\u9053\u5177"},
            {"\u724c\u684c", "1/2/3\u952e\u53eb\u5206,\u53f3\u8f6f\u952e\u4e0d\u53eb", "5\u952e\u51fa\u724c,\u53f3\u8f6f\u952e\u4e0d\u51fa,0\u952e\u63d0\u793a", "\u53eb\u5206:"},
            {"\u7ed3\u7b97", "\u80dc\u5229", "\u5931\u8d25", "\u5f97\u5206:", "\u79ef\u5206:"},
            {"\u7f8e\u5973\u76f8\u518c", "\u5de6\u53f3\u952e\u9009\u62e9,5\u952e\u62fc\u56fe", "\u672a\u5f00\u542f"},
            {"\u62fc\u56fe", "\u6b65\u6570", "\u5b8c\u6210!5\u952e\u8fd4\u56de"},
            {"\u5267\u60c5", "\u7b2c", "\u5173", "\u5bf9\u624b:", "5\u952e\u7ee7\u7eed"},
            {"\u83dc\u5355", "\u7ee7\u7eed\u6e38\u620f", "\u724c\u5e8f", "\u4f7f\u7528\u9053\u5177", "\u8fd4\u56de\u4e3b\u83dc\u5355"},
            {"\u9000\u51fa\u6e38\u620f", "\u8bbf\u95ee\u5b98\u7f51?", "\u5de6\u8f6f\u952e/5\u952e:\u8bbf\u95ee,\u53f3\u8f6f\u952e:\u9000\u51fa"}};
    /**
     * The static block fills all seven slots, so no panel here is null.
     */
    public static final Panel[] panels = new Panel[7];

    static {
        for (int i = 0; i < panels.length; i++) {
            panels[i] = new Panel();
        }
    }

    public static short textId(int group, int item) {
        // The group goes in the high byte and the item in the low byte, e.g. group 5, item 1 gives
        // 0x0501 = 1281; an item of 256 or more would spill into the group bits.
        return (short) (group << 8 | item);
    }

    public static String text(int group, int item) {
        return texts[group][item];
    }

    /**
     * The panel lists the group's strings from the id's item on, under the group's title, with
     * item selected highlighted and at most lines of them in view.
     */
    public static void setText(Panel panel, short id, int selected, int lines) {
        String[] group = texts[id >> 8];
        // The list is the group's length minus the start item: group 4 has 3 strings, so item 1
        // gives 2 entries; a start past the group's end makes a negative size and throws.
        String[] items = new String[group.length - (id & 255)];
        System.arraycopy(group, id & 255, items, 0, items.length);
        panel.title = group[0];
        panel.items = items;
        panel.lines = lines;
        // One selection index is shared by every panel, and it counts within the copied list, not
        // the group.
        ScreenManager.menuIndex = selected;
    }

    /**
     * A boxed list; type tells the screens which menu it holds.
     */
    public static final class Panel {
        public int type;
        public String title;
        public String[] items;
        public int lines;
        public boolean visible;

        public void setType(int type) {
            this.type = type;
        }

        public void open() {
            this.visible = true;
        }

        public void close() {
            this.visible = false;
        }

        public void paint(Graphics g) {
            int step = Utils.font.getHeight() + 6;
            int shown = Math.min(this.lines, this.items.length);
            int first = Math.max(0, ScreenManager.menuIndex - shown + 1);
            // Centres the title plus rows on y = 150: with step 18 and 3 rows, y = 150 - 4 * 18 /
            // 2 = 114.
            int y = 150 - (shown + 1) * step / 2;
            Utils.fillRect(g, 10, y - 6, 220, (shown + 1) * step + 12, 0x202040);
            Utils.drawText(g, this.title, 120, y, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
            for (int i = 0; i < shown; i++) {
                Utils.drawText(g, this.items[first + i], 120, y + (i + 1) * step, first + i == ScreenManager.menuIndex ? 0xFF8000 : 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
            }
        }
    }
}
