/*
 * Draws a vertically scrolling list of MenuItems from a BaseForm model, where the selected row is
 * drawn taller, with a second line and a highlight box. Key presses, taps and drags change the
 * selection or targetOffset. reset(), called repeatedly, eases scrollOffset toward targetOffset
 * and springs back overscroll. It also redraws just the selected row to animate a long label,
 * using the Graphics saved by the last paint(). Rows after the selected one are pushed down by
 * selectedHeight minus itemHeight. Selecting runs onSelect, or in check mode toggles a leaf item's
 * check flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TreeView extends Widget {
    /**
     * Gap above the first row; setCaption raises it to the title font height plus 5 so the rows
     * sit under the caption.
     */
    private int padding = 5;
    /**
     * Static, so every constructor call rewrites it for all TreeViews; the 20 and 35 here only
     * apply before the first instance is built.
     */
    private static int itemHeight = 20;
    private static int selectedHeight = 35;
    private BaseForm model;
    /**
     * Rows are placed at index * itemHeight + scrollOffset, so a negative value moves them up; a
     * targetOffset above 0 is overscroll that reset() pulls back.
     */
    private int scrollOffset;
    private int targetOffset;
    /**
     * Set by any drag during a press, so that the release is not treated as a tap.
     */
    private boolean scrolling = false;
    private boolean pressed = false;
    public String title = AppContext.getText().msgEmptyList;
    /**
     * Horizontal marquee shift of the selected long label; it moves by textScrollStep pixels per
     * frame and reverses at either end.
     */
    private int textScroll = 0;
    private int textScrollStep = -2;
    protected Action onSelect = null;
    private String caption = "";
    private MenuItem currentItem;
    protected boolean checkable = false;
    public int selectedY = 0;
    /**
     * Set by paint() when the selected label was too long and was scrolled; reset() only animates
     * the marquee while this is true.
     */
    private boolean textScrolled = false;
    /**
     * textX and checkOffset cache the selected row's icon-plus-check offset and check padding from
     * paint(), for reset()'s single-row redraw.
     */
    private int textX = 0;
    private int checkOffset = 0;
    /**
     * The last Graphics passed to paint(); reset() draws into it between full paints.
     */
    private Graphics graphics;

    public TreeView(int x, int y, int width, int height) {
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
        // Example: a 14 px normal font gives itemHeight 20 and selectedHeight 35, which leaves
        // room for the label plus the hint line.
        itemHeight = Fonts.normalFont.getHeight() + 6;
        selectedHeight = 2 * itemHeight - 5;
    }

    public final void clearHandlers() {
        // Only the listener and the items are dropped; the model reference stays, so later paints
        // still query it.
        if (model != null) {
            model.listener = null;
            model.items = null;
        }
    }

    public final void paint(Graphics g) {
        this.graphics = g;
        g.setClip(posX, posY, width, height);
        g.setColor(0x00ffffff);
        g.fillRect(posX + 1, posY + 1, width - 2, height - 2);

        // paint() assumes setModel was called; an empty model shows only the centred title text.
        if (model.count() == 0) {
            Fonts.titleFont.setColor(255);
            Fonts.drawCenteredText(g, Fonts.titleFont, title, posX, posY + 5, width, height - 5, 1);
        } else {
            // The caption scrolls with the list and is no longer drawn once it lies more than its
            // height plus 10 px above the top.
            if (scrollOffset > -Fonts.titleFont.getHeight() - 10) {
                Fonts.titleFont.setColor(255);
                Fonts.titleFont.drawString(g, caption, posX + width / 2, posY + scrollOffset + 3, 1);
            }

            g.setColor(MainCanvas.gradientColors[60]);
            // Top of the highlight box; this is the selected row's plain position, because no row
            // above it is enlarged.
            selectedY = posY + model.getSelectedIndex() * itemHeight + scrollOffset + 1 + padding;
            paintSelectionBox(g);

            // Rows are drawn from the last to the first, each taking its y from its index,
            // scrollOffset and padding.
            for (int index = model.count() - 1; index >= 0; index--) {
                currentItem = model.getItem(index);

                if (currentItem != null) {
                    int smileyWidth = Emoticons.getSmileyWidth(currentItem.iconId);
                    int checkPadding;
                    // In check mode leaf items are indented 10 px to leave room for the check
                    // mark, and 2 px otherwise; groups get no indent.
                    if (!(currentItem instanceof ItemGroup)) {
                        if (checkable) {
                            checkPadding = 10;
                        } else {
                            checkPadding = 2;
                        }
                    } else {
                        checkPadding = 0;
                    }

                    int iconTextOffset = smileyWidth + checkPadding;

                    // Skips rows wholly outside the view: the row top must be above the bottom
                    // edge, and its bottom, counted with the taller selected height, below the top
                    // edge.
                    if (index * itemHeight + scrollOffset + padding < height && index * itemHeight + selectedHeight + scrollOffset > 0) {
                        Fonts.normalFont.setColor(0);

                        // Rows after the selected one move down by selectedHeight - itemHeight;
                        // with 20 and 35, row 3 under selection 1 starts 15 px lower.
                        int scrollOffsetAdjust = index > model.getSelectedIndex() ? 1 : 0;

                        if (index == model.getSelectedIndex()) {
                            textX = iconTextOffset;
                            checkOffset = checkPadding;

                            Fonts.boldFont.setColor(16777215); // 0xFFFFFF in decimal

                            // The selected row gets a bold white second line, one normal-font
                            // height below the label. It shows altLabel when useAltLabel is set
                            // and altLabel is non-empty, else the hint, else a dash placeholder.
                            if (currentItem.useAltLabel && currentItem.altLabel != null && currentItem.altLabel.length() > 0) {
                                Fonts.boldFont.drawString(
                                    g,
                                    currentItem.altLabel,
                                    2 + posX + 10 + iconTextOffset,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.boldFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + Fonts.normalFont.getHeight() + padding,
                                    0
                                );
                            } else if (currentItem.hint != null && currentItem.hint.length() > 0) {
                                Fonts.boldFont.drawString(
                                    g,
                                    currentItem.hint,
                                    2 + posX + 10 + iconTextOffset,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.boldFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + Fonts.normalFont.getHeight() + padding,
                                    0
                                );
                            } else {
                                Fonts.boldFont.drawString(
                                    g,
                                    "------",
                                    2 + posX + 10 + iconTextOffset,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.boldFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + Fonts.normalFont.getHeight() + padding,
                                    0
                                );
                            }

                            Fonts.normalFont.setColor(0); // Set color back to black after bold text
                        }

                        // Only the selected label scrolls, and only when it is wider than width
                        // minus 12 minus the icon offset; other long labels are drawn at a fixed
                        // x.
                        if (index == model.getSelectedIndex() && Fonts.normalFont.getWidth(currentItem.label) > width - 10 - 2 - iconTextOffset) {
                            // Long label, scroll if selected
                            g.setClip(posX + 5, posY, width - 13, height);

                            if (currentItem instanceof ItemGroup) {
                                Fonts.titleFont.setColor(255);
                                Fonts.titleFont.drawString(
                                    g,
                                    currentItem.label,
                                    2 + posX + 10 + iconTextOffset + textScroll,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.titleFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                                    0
                                );
                            } else {
                                Fonts.normalFont.setColor(0);
                                Fonts.normalFont.drawString(
                                    g,
                                    currentItem.label,
                                    2 + posX + 10 + iconTextOffset + textScroll,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.normalFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                                    0
                                );
                            }

                            // Update text scroll position
                            if (parent == null || parent.state == 0) {
                                // The marquee advances only while there is no parent or the
                                // parent's state is 0; otherwise it holds still.
                                textScroll += textScrollStep;
                            }

                            // Reverse scroll direction if end reached
                            if (textScroll > 0 || textScroll < width - 10 - 2 - iconTextOffset - Fonts.normalFont.getWidth(currentItem.label) - 10) {
                                // Example: with 100 px of room and a 130 px label, the lower bound
                                // is 100 - 130 - 10 = -40. The text moves left 2 px per paint
                                // until it passes -40, then moves back right until it passes 0.
                                textScrollStep = -textScrollStep;
                            }

                            // Restore clipping
                            g.setClip(posX + 2, posY + 2, width - 4, height - 4);
                            // Tells reset() there is a marquee to keep animating between full
                            // paints.
                            textScrolled = true;
                        } else {
                            // Draw label without scrolling
                            if (currentItem instanceof ItemGroup) {
                                Fonts.titleFont.setColor(255);
                                Fonts.titleFont.drawString(
                                    g,
                                    currentItem.label,
                                    2 + posX + 10 + iconTextOffset,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.titleFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                                    0
                                );
                            } else {
                                Fonts.normalFont.setColor(0);
                                Fonts.normalFont.drawString(
                                    g,
                                    currentItem.label,
                                    2 + posX + 10 + iconTextOffset,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Fonts.normalFont.getHeight()) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                                    0
                                );
                            }
                        }

                        // Draw icons
                        Emoticons.drawSmiley(
                            g,
                            currentItem.iconId,
                            posX + 10 - 2 + checkPadding,
                            posY + index * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                            0
                        );
                        // extraIconA and state are drawn as further smiley ids, 3 px left of the
                        // main icon and centred on the main icon's height.
                        Emoticons.drawSmiley(
                            g,
                            currentItem.extraIconA,
                            posX + 10 - 2 + checkPadding - 3,
                            posY + index * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                            0
                        );
                        Emoticons.drawSmiley(
                            g,
                            currentItem.state,
                            posX + 10 - 2 + checkPadding - 3,
                            posY + index * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding,
                            0
                        );

                        if (checkable && !(currentItem instanceof ItemGroup)) {
                            if (currentItem.checked) {
                                // In check mode, leaves get smiley -8 when checked and -9 when
                                // not, drawn with anchor 3 at the icon's vertical middle.
                                Emoticons.drawSmiley(
                                    g,
                                    -8,
                                    posX + 10 - 2 + checkPadding - 6,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding + Emoticons.getSmileyHeight(currentItem.iconId) / 2,
                                    3
                                );
                            } else {
                                Emoticons.drawSmiley(
                                    g,
                                    -9,
                                    posX + 10 - 2 + checkPadding - 6,
                                    posY + index * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + scrollOffsetAdjust * (selectedHeight - itemHeight) + padding + Emoticons.getSmileyHeight(currentItem.iconId) / 2,
                                    3
                                );
                            }
                        }
                    }
                }
            }
        }

        // The clip is reset to the full screen so the two borders are not cut off.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        MainCanvas.drawBorder(g, MainCanvas.gradientColors[10], posX, posY, width, height);
        MainCanvas.drawBorder(g, MainCanvas.gradientColors[40], posX + 1, posY + 1, width - 2, height - 2);
    }

    private void paintSelectionBox(Graphics g) {
        // The gradient spans width - 9 px from posX + 4 and is selectedHeight - 3 tall; the
        // rounded border is width - 6 px wide from posX + 3 and selectedHeight tall.
        MainCanvas.drawVerticalGradient(g, posX + 5 - 1, selectedY, posX + width - posX - 6 - 5 + 2, selectedHeight - 3, 55, 40);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], posX + 5 - 2, selectedY - 1, posX + width - posX - 6 - 5 + 5, selectedHeight, 1);
    }

    // Returns the absolute Y position of the center of the selected item
    public final int getSelectedCenterY() {
        // Uses itemHeight, not selectedHeight, so the point is the middle of the label line inside
        // the taller selected row.
        return posY + model.getSelectedIndex() * itemHeight + scrollOffset + 1 + padding + itemHeight / 2;
    }

    public String getName() {
        return "treeItem";
    }

    public final BaseForm getModel() {
        return model;
    }

    public void setModel(BaseForm model) {
        // attach links the model back to this view; a null model fails here.
        this.model = model;
        model.attach(this);
    }

    private void scrollToItem(int targetIndex) {
        // The model's index is read back instead of using targetIndex, so whatever index the model
        // keeps decides the scroll.
        model.setSelectedIndex(targetIndex);
        int selectedIdx = model.getSelectedIndex();

        // Scrolls only if the selected row plus one row below runs past the bottom, or the row
        // above it is cut at the top; only targetOffset changes, and reset() animates the move.
        // Example: height 200, rows 20/35, padding 5, index 8, offset 0: 35 + 180 > 200, so
        // targetOffset = 200 - 180 - 35 - 5 = -20.
        if (scrollOffset + selectedHeight + (selectedIdx + 1) * itemHeight > height) {
            targetOffset = posY + height - (selectedIdx + 1) * itemHeight - posY - selectedHeight - padding;
        } else if (scrollOffset + (selectedIdx - 1) * itemHeight < 0) {
            // Keeps one row visible above the selection, and posY cancels out; for example, index
            // 4 gives targetOffset -60.
            targetOffset = posY - (selectedIdx - 1) * itemHeight - posY;
        }
    }

    /**
     * Applies the same bounds as scrollToItem, for a selection that changed without going through
     * it.
     */
    public final void clampScroll() {
        int selectedIdx = model.getSelectedIndex();

        if (scrollOffset + selectedHeight + (selectedIdx + 1) * itemHeight > height) {
            targetOffset = posY + height - (selectedIdx + 1) * itemHeight - posY - selectedHeight - padding;
        } else if (scrollOffset + (selectedIdx - 1) * itemHeight < 0) {
            targetOffset = posY - (selectedIdx - 1) * itemHeight - posY;
        }
    }

    public final void onKeyPressed(int keyCode) {
        // Any key restarts the marquee from its start position.
        resetTextScroll();

        // -1 moves the selection up one row, -2 moves it down one, -5 activates, and -3 or -4 do
        // nothing. parent must be non-null, since it is always invalidated.
        if (keyCode == -1) {
            scrollToItem(model.getSelectedIndex() - 1);
        } else if (keyCode == -2) {
            scrollToItem(model.getSelectedIndex() + 1);
        } else if (keyCode != -3 && keyCode != -4 && keyCode == -5) {
            activateItem();
        }

        parent.invalidate();
    }

    protected void activateItem() {
        // Check mode toggles the selected item only when it has no sub-item array; groups never
        // toggle, and onSelect is not run.
        if (checkable) {
            boolean isLeaf;
            MenuItem selectedItem = model.getItem(model.getSelectedIndex());

            if (selectedItem.getSubItems() != null) {
                isLeaf = false;
            } else {
                isLeaf = true;
            }

            if (isLeaf) {
                MenuItem toggleItem = model.getItem(model.getSelectedIndex());
                toggleItem.checked = !toggleItem.checked;
            }
        } else if (onSelect != null) {
            onSelect.run();
        }
    }

    public final void onPointerPressed(int x, int y) {
        // A press only arms tap handling; the row is chosen on release.
        pressed = true;
        scrolling = false;
    }

    public final void onPointerReleased(int x, int y) {
        if (pressed) {
            pressed = false;

            if (!scrolling) {
                resetTextScroll();

                // Taps in the rightmost 6 px or outside the view select nothing, but they still
                // repaint the parent.
                if (x >= posX && x <= posX + width - 6 && y >= posY && y <= posY + height) {
                    int previousIndex = model.getSelectedIndex();
                    // Example: itemHeight 20, selectedHeight 35, padding 5, posY and scrollOffset
                    // 0, selection 1. A tap at y = 70 first gives 65 / 20 = 3, which is past the
                    // selection, so it is redone as (70 - 15 - 5) / 20 = 2, the row that starts at
                    // y 60.
                    int newIndex = (y - padding - posY - scrollOffset) / itemHeight;

                    if (newIndex > model.getSelectedIndex()) {
                        newIndex = (y - (selectedHeight - itemHeight) - posY - scrollOffset - padding) / itemHeight;
                    }

                    // Tapping a different row only selects it; tapping the already selected row
                    // selects it again and activates it.
                    if (newIndex != previousIndex) {
                        scrollToItem(newIndex);
                    } else if (!scrolling) {
                        scrollToItem(newIndex);
                        activateItem();
                    }
                }

                parent.invalidate();
            }
        }
    }

    public final void resetTextScroll() {
        textScroll = 0;
        textScrollStep = -2;
        textScrolled = false;
    }

    public final void onDragY(int dy) {
        scrolling = true;
        // Drag distance moves targetOffset directly; reset() then eases scrollOffset after it and,
        // once released, springs back any overscroll.
        targetOffset += dy;
    }

    public void reset() {
        // Called per frame: it refreshes the model and repaints the parent once whenever the model
        // reports dirty.
        model.refresh();
        if (model.dirty) {
            parent.invalidate();
            model.dirty = false;
        }

        if (scrollOffset != targetOffset) {
            // With flyingEffect on, a gap of 3 px or more closes by a third per call (30, 20, 14,
            // 10, 7, 5, 4, 3, 2), and the last 2 px snap; otherwise the jump is immediate.
            if (MainCanvas.flyingEffect && (targetOffset - scrollOffset <= -3 || targetOffset - scrollOffset >= 3)) {
                scrollOffset += (targetOffset - scrollOffset) / 3;
            } else {
                scrollOffset = targetOffset;
            }
            parent.invalidate();
        }

        // While a press is held, the overscroll spring-back and the marquee redraw wait.
        if (pressed) {
            return;
        }

        // Overscroll above the top is halved each call, for example 40, 20, 10.
        if (targetOffset > 0) {
            targetOffset -= targetOffset / 2;
        } else if ((model.count() - 1) * itemHeight + selectedHeight < -targetOffset + height - 3 * padding) {
            targetOffset += (-targetOffset + height - (model.count() - 1) * itemHeight - selectedHeight) / 2;
        }

        // This needs a prior paint(): textScrolled is only set there, so graphics is non-null by
        // then.
        if (model.count() > 0 && textScrolled && parent != null && parent.state == 0 && parent.animationEnabled) {
            // Redraw only the selected row so its long label keeps scrolling
            Graphics g = graphics;
            if (parent == null || parent.state == 0) {
                currentItem = model.getItem(model.getSelectedIndex());
                if (currentItem != null) {
                    int checkPadding;
                    if (!(currentItem instanceof ItemGroup)) {
                        if (checkable) {
                            checkPadding = 10;
                        } else {
                            checkPadding = 2;
                        }
                    } else {
                        checkPadding = 0;
                    }
                    int smileyWidth = Emoticons.getSmileyWidth(currentItem.iconId);
                    // If the label now fits, the marquee is reset and nothing is drawn.
                    if (Fonts.normalFont.getWidth(currentItem.label) <= width - 10 - 2 - smileyWidth - checkPadding) {
                        resetTextScroll();
                        return;
                    }

                    g.setClip(posX, posY, width, height);
                    g.setColor(MainCanvas.gradientColors[60]);
                    selectedY = posY + model.getSelectedIndex() * itemHeight + scrollOffset + 1 + padding;
                    paintSelectionBox(g);

                    Fonts.boldFont.setColor(16777215);
                    // The second line's y has no enlarged-row shift, because the selected row
                    // itself is never shifted.
                    if (currentItem.useAltLabel && currentItem.altLabel != null && currentItem.altLabel.length() > 0) {
                        Fonts.boldFont.drawString(
                            g,
                            currentItem.altLabel,
                            2 + posX + 10 + textX,
                            posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Fonts.boldFont.getHeight()) / 2 + Fonts.normalFont.getHeight() + padding,
                            0
                        );
                    } else if (currentItem.hint != null && currentItem.hint.length() > 0) {
                        Fonts.boldFont.drawString(
                            g,
                            currentItem.hint,
                            2 + posX + 10 + textX,
                            posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Fonts.boldFont.getHeight()) / 2 + Fonts.normalFont.getHeight() + padding,
                            0
                        );
                    } else {
                        Fonts.boldFont.drawString(
                            g,
                            "------",
                            2 + posX + 10 + textX,
                            posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Fonts.boldFont.getHeight()) / 2 + Fonts.normalFont.getHeight() + padding,
                            0
                        );
                    }

                    g.setClip(posX + 8, posY, width - 17, height);

                    if (currentItem instanceof ItemGroup) {
                        Fonts.titleFont.setColor(255);
                        Fonts.titleFont.drawString(
                            g,
                            currentItem.label,
                            2 + posX + 10 + textX + textScroll,
                            posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Fonts.titleFont.getHeight()) / 2 + padding,
                            0
                        );
                    } else {
                        Fonts.normalFont.setColor(0);
                        Fonts.normalFont.drawString(
                            g,
                            currentItem.label,
                            2 + posX + 10 + textX + textScroll,
                            posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Fonts.normalFont.getHeight()) / 2 + padding,
                            0
                        );
                    }

                    // Unlike in paint(), this step does not check parent state itself, since the
                    // outer condition already required state 0.
                    textScroll += textScrollStep;

                    if (textScroll > 0 || textScroll < width - 10 - 2 - textX - Fonts.normalFont.getWidth(currentItem.label) - 10) {
                        textScrollStep = -textScrollStep;
                    }

                    g.setClip(posX + 2, posY + 2, width - 4, height - 4);

                    Emoticons.drawSmiley(
                        g,
                        currentItem.iconId,
                        posX + 10 - 2 + checkOffset,
                        posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + padding,
                        0
                    );
                    Emoticons.drawSmiley(
                        g,
                        currentItem.extraIconA,
                        posX + 10 - 2 + checkOffset - 3,
                        posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + padding,
                        0
                    );
                    Emoticons.drawSmiley(
                        g,
                        currentItem.state,
                        posX + 10 - 2 + checkOffset - 3,
                        posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + padding,
                        0
                    );

                    g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

                    // The check mark uses the freshly computed checkPadding, while the icons above
                    // use the checkOffset cached by paint().
                    if (checkable && !(currentItem instanceof ItemGroup)) {
                        if (currentItem.checked) {
                            Emoticons.drawSmiley(
                                g,
                                -8,
                                posX + 10 - 2 + checkPadding - 6,
                                posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + padding + Emoticons.getSmileyHeight(currentItem.iconId) / 2,
                                3
                            );
                        } else {
                            Emoticons.drawSmiley(
                                g,
                                -9,
                                posX + 10 - 2 + checkPadding - 6,
                                posY + model.getSelectedIndex() * itemHeight + scrollOffset + (itemHeight - Emoticons.getSmileyHeight(currentItem.iconId)) / 2 + padding + Emoticons.getSmileyHeight(currentItem.iconId) / 2,
                                3
                            );
                        }
                    }

                    // Sets the canvas repaint flag, because this drawing happened outside paint().
                    MainCanvas.needsRepaint = true;
                }
            }
        }
    }

    public final void setListener(Action action) {
        onSelect = action;
    }

    public final void setCaption(String text) {
        caption = text;
        // A caption adds its title font height to padding, which moves every row, the selection
        // box and the tap hit test down.
        padding = (text == null || text.length() == 0) ? 5 : Fonts.titleFont.getHeight() + 5;
    }

    public final void clearAllChecks() {
        // Unchecks every top-level item and each of its sub-items; every top-level item must
        // return a non-null sub-item array, or this throws.
        for (int i = model.items.length - 1; i >= 0; i--) {
            for (int j = model.items[i].getSubItems().length - 1; j >= 0; j--) {
                model.items[i].getSubItems()[j].checked = false;
            }
            model.items[i].checked = false;
        }
        model.refresh();
    }

    public final void enableCheckMode() {
        checkable = true;
    }

    public final void disableCheckMode(boolean value) {
        checkable = false;
    }
}
