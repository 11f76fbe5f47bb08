/*
 * Draws a labelled check box and flips its checked flag on the select key (code -5) while it is
 * selected, or on a touch inside its bounds. The touch path reuses the key path, so both repaint
 * the parent and then fire onChecked or onUnchecked.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckBox extends Widget {
    /**
     * Shared by all check boxes; each constructor overwrites it with the regular font height, so
     * every instance uses the latest value.
     */
    private static int rowHeight = 14;
    private String label = "";
    private int totalWidth;
    public boolean checked = false;

    public Action onChecked;
    public Action onUnchecked;
    public boolean focusable = true;



    public CheckBox(String label) {
        rowHeight = Fonts.regular.getHeight();
        this.label = label;
        this.height = rowHeight;
        // Box column plus a 5 px gap plus the label width; a 14 px font and a 60 px label give 79.
        width = rowHeight+5+Fonts.regular.getStringWidth(label);
        totalWidth = width;
    }

    public final void clearHandlers() {
    }

    public final void paint(Graphics g) {
        if (isSelected() && focusable) MainCanvas.drawGradientFrame(g, posX-2, posY-2, totalWidth+4, Fonts.regular.getHeight()+3, 40, 75);
        g.setColor(MainCanvas.gradientColors[shade]);
        // (rowHeight-13)/2 centres the 13 px box frame in the row, and the 9 px fill sits 2 px
        // inside it; a 17 px row puts the frame 2 px down.
        g.fillRect(posX+5, posY + (rowHeight-13)/2+2, 9, 9);
        if(checked) {
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[20], posX+3, posY + (rowHeight-13)/2, 13, 13, 1);
            g.setColor(0);
            g.fillRect(posX+5, posY + (rowHeight-13)/2+2, 9, 9);
        } else {
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[20], posX+3, posY + (rowHeight-13)/2, 13, 13, 1);
        }
        if (!isSelected()) {
            Fonts.regular.setColor(0x000000);
            Fonts.regular.drawString(g, label, posX+13+5, posY + (rowHeight-Fonts.regular.getHeight())/2, 0);
        } else if (focusable) {
            Fonts.bold.setColor(0xffffff);
            Fonts.bold.drawString(g, label, posX + 13+5, posY + (rowHeight-Fonts.bold.getHeight())/2, 0);
            Fonts.bold.reset();
        } else {
            Fonts.regular.setColor(0x000000);
            Fonts.regular.drawString(g, label, posX + 13+5, posY + (rowHeight-Fonts.regular.getHeight())/2, 0);
            Fonts.regular.reset();
        }
    }

    public final String getName() {
        return null;
    }

    // xử lí sự kiện bàn phím
    public final void onKeyPressed(int keyCode) {
        if (isSelected()) {
            if (keyCode == -5) {
                // The flag flips before the repaint and the callback, so the action already sees
                // the new state.
                checked = !checked;
                parent.repaint();
                if (onChecked != null && checked) onChecked.run();
                else if (onUnchecked != null && !checked) onUnchecked.run();
            }
        }
    }
    // sự kiện touch màn hình
    public final void onPointerPressed(int x, int y) {
        // The bounds are inclusive; the delegated call still does nothing unless the widget is
        // selected.
        if ((x >= posX && x <= posX+width) && (y >= posY && y <= posY+height)) {
            onKeyPressed(-5);
        }
    }

    public final void onPointerReleased(int x, int y) { }
}
