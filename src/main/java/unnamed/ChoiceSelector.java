/*
 * A one-line horizontal picker that shows one option between a left and a right arrow and steps
 * through the options with wraparound. Options come either as plain strings or as MenuItems; with
 * MenuItems the ids become the labels and the display names are what gets drawn. A key press
 * starts a short countdown that reset() advances, sliding the text and switching the selection
 * partway through. A pointer press only marks an arrow, and a release inside an arrow zone makes
 * the step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ChoiceSelector
        extends Widget {

    private String[] labels;
    /**
     * Counts remaining reset() calls of a key-started step toward the previous option; 0 means no
     * step is running.
     */
    private int leftSteps = 0;
    private int rightSteps = 0;
    /**
     * 0 for none, 1 for the left arrow held, 2 for the right arrow held; set on pointer press and
     * cleared on release.
     */
    private int pressedSide = 0;
    public int selectedIndex = 0;
    public MenuItem[] items = null;
    private String title = "";
    /** Width of each arrow's tap zone: the triangle is drawn 4 to 12 px in from its edge. */
    public static int arrowWidth = 15;

    /**
     * Scans every label, so with duplicates the last match wins; no match or a null label leaves
     * selectedIndex unchanged.
     */
    public final void selectLabel(String label) {
        if (label == null) {
            return;
        }
        for (int i = 0; i < this.labels.length; i++) {
            if (label.equals(this.labels[i])) {
                this.selectedIndex = i;
            }
        }
    }

    public ChoiceSelector(String[] options, String title, int x, int y, int w) {
        this.labels = options;
        this.title = title;
        this.posX = x;
        this.posY = y;
        this.width = w;
        // One body-font line plus 6 px of padding; shade 40 is the value paint passes to
        // drawGlowFrame when selected.
        this.height = Fonts.body.getHeight() + 6;
        this.shade = 40;
    }

    public ChoiceSelector(MenuItem[] options, String title, int x, int y, int w) {
        this.items = options;
        if (options != null) {
            this.labels = new String[options.length];
        }
        for (int i = 0; i < options.length; i++) {
            // Labels hold the item ids, so selectLabel and getSelectedLabel work with ids, not
            // display names.
            this.labels[i] = options[i].getId();
        }
        this.title = title;
        this.posX = x;
        this.posY = y;
        this.width = w;
        this.height = Fonts.body.getHeight() + 6;
        this.shade = 40;
    }

    public final String getName() {
        return "horizontalList";
    }

    public final void paint(Graphics g) {
        String s = this.labels[this.selectedIndex];

        MainCanvas.drawScrollTrack(g, this.posX, this.posY, this.width, this.height, 4);

        g.setColor(MainCanvas.gradientColors[10]);
        g.fillRect(this.posX + arrowWidth, this.posY + 1, 1, this.height - 2);
        g.fillRect((this.posX + this.width) - arrowWidth, this.posY + 1, 1, this.height - 2);

        if (this.title != null && this.title.length() > 0) {
            Fonts.caption.setColor(255);
            Fonts.caption.drawString(g, this.title, this.posX + this.width / 2, this.posY - Fonts.body.getHeight(), 1);
        }
        // With items present, the drawn text is the item's display name rather than its id label.
        if (this.items != null && this.items[this.selectedIndex] != null) {
            if (this.items[this.selectedIndex] instanceof BuddyInfo) {
                s = ((BuddyInfo) this.items[this.selectedIndex]).getDisplayName();
            } else {
                s = this.items[this.selectedIndex].getDisplayName();
            }
            if (s == null) {
                s = this.items[this.selectedIndex].getDisplayName();
            }
        }
        if (this.isSelected()) {
            Fonts.header.setColor(0xFFFFFF);
            // Clips to the strip between the arrow dividers: with width 100 and arrowWidth 15, the
            // text may use 66 px starting 17 px in.
            g.setClip(this.posX + arrowWidth + 2, this.posY, this.width - 2 * arrowWidth - 4, this.height);
            // slide the text while a step is running
            int dx = 0;
            // A left step slides the text left by 10 px per remaining count (-20 after the first
            // reset call); a right step overrides this if both are set.
            if (this.leftSteps > 0 || this.pressedSide == 1) {
                dx = -10 * this.leftSteps;
            }
            if (this.rightSteps > 0 || this.pressedSide == 2) {
                dx = 10 * this.rightSteps;
            }
            // 30 equals two default arrow widths: text that fits is drawn at the centre x, and
            // longer text starts just past the left divider and is cut by the clip.
            if (this.width - 30 > Fonts.header.stringWidth(s)) {
                Fonts.header.drawString(g, s, this.posX + this.width / 2 + dx, this.posY + (this.height - Fonts.header.getHeight()) / 2, 1);
            } else {
                Fonts.header.drawString(g, s, this.posX + 2 + ChoiceSelector.arrowWidth + dx, this.posY + (this.height - Fonts.header.getHeight()) / 2, 0);
            }
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        } else {
            Fonts.body.setColor(0);
            if (this.width - 30 > Fonts.body.stringWidth(s)) {
                Fonts.body.drawString(g, s, this.posX + this.width / 2, this.posY + (this.height - Fonts.body.getHeight()) / 2, 1);
            } else {
                g.setClip(this.posX + arrowWidth + 2, this.posY, this.width - 2 * arrowWidth - 4, this.height);
                Fonts.body.drawString(g, s, this.posX + 2 + ChoiceSelector.arrowWidth, this.posY + (this.height - Fonts.body.getHeight()) / 2, 0);
                g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            }
        }
        g.setColor(MainCanvas.gradientColors[10]);
        int dx = 0;
        // While a side is stepping or held, its arrow shifts 1 px to the right, giving a pressed
        // look.
        if (this.leftSteps > 0 || this.pressedSide == 1) {
            dx = 1;
        }
        int cw = this.width - arrowWidth;
        if (this.rightSteps > 0 || this.pressedSide == 2) {
            cw++;
        }
        g.fillTriangle(this.posX + 4 + dx, this.posY + this.height / 2, this.posX + 4 + 7 + dx, this.posY + this.height / 2 - 3, this.posX + 4 + 7 + dx, this.posY + this.height / 2 + 4);
        // The right arrow points right: with width 100, cw is 85, so its base sits at posX+90 and
        // its tip at posX+97.
        g.fillTriangle(this.posX + 4 + 1 + cw, this.posY + this.height / 2 - 3, this.posX + 4 + 1 + cw, this.posY + this.height / 2 + 4, this.posX + 4 + 8 + cw, this.posY + this.height / 2);
        if (this.isSelected()) {
            g.setColor(MainCanvas.gradientColors[60]);
            MainCanvas.drawGlowFrame(g, this.shade, this.posX, this.posY, this.width, this.height, 1);
        } else {
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[70], this.posX, this.posY, this.width, (this.height) + 1, 1);
        }
    }

    public final void clearHandlers() {
    }

    public final void onKeyPressed(int key) {
        // Key codes -3 and -4 only arm a three-count step; the selection itself changes inside
        // reset().
        if (key == -3) {
            this.leftSteps = 3;
        } else if (key == -4) {
            this.rightSteps = 3;
        }
    }

    public final void onPointerPressed(int x, int y) {

        // The left zone is tested first, so on a widget narrower than two arrow zones the left
        // arrow wins where the zones overlap.
        if (x >= this.posX && x <= this.posX + arrowWidth && y >= this.posY && y <= this.posY + this.height) {
            this.pressedSide = 1;
        } else if (x >= this.posX + this.width - arrowWidth && x <= this.posX + this.width && y >= this.posY && y <= this.posY + this.height) {
            this.pressedSide = 2;
        }
    }

    /**
     * The step happens on release inside either arrow zone, wherever the press began; pressedSide
     * is cleared in every case.
     */
    public final void onPointerReleased(int x, int y) {

        if (x >= this.posX && x <= this.posX + arrowWidth && y >= this.posY && y <= this.posY + this.height) {
            // Adding labels.length before subtracting keeps the operand non-negative under Java's
            // %, so with 3 labels index 0 wraps to 2.
            this.selectedIndex = (this.selectedIndex + this.labels.length - 1) % this.labels.length;
        } else if (x >= this.posX + this.width - arrowWidth && x <= this.posX + this.width && y >= this.posY && y <= this.posY + this.height) {
            this.selectedIndex = (this.selectedIndex + 1) % this.labels.length;
        }

        this.pressedSide = 0;
    }

    public final void reset() {
        // count the step animation down and switch the selection near its end
        if (this.leftSteps > 0) {
            --this.leftSteps;
            MainCanvas.refreshScreen();
        }
        // This is checked after the decrement. Starting from 3, the first call leaves 2, the
        // second reaches 1 and selects the previous option, and the third reaches 0, so one
        // uninterrupted countdown moves exactly one step.
        if (this.leftSteps == 1) {
            this.selectedIndex = (this.selectedIndex + this.labels.length - 1) % this.labels.length;
        }
        if (this.rightSteps > 0) {
            --this.rightSteps;
            MainCanvas.refreshScreen();
        }
        if (this.rightSteps == 1) {
            this.selectedIndex = (this.selectedIndex + 1) % this.labels.length;
        }
    }

    public final String getSelectedLabel() {
        return this.labels[this.selectedIndex];
    }
}
