package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A single or multi-line text container.
 */
public final class WrappedTextBox extends Widget {

    private String title;
    private String[] lines;
    /** Anchor of the text lines: 0 left, 1 centre, 2 right. */
    public int alignment = 1;

    /**
     * Constructs a <code>WrappedTextBox</code> instance.
     * 
     * @param title the title of the text box.
     * @param text the text contained in the text box.
     * @param width the width of the text box.
     */
    public WrappedTextBox(final String title, final String text, final int width) {
        this.title = title;
        this.width = width;

        // With null text, lines stays null and height unset until setText or setLines; paint skips
        // missing lines.
        if (text != null) {
            wrapText(text);
        }
    }

    /**
     * Wrap the text.
     *
     * @param text the text to format.
     */
    private void wrapText(final String text) {
        lines = Fonts.wrap(text, width, Fonts.normal);
        // Each line takes font height plus 4, and header height plus 4 is reserved even with no
        // title. Example: 3 lines, font 12, header 14 give 66.
        height = lines.length * (Fonts.normal.getHeight() + 4) + Fonts.header.getHeight() + 4;
    }

    /**
     * Set the text value.
     *
     * @param text the text to set.
     */
    public final void setText(final String text) {
        wrapText(text);
    }

    /**
     * set the lines of this text box.
     *
     * @param lines the lines of text.
     */
    public final void setLines(final String[] lines) {
        this.lines = lines;
        height = lines.length * (Fonts.normal.getHeight() + 4) + Fonts.header.getHeight() + 4;
    }

    /**
     * Paint the text box on the device.
     *
     * @param g device.
     */
    public final void paint(final Graphics g) {
        int startY = posY;

        if (title != null && title.length() > 0) {
            Fonts.header.setColor(0xff);
            Fonts.header.drawString(g, title, posX + width / 2, posY, 1);
            // Lines start below the title only when there is one; otherwise they start at posY,
            // inside the reserved height.
            startY = posY + Fonts.header.getHeight() + 4;
        }

        if (lines != null && lines.length > 0) {
            Fonts.normal.setColor(0x00);
            for (int i = 0; i < lines.length; i++) {
                Fonts.normal.drawString(g, lines[i], posX + width * alignment / 2, startY + i * (Fonts.normal.getHeight() + 4), alignment);
            }
        }
        if (isSelected()) {
            // The border starts 2 pixels above posY.
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[40], posX, posY - 2, width, height, 1);
        }
    }

    /**
     * Do nothing.
     *
     * @param keyCode the key pressed.
     */
    public final void onKeyPressed(final int keyCode) {
    }

    public final void onPointerPressed(final int x, final int y) {
    }

    public final void onPointerReleased(final int x, final int y) {
    }

    public final String getName() {
        return "olaTextBox";
    }
}
