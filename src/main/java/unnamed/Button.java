/*
 * Draws a labelled button and runs its action on key -5 or on a pointer release inside its bounds.
 * A press alone does nothing, so a tap must end inside the button to fire.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A push button: a label in a rounded box. Key -5 or a tap inside it runs its action.
 */
public final class Button extends Widget {
    private String label;
    private Action action;
    /** The shade the selected gradient runs to; shade is the one it starts from. */
    public int toShade = 75;

    public Button(String label, Action action, int x, int y, int w, int h) {
        this.label = label;
        this.action = action;
        posX = x;
        posY = y;
        width = w;
        height = h;
    }

    public final void paint(Graphics g) {
        if (isSelected()) {
            // Selected: a gradient from shade to toShade with white bold text. Otherwise: black
            // regular text with no fill. The label is centred both ways; for a 30-pixel height and
            // a 14-pixel font, the text starts 8 pixels down.
            MainCanvas.drawGradientFrame(g, posX, posY, width, height, shade, toShade);
            Fonts.bold.setColor(0xffffff);
            Fonts.bold.drawText(g, label, posX + width / 2, posY + (height - Fonts.bold.getHeight()) / 2, 1);
        } else {
            Fonts.regular.setColor(0x000000);
            Fonts.regular.drawText(g, label, posX + width / 2, posY + (height - Fonts.regular.getHeight()) / 2, 1);
        }
        // The border is drawn last, over the fill, in both states.
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], posX, posY, width, height, 1);
    }

    public final String getName() {
        return "olaButton";
    }

    public final void onKeyPressed(int keyCode) {
        if (keyCode == -5 && action != null) {
            action.run();
        }
    }

    public final void onPointerPressed(int x, int y) {
    }

    public final void onPointerReleased(int x, int y) {
        // Edges count as inside: x equal to posX + width still fires.
        if (x >= posX && x <= posX + width && y >= posY && y <= posY + height) {
            // Routing through onKeyPressed keeps the null check and the run call in one place.
            onKeyPressed(-5);
        }
    }
}
