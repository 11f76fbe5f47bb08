package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollScreen extends Layout {

    /**
     * The current scroll position.
     */
    protected int scrollY = 0;
    protected int lineHeight = Fonts.normal.getHeight();
    private int scrollBarY = 0;
    /**
     * The scroll position to move towards.
     */
    protected int targetScroll = 0;
    /**
     * Static, so every scroll screen shares one lower bound; calculateMinScroll on any of them
     * overwrites it.
     */
    protected static int minScroll = -220;
    protected int scrollStep = 10;
    protected int colorIndex;

    /**
     * This is called whenever the scroll position of this screen change.
     */
    protected void onScrollChanged() {
    }

    /**
     * Update the position of the scroll bar position.
     */
    public final void updateScrollBar() {
        // Zero means there is nothing to scroll and would divide by zero. Example: height 200,
        // scrollY -110, minScroll -220 puts the bar at 96 of 192.
        if (minScroll == 0) {
            scrollBarY = 0;
        } else {
            scrollBarY = scrollY * (height - 8) / minScroll;
        }
    }

    /**
     * Calculate the minimum OFFSET_Y.
     * 
     * Calculate the minimum y value relative to the top of this screen.
     */
    protected final void calculateMinScroll() {
        if (children != null && children.length != 0) {
            // Content span runs from the first widget's top to the last one's bottom, plus two
            // lines and the bottom margin; minScroll is positive when the content fits.
            minScroll = height  -
                    (children[children.length - 1].posY + children[children.length - 1].height - children[0].posY + 2 * Fonts.normal.getHeight() + Layout.commandBarHeight);
        } else {
            minScroll = 0;
        }

        LogScreen.log("Calculate min OFFSET_Y of " + getName() + " is: " + minScroll);
    }

    /**
     * Draws the scroll screen. This includes a scroll bar.
     *
     * @param g the device.
     */
    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        g.setColor(MainCanvas.gradientColors[colorIndex]);
        g.fillRect(width - 4, scrollBarY + 2, 6, 6);
    }

    /**
     * Performs a smooth translation of the screen.
     */
    protected void animateScroll() {
        super.animateScroll();
        // Halves the gap each call; integer division would stall at a gap of 1, hence the snap.
        // From 0 to -100: -50, -75, -87, -93, -96, -98, -99, -100. With flyingEffect off the jump is
        // immediate.
        if (scrollY != targetScroll) {
            if (!MainCanvas.flyingEffect) {
                scrollY = targetScroll;
            } else if (targetScroll - scrollY == -1 || targetScroll - scrollY == 1) {
                scrollY = targetScroll;
            } else {
                scrollY += (targetScroll - scrollY) / 2;
            }
            onScrollChanged();
            repaint();
        }
    }

    /**
     * Handles key presses.
     *
     * @param keyCode the key pressed.
     */
    public void handleKey(int keyCode) {
        super.handleKey(keyCode);
        keepItemVisible();
    }

    /**
     * Handles when the pointer is dragged on this screen.
     *
     * @param posY the position of the pointer from the top of this screen.
     */
    protected final void onPointerDragged(int posY) {
        super.onPointerDragged(posY);
        keepItemVisible();
    }

    /**
     * Return the name of the scroll screen.
     *
     * @return the name of the scroll screen.
     */
    public String getName() {
        return "scroolScreen";
    }

    /**
     * Scrolls the screen a certain amount.
     *
     * @param scrollAmount the speed of the stylus scroll/drag.
     */
    protected void scrollBy(int scrollAmount) {
        super.scrollBy(scrollAmount);
        targetScroll += scrollAmount;
        clampScroll();
        onScrollChanged();
    }

    /**
     * Keeps the target scroll between the minimum scroll and zero, and at zero when the content
     * fits, as minScroll is then positive.
     */
    private void clampScroll() {
        if (targetScroll > 0 || minScroll > 0) {
            targetScroll = 0;
        } else if (targetScroll < minScroll) {
            targetScroll = minScroll;
        }
    }

    /**
     * Ensures the current menu item is visible.
     */
    protected final void keepItemVisible() {
        for (int i = 0; i < getWidgets().length; i++) {
            if (children[i].isSelected()) {
                // Keeps the selected widget's bottom two lines above the screen bottom and its top
                // lineHeight plus two lines below the top, clamping after each shift.
                if (children[i].posY + children[i].height >= height - (Fonts.normal.getHeight() << 1)) {
                    targetScroll = targetScroll - (children[i].posY + children[i].height - height) - (Fonts.normal.getHeight() << 1);
                    clampScroll();
                    onScrollChanged();
                }
                if (children[i].posY - lineHeight < (Fonts.normal.getHeight() << 1)) {
                    targetScroll += lineHeight - children[i].posY + (Fonts.normal.getHeight() << 1);
                    clampScroll();
                    onScrollChanged();
                }
            }
        }
    }
}
