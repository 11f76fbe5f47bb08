/*
 * Theme colour picker widget, 90×40 and centred on the screen, that shows five palette swatches
 * around MainCanvas.paletteIndex with the label beneath. Left and right keys or taps move the
 * index with wraparound and set a slide offset of ±30. paint and reset each step the offset 5 px
 * toward 0, and when it reaches 0 the selected palette colour is applied as the theme colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ThemeColorItem extends Widget
{
    /**
     * Slide offset in pixels; its sign gives the direction and 0 means at rest. It is only ever
     * ±30 or a multiple of 5 between, so stepping by 5 lands exactly on 0.
     */
    private int offset = 0;
    /**
     * Set when the slide reaches ±5 in reset, so the next reset asks for one more repaint for the
     * final frame.
     */
    private int pendingRepaints = 0;

    public ThemeColorItem(int y)
    {
        this.posY = y;
        this.width = 90;
        this.height = 40;
        // Centred using MainCanvas.screenWidth as it is at construction time.
        this.posX = (MainCanvas.screenWidth - this.width) / 2;
    }

    public final void paint(Graphics g)
    {
        // Unselected: plain white fill. Selected: a gradient colour fill with a rounded border,
        // whose height is the literal 40.
        if (!this.isSelected())
        {
            g.setColor(16777215);
            g.fillRect(this.posX + 1, this.posY + 1, this.width - 2, this.height - 2);
        }
        else
        {
            g.setColor(MainCanvas.gradientColors[70]);
            g.fillRect(this.posX + 1, this.posY + 1, this.width - 2, this.height - 2);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[20], this.posX, this.posY, this.width, 40, 1);
        }

        // The clip keeps sliding swatches inside the widget's border.
        g.setClip(this.posX + 1, this.posY + 1, this.width - 2, this.height - 2);
        g.setColor(MainCanvas.palette[MainCanvas.paletteIndex]);
        // The centre swatch is drawn as an 18 px square with a border while the offset is above 5.
        // At 5 or below, including every negative offset, it is the 30 px gradient panel.
        if (this.offset > 5)
        {
            g.fillRect(this.posX + (this.width - 20) / 2 + this.offset + 1, this.posY + 10, 18, 18);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], this.posX + (this.width - 20) / 2 + this.offset, this.posY + 10 - 1, 20, 20, 1);
        }
        else
            MainCanvas.drawGradientPanel(g, this.posX + (this.width - 30) / 2 + this.offset, this.posY + 5, 30, 30);

        // Adding palette.length before % keeps neighbour indices non-negative. Example: length 8
        // and index 0 give 7 and 6 for the two left swatches.
        g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + MainCanvas.palette.length - 1) % MainCanvas.palette.length]);
        // With width 90 the centre slot starts at posX + 30. The left swatches sit at +6 and -19,
        // and the right ones at +66 and +91, so the outer ones are partly clipped.
        g.fillRect(this.posX + (this.width - 30) / 2 - 20 - 4 + this.offset, this.posY + 10, 18, 18);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], this.posX + (this.width - 30) / 2 - 20 - 5 + this.offset, this.posY + 10 - 1, 20, 20, 1);
        g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + MainCanvas.palette.length - 2) % MainCanvas.palette.length]);
        g.fillRect(this.posX + (this.width - 30) / 2 - 40 - 9 + this.offset, this.posY + 10, 18, 18);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], this.posX + (this.width - 30) / 2 - 40 - 10 + this.offset, this.posY + 10 - 1, 20, 20, 1);
        g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + 1) % MainCanvas.palette.length]);
        g.fillRect(this.posX + (this.width - 30) / 2 + 30 + 6 + this.offset, this.posY + 10, 18, 18);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], this.posX + (this.width - 30) / 2 + 30 + 5 + this.offset, this.posY + 10 - 1, 20, 20, 1);
        g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + 2) % MainCanvas.palette.length]);
        g.fillRect(this.posX + (this.width - 30) / 2 + 30 + 20 + 11 + this.offset, this.posY + 10, 18, 18);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], this.posX + (this.width - 30) / 2 + 30 + 20 + 10 + this.offset, this.posY + 10 - 1, 20, 20, 1);
        // Each paint steps the offset by 5 toward 0, so a slide from 30 takes six steps. The theme
        // colour is applied only on the step that reaches 0.
        if (this.offset > 0)
        {
            this.offset -= 5;
            if (this.offset == 0)
                MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex]);
        }
        else if (this.offset < 0)
        {
            this.offset += 5;
            if (this.offset == 0)
                MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex]);
        }

        // The full-screen clip is restored before drawing the label below the widget.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (this.isSelected())
        {
            // The selected label is bold italic, and resetStyle afterwards stops that style from
            // carrying over to later uses of captionFont.
            Fonts.captionFont.setColor(255);
            Fonts.captionFont.setItalic(true);
            Fonts.captionFont.setBold(true);
            Fonts.captionFont.drawString(g, AppContext.getInstance().labelTheme, this.posX + this.width / 2, this.posY + this.height + 3, 1);
            Fonts.captionFont.resetStyle();
        }
        else
        {
            Fonts.captionFont.setColor(255);
            Fonts.captionFont.drawString(g, AppContext.getInstance().labelTheme, this.posX + this.width / 2, this.posY + this.height + 3, 1);
        }
    }

    public final String getName()
    {
        return "changeThemeItem";
    }

    public final void onKeyPressed(int keyCode)
    {
        // -3 moves to the previous colour and -4 to the next, both wrapping around the palette.
        // The new index is set at once and the offset only animates the move.
        if (keyCode == -3)
        {
            MainCanvas.paletteIndex = (MainCanvas.paletteIndex + MainCanvas.palette.length - 1) % MainCanvas.palette.length;
            this.offset = -30;
        }
        else if (keyCode == -4)
        {
            MainCanvas.paletteIndex = (MainCanvas.paletteIndex + 1) % MainCanvas.palette.length;
            this.offset = 30;
        }

        // Logs the index for every key, including keys that changed nothing.
        LogScreen.log(new StringBuffer("Theme color index: ").append(MainCanvas.paletteIndex).toString());
    }

    public final void onPointerPressed(int x, int y)
    {
        // Taps count only within the 40 px band below posY. More than 20 px left of centre acts as
        // -3, more than 20 px right acts as -4, and the middle 40 px does nothing.
        if (y > this.posY && y < this.posY + 30 + 10)
            if (x < this.posX + this.width / 2 - 20)
                this.onKeyPressed(-3);
            else if (x > this.posX + this.width / 2 + 20)
                this.onKeyPressed(-4);
    }

    public final void onPointerReleased(int x, int y)
    {
    }

    public final void reset()
    {
        super.reset();
        // Runs the one extra repaint owed from the previous call.
        if (this.pendingRepaints > 0)
        {
            MainCanvas.refreshScreen();
            --this.pendingRepaints;
        }

        // reset steps the offset as paint does, so a frame that calls both can move it 10 px. Each
        // step requests a screen refresh.
        if (this.offset > 0 && this.offset <= 30)
        {
            this.offset -= 5;
            if (this.offset == 0)
                MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex]);

            // At 5 px left, the next reset is marked to refresh once more, so the frame where the
            // offset reaches 0 is drawn.
            if (this.offset == 5)
                this.pendingRepaints = 1;

            MainCanvas.refreshScreen();
        }
        else if (this.offset < 0 && this.offset >= -30)
        {
            this.offset += 5;
            if (this.offset == 0)
                MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex]);

            if (this.offset == -5)
                this.pendingRepaints = 1;

            MainCanvas.refreshScreen();
        }
    }
}
