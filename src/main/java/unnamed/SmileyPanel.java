/*
 * Shows a centred grid of 28 emoticons in six rows, five per row and three in the last. A
 * highlight moves with the arrow keys, and the select keys or a touch run listener. The
 * constructor sizes and places the panel from the screen and builds the rows. Each row caches its
 * own y, so any posY change must be followed by layoutRows. After each key the panel scrolls so
 * that the selected row stays between the screen top and the command bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SmileyPanel extends Widget {
    public Action listener = null;
    /**
     * Index of the highlighted emoticon, kept in 0..27 by the key handlers.
     */
    public int selected = 0;

    private SmileyRow[] rows;
    /**
     * Grows by a quarter of any width beyond 128; a 240 px screen gives 128+28=156.
     */
    private int itemWidth = 128 + (MainCanvas.screenWidth-128)/4;
    /**
     * A 320 px tall screen gives 25+6=31 per row, so the panel is 186 px high.
     */
    private int rowHeight = 25 + MainCanvas.screenHeight/50;



    public SmileyPanel() {
        width = itemWidth;
        height = rowHeight * 6;
        posX = (MainCanvas.screenWidth - width) / 2;
        posY = (MainCanvas.screenHeight -Layout.commandBarHeight - height)/2;
        // Clamped so that a panel taller than the space above the command bar starts at the top;
        // the key handler later shifts it to reveal the lower rows.
        if(posY < 0) {
            posY = 0;
        }

        rows = new SmileyRow[6];
        rows[0] = new SmileyRow(this, 0, 4, posX, posY, itemWidth, rowHeight);
        rows[1] = new SmileyRow(this, 5, 9, posX, posY + rowHeight, itemWidth, rowHeight);
        rows[2] = new SmileyRow(this, 10, 14, posX, posY + rowHeight*2, itemWidth, rowHeight);
        rows[3] = new SmileyRow(this, 15, 19, posX, posY + rowHeight*3, itemWidth, rowHeight);
        rows[4] = new SmileyRow(this, 20, 24, posX, posY + rowHeight*4, itemWidth, rowHeight);
        rows[5] = new SmileyRow(this, 25, 27, posX, posY + rowHeight*5, itemWidth, rowHeight);
    }

    public final void paint(Graphics g) {
        // vẽ viền và nền
        LogScreen.log("Ve smiley panellllllllllllllllllllll" + "---------------@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        g.setColor(MainCanvas.gradientColors[40]);
        g.fillRect(posX, posY -3, width, height);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[40], posX - 1,posY -5, width + 3, height + 4, 1);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[30], posX - 2,posY -5, width + 3, height + 4, 1);
        MainCanvas.drawInsetGlow(g, 40, posX - 2, posY -5, width + 4, height + 4, 1);

        // vẽ các icon
        for (int i = 0; i < rows.length; i++) {
            SmileyRow row = rows[i];
            int xOffset = row.offset;
            for (int j = row.firstIndex; j <= row.lastIndex; j++) {
                // khung sáng quanh icon đang chọn
                if (j == row.panel.selected) {
                    g.setColor(0xffffff);
                    g.fillRect(row.x + xOffset, row.y + Emoticons.iconOffsetY[j], Emoticons.iconWidths[j], Emoticons.iconHeights[j]);
                    MainCanvas.drawRoundedBorder(g, 0xffffff, row.x + xOffset - 1, row.y - 1 + Emoticons.iconOffsetY[j], Emoticons.iconWidths[j] + 2, Emoticons.iconHeights[j] + 2, 1);
                    MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[62], row.x + xOffset - 2, row.y - 1 + Emoticons.iconOffsetY[j] - 1, Emoticons.iconWidths[j] + 4, Emoticons.iconHeights[j] + 4, 2);
                    MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[52], row.x + xOffset - 3, row.y - 1 + Emoticons.iconOffsetY[j] - 2, Emoticons.iconWidths[j] + 6, Emoticons.iconHeights[j] + 6, 3);
                }
                Emoticons.drawIcon(g, j, row.x + xOffset, row.y);
                xOffset = xOffset + Emoticons.iconWidths[j] + row.offset;
            }
        }
    }

    public final String getName() {
        return "smileyPanel";
    }

    // xử lí tương tác bàn phím
    public final void onKeyPressed(int keyCode) {
        if (keyCode == -4) {
            selected = (selected + 1) % 28;
        } else if (keyCode == -3) {
            selected = (selected + 28 - 1) % 28;
        } else if (keyCode == -1) {
            // Up from the top row wraps to the bottom row: index 1 goes to 26, and every other top
            // index goes to 27, since the last row holds only three icons. Elsewhere 7 moves to 2.
            if (selected >= rows[0].firstIndex && selected <= rows[0].lastIndex) {
                if (selected == 1) {
                    selected = 26;
                } else {
                    selected = 27;
                }
            } else {
                selected = (selected + 28 - 5) % 28;
            }
        } else if (keyCode == -2) {
            // Down from the last row wraps to the top row, so 25 goes to 2 and 27 to 4. Elsewhere
            // 21 goes to 26, and 23 would give 28, which is clamped to 27.
            if (selected >= rows[5].firstIndex && selected <= rows[5].lastIndex) {
                selected = (selected + 5) % 28;
            } else {
                selected = selected + 5;
                if (selected >= 28) selected = 27;
            }
        } else if (keyCode == -5 || keyCode == -6) {
            if (listener != null) listener.run();
        } else {
            MainCanvas.chatWindow.close();
        }

        // Finds the row holding the selection and moves the panel by exactly the overflow; a row
        // at y=-10 shifts posY down by 10.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].firstIndex <= selected && rows[i].lastIndex >= selected) {
                if (rows[i].y < 0) {
                    posY = posY - rows[i].y;
                    layoutRows();
                    parent.repaint();
                } else if (rows[i].y + rows[i].height > MainCanvas.screenHeight - Layout.commandBarHeight) {
                    posY = posY - (rows[i].y + rows[i].height - MainCanvas.screenHeight + Layout.commandBarHeight);
                    layoutRows();
                    parent.repaint();
                }
                break;
            }
        }
        parent.repaint();
    }

    // xử lí tương tác màn hình
    public final void onPointerPressed(int x, int y) {
        if (x < posX || x > posX+width || y < posY || y > posY+height) {
            MainCanvas.chatWindow.close();
            parent.repaint();
            return ;
        }
        for (int i = 0; i < rows.length; i++) {
            if (y >= rows[i].y && y <= rows[i].y + rows[i].height) {
                // Accumulates each icon's right edge relative to posX, and the first edge past the
                // touch picks that icon. A touch beyond a row's last icon selects nothing.
                int xOffset = 0;
                for (int j = rows[i].firstIndex; j <= rows[i].lastIndex; j++) {
                    xOffset = xOffset + rows[i].offset + Emoticons.iconWidths[j];
                    if (xOffset > x - posX) {
                        selected = j;
                        parent.repaint();
                        if(listener != null) {
                            listener.run();
                        }
                        return;
                    }
                }
                break;
            }
        }
        return;
    }

    public final void onPointerReleased(int x, int y) { }

    private void layoutRows() {
        rows[0].y = posY;
        rows[1].y = posY + rowHeight;
        rows[2].y = posY + rowHeight*2;
        rows[3].y = posY + rowHeight*3;
        rows[4].y = posY + rowHeight*4;
        rows[5].y = posY + rowHeight*5;
    }

}
