/*
 * Draws a centred box of wrapped text and, depending on the integer type passed in, builds its
 * input controls and a row of buttons. The controls are kept in static fields of MainCanvas
 * (menuLeft, menuRight, menuCenter, choiceSelector) and in the static CheckBox fields here, so
 * they can be reached outside this instance. The constructor sizes and places everything once;
 * paint draws the box, with a progress line and moving bar wave for type 0 and a sliding row of
 * palette colours for type 9. tick runs the timers that animate, add a late button and close type
 * 0 dialogs. handleKey and onKeyPressed send keys to the focused control, the palette or a button.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog screen that can render different dialog layouts using the
 * {@link #type} field to determine which widgets to create.  Manages
 * child controls such as text fields, selectors, checkboxes and buttons.
 */
public class Dialog extends Layout {
    /**
     * Distance of each bar from the centre line, mirrored: drawHeader puts the first half left of
     * centre and the second half right.
     */
    private static final int[] waveOffsets = {
        53, 49, 45, 41, 37, 33, 29, 25, 21, 17, 13,
        9, 5, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49, 53
    };
    /**
     * Used only by the static block to set each bar's starting height; must have as many entries
     * as waveOffsets, since that block indexes both arrays with the offsets' length.
     */
    private static final int[] waveWeights = {
        5, 8, 9, 11, 12, 13, 14, 15, 15, 16, 16, 16, 16, 11, 9,
        8, 6, 5, 4, 3, 2, 2, 1, 1, 1, 1
    };
    /**
     * 26, the number of bars; both wave tables and waveHeights share this length.
     */
    private static final int waveCount;
    /**
     * Static, so it is shared by all dialogs; every constructor resets it, which also stops a
     * countdown left by an earlier dialog.
     */
    public static int showTimer;
    /**
     * Set only by types 12 and 13 and kept after the dialog closes.
     */
    public static CheckBox button1;
    public static CheckBox button2;
    public static CheckBox button3;
    public static CheckBox button4;
    /**
     * Appended to the checkbox label of type 13, so it has to be set before that dialog is
     * constructed.
     */
    public static String playerName;
    /**
     * Percentage appended to the last text line of a type 0 dialog when above zero; the
     * constructor resets it to 0.
     */
    public static int progress;
    /**
     * Chooses which button tick adds once showTimer runs out; the constructor resets it to false,
     * so it has to be set after construction.
     */
    public static boolean extended;

    static {
        // The largest weight, so heights run from 6 to 8: weight 16 gives 6 + 32/16 = 8, weight 8
        // gives 7, weight 5 gives 6 + 10/16 = 6 by integer division.
        int weightMax = 16;
        waveCount = waveOffsets.length;
        int[] hs = new int[waveCount];
        for (int i = 0; i < waveOffsets.length; i++) {
            int w = waveWeights[i];
            hs[i] = 6 + ((2 * w) / weightMax);
        }
        // waveHeights and tickCount are declared further down without initialisers, so these
        // values survive; static initialisers run in text order and an initialiser there would
        // overwrite them.
        waveHeights = hs;
        showTimer = 0;
        tickCount = 0;
        playerName = "";
        progress = 0;
        extended = false;
    }

    /**
     * The text wrapped to the box width less 10 pixels; its line count feeds the height and every
     * control's vertical position.
     */
    public String[] lines;
    /**
     * Chooses the extra height, the controls built, the painting and the key handling.
     */
    public int type;

    /**
     * Box geometry; these hide the inherited fields of the same names, which hold the whole layout
     * area and are reached as super.width, super.height, super.left and super.top.
     */
    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * One button per option label, laid out in a row near the bottom of the box.
     */
    private Button[] buttons;
    private int buttonCount;

    /**
     * Set when a control takes the first focus, so the first button is not also selected.
     */
    private boolean hasControl = false;
    private boolean needsLayout;
    private static int tickCount;
    private static int[] waveHeights;
    /**
     * Horizontal shift of the type 9 colour row, in pixels: set to -30 or 30 by a key and moved 5
     * toward zero on each paint.
     */
    private int sliderOffset = 0;
    /**
     * When false, tick does not add the late button after showTimer runs out.
     */
    public boolean autoAdvance = true;
    /**
     * Ticks until the dialog goes back and shows the time-out alert; only type 0 sets it, to 600.
     */
    public int exitTimer = 0;
    /**
     * Static and recomputed by every constructor from the screen width and the body font.
     */
    private static int buttonWidth;
    private static int buttonHeight;

    public Dialog(String text, String[] optionLabels, Action[] actions, int dialogType) {
        extended = false;
        progress = 0;
        isFocusable = true;
        paintBackground = false;

        buttonWidth = MainCanvas.screenWidth / 3;
        buttonHeight = Fonts.bodyFont.getLineHeight() + 6;
        type = dialogType;
        shade = 40;
        // Screen width less two thirtieths, one for each side: a 240-pixel screen gives 240 - 16 =
        // 224.
        width = MainCanvas.screenWidth - 2 * MainCanvas.screenWidth / 30;
        lines = Fonts.wrap(text, width - 10, Fonts.bodyFont);
        // Three rows of line height plus 6 for margins and buttons, then one line per text line;
        // with line height 14 and two lines, 3 * 20 + 28 = 88.
        height = 3 * (Fonts.bodyFont.getLineHeight() + 6) + lines.length * Fonts.bodyFont.getLineHeight();

        // Extra height for each type's controls, in rows of the body font; types 1, 11 and 0 get
        // none.
        int extra = 0;
        if (dialogType == 2 || dialogType == 14 || dialogType == 4 || dialogType == 5 || dialogType == 10) {
            extra = (Fonts.bodyFont.getLineHeight() + 1) << 1;
        } else if (dialogType == 3) {
            extra = 3 * (Fonts.bodyFont.getLineHeight() + 6);
        } else if (dialogType == 6 || dialogType == 7) {
            extra = 5 * (Fonts.bodyFont.getLineHeight() + 1);
        } else if (dialogType == 8) {
            extra = 7 * Fonts.bodyFont.getLineHeight();
        } else if (dialogType == 9) {
            extra = 3 * (Fonts.bodyFont.getLineHeight() + 1) + 5;
        } else if (dialogType == 12) {
            extra = 6 * Fonts.bodyFont.getLineHeight();
        } else if (dialogType == 13) {
            extra = 3 * (Fonts.bodyFont.getLineHeight() + 1) + Fonts.bodyFont.getLineHeight();
        }

        height += extra;
        // Centres the box in the layout area given by the inherited fields.
        left = (super.width - width) / 2;
        top = (super.height - height) / 2;
        autoAdvance = true;

        // Two passes over the chat model: first count the items whose visibility is 1, then fill
        // an array sized exactly for the rest with their labels.
        if (dialogType == 2) {
            int totalItems = MainCanvas.currentPanel.getChatModel().getItems().length;
            int hiddenCount = 0;
            for (int i = 0; i < totalItems; i++) {
                if (MainCanvas.currentPanel.getChatModel().getItems()[i].getVisibility() == 1) {
                    hiddenCount++;
                }
            }
            String[] visibleItems = new String[totalItems - hiddenCount];
            int idx = 0;
            for (int i = 0; i < totalItems; i++) {
                if (MainCanvas.currentPanel.getChatModel().getItems()[i].getVisibility() != 1) {
                    visibleItems[idx++] = MainCanvas.currentPanel.getChatModel().getItems()[i].getLabel();
                }
            }
            MainCanvas.choiceSelector = new ChoiceSelector(visibleItems,
                AppContext.getInstance().labelToGroup,
                left + width / 8,
                top + Fonts.bodyFont.getLineHeight() + Fonts.bodyFont.getLineHeight() + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4);
            addChild(MainCanvas.choiceSelector);
            hasControl = true;
            MainCanvas.choiceSelector.setSelected(true);
        } else if (dialogType == 10) {
            // With no chat entries the constructor returns here, before the buttons, needsLayout
            // and the timers below are set.
            MenuItem[] buddies = MainCanvas.curtChatsPanel.chatList.getItems();
            if (buddies == null || buddies.length == 0) {
                return;
            }
            MainCanvas.choiceSelector = new ChoiceSelector(buddies, "",
                left + width / 8,
                top + Fonts.bodyFont.getLineHeight() + 6 + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4);
            addChild(MainCanvas.choiceSelector);
            hasControl = true;
            MainCanvas.choiceSelector.setSelected(true);
        } else if (dialogType == 3) {
            // Text field first, then a selector over the labels of olaPanel's items whose
            // visibility is not 1; currentPanel is switched to olaPanel before the model is read.
            MainCanvas.menuLeft = new OlaTextField("", "",
                left + width / 8,
                top + (lines.length + 1) * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4, 0);
            MainCanvas.menuLeft.showBorder = false;
            addChild(MainCanvas.menuLeft);
            MainCanvas.menuLeft.setSelected(true);
            hasControl = true;
            MainCanvas.currentPanel = MainCanvas.olaPanel;

            int visibleCount = MainCanvas.currentPanel.getChatModel().getItems().length;
            int hiddenCount = 0;
            for (int i = 0; i < visibleCount; i++) {
                if (MainCanvas.currentPanel.getChatModel().getItems()[i].getVisibility() == 1) {
                    hiddenCount++;
                }
            }
            String[] visibleItems = new String[visibleCount - hiddenCount];
            int idx = 0;
            for (int i = 0; i < visibleCount; i++) {
                if (MainCanvas.currentPanel.getChatModel().getItems()[i].getVisibility() != 1) {
                    visibleItems[idx++] = MainCanvas.currentPanel.getChatModel().getItems()[i].getLabel();
                }
            }
            MainCanvas.choiceSelector = new ChoiceSelector(visibleItems,
                AppContext.getInstance().labelToGroupAlt,
                left + width / 8,
                top + (Fonts.bodyFont.getLineHeight() + 1) * 3 + 10 + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4);
            // Starts the selector on the panel's current selection, if there is one.
            if (MainCanvas.currentPanel.getChatModel().getSelected() != null) {
                MainCanvas.choiceSelector.selectLabel(MainCanvas.currentPanel.getChatModel().getSelected().getLabel());
            }
            addChild(MainCanvas.choiceSelector);
        } else if (dialogType == 4 || dialogType == 5) {
            // Types 4 and 5 differ only in the last OlaTextField argument, 0 or 1.
            if (dialogType == 4) {
                MainCanvas.menuLeft = new OlaTextField("", "",
                    left + width / 8,
                    top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 5,
                    width * 3 / 4, 0);
            } else {
                MainCanvas.menuLeft = new OlaTextField("", "",
                    left + width / 8,
                    top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 5,
                    width * 3 / 4, 1);
            }
            MainCanvas.menuLeft.showBorder = false;
            addChild(MainCanvas.menuLeft);
            MainCanvas.menuLeft.setSelected(true);
            MainCanvas.menuLeft.showCounter = true;
            hasControl = true;
        } else if (type == 14) {
            MainCanvas.menuLeft = new OlaTextField("", "",
                left + width / 8,
                top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 5,
                width * 3 / 4, 0);
            MainCanvas.menuLeft.showBorder = false;
            addChild(MainCanvas.menuLeft);
            // Limits this field to 140 characters.
            MainCanvas.menuLeft.setMaxLength(140);
            MainCanvas.menuLeft.setSelected(true);
            MainCanvas.menuLeft.showCounter = true;
            hasControl = true;
        } else if (dialogType == 6) {
            // Loads the stored record and splits the entry for MainCanvas.myUsername; index 0
            // fills the first field, index 1 the password field, and index 2 equal to "1" starts
            // the checkbox checked, so the result needs at least three entries.
            ContactStore.load();
            String[] credentials = ContactStore.parse(MainCanvas.myUsername);
            MainCanvas.menuLeft = new OlaTextField("", credentials[0],
                left + width / 8,
                top + Fonts.bodyFont.getLineHeight() + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4, 0);
            MainCanvas.menuLeft.showBorder = false;
            MainCanvas.menuRight = new OlaTextField(AppContext.getInstance().labelPassword, credentials[1],
                left + width / 8,
                top + (Fonts.bodyFont.getLineHeight() + 1) * 3 + Fonts.bodyFont.getLineHeight() / 2 + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4, 2);
            MainCanvas.menuRight.showBorder = false;
            MainCanvas.loginInfo = new CheckBox(AppContext.getInstance().labelInvisible);
            MainCanvas.loginInfo.shade = shade;
            MainCanvas.loginInfo.setPosX(left + width / 8);
            MainCanvas.loginInfo.setPosY(top + (Fonts.bodyFont.getLineHeight() + 1) * 5 + 3 + lines.length * Fonts.bodyFont.getLineHeight());
            if (credentials[2].equals("1")) {
                MainCanvas.loginInfo.checked = true;
            }
            addChild(MainCanvas.menuLeft);
            addChild(MainCanvas.menuRight);
            addChild(MainCanvas.loginInfo);
            MainCanvas.menuLeft.setSelected(true);
            hasControl = true;
        } else if (dialogType == 7) {
        } else if (dialogType == 8) {
            // Three stacked fields, all created with last argument 2; the first is focused.
            MainCanvas.menuLeft = new OlaTextField("", "",
                left + width / 8,
                top + (lines.length + 1) * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4, 2);
            MainCanvas.menuLeft.showBorder = false;
            MainCanvas.menuRight = new OlaTextField(AppContext.getInstance().labelNewPass, "",
                left + width / 8,
                top + (Fonts.bodyFont.getLineHeight() + 4) * 3 + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4, 2);
            MainCanvas.menuRight.showBorder = false;
            MainCanvas.menuCenter = new OlaTextField(AppContext.getInstance().labelRetypePass, "",
                left + width / 8,
                top + (Fonts.bodyFont.getLineHeight() + 4) * 5 + 5 + lines.length * Fonts.bodyFont.getLineHeight(),
                width * 3 / 4, 2);
            MainCanvas.menuCenter.showBorder = false;
            addChild(MainCanvas.menuLeft);
            addChild(MainCanvas.menuRight);
            addChild(MainCanvas.menuCenter);
            MainCanvas.menuLeft.setSelected(true);
            hasControl = true;
        } else if (dialogType == 12) {
            // Four checkboxes one line height plus 5 pixels apart; the first three share
            // ClearFlagAction on checking, the fourth uses ResetAction.
            button1 = new CheckBox(AppContext.getInstance().labelCanChatWithYou);
            button1.posX = left + 5;
            button1.posY = top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 9;
            button1.shade = 40;
            addChild(button1);
            button1.setSelected(true);
            button1.onChecked = new ClearFlagAction(this);

            button2 = new CheckBox(AppContext.getInstance().labelCanSendPicture);
            button2.posX = left + 5;
            button2.posY = top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 9 + 1 * (Fonts.bodyFont.getLineHeight() + 5);
            button2.shade = 40;
            addChild(button2);
            button2.onChecked = new ClearFlagAction(this);

            button3 = new CheckBox(AppContext.getInstance().labelCanInviteToConference);
            button3.posX = left + 5;
            button3.posY = top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 9 + 2 * (Fonts.bodyFont.getLineHeight() + 5);
            button3.shade = 40;
            addChild(button3);
            button3.onChecked = new ClearFlagAction(this);

            button4 = new CheckBox(AppContext.getInstance().labelNoAlls);
            button4.posX = left + 5;
            button4.posY = top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 9 + 3 * (Fonts.bodyFont.getLineHeight() + 5);
            button4.shade = 40;
            addChild(button4);
            hasControl = true;
            button4.onChecked = new ResetAction(this);
        } else if (dialogType == 13) {
            // The checkbox sits below the text field, which is the focused control; checking and
            // unchecking run different actions.
            button1 = new CheckBox(AppContext.getInstance().labelDependOn + " " + playerName);
            button1.posX = left + width / 8;
            button1.posY = top + (lines.length + 3) * Fonts.bodyFont.getLineHeight() + 15 + Fonts.bodyFont.getLineHeight() / 2;
            button1.shade = 40;
            button1.onChecked = new HideAction(this);
            button1.onUnchecked = new ToggleOnAction(this);

            MainCanvas.menuLeft = new OlaTextField(AppContext.getInstance().labelYourIdea, "",
                left + width / 8,
                top + (lines.length + 1) * Fonts.bodyFont.getLineHeight() + 20,
                width * 3 / 4, 0);
            MainCanvas.menuLeft.showBorder = false;
            addChild(MainCanvas.menuLeft);
            MainCanvas.menuLeft.setSelected(true);
            addChild(button1);
            MainCanvas.menuLeft.showCounter = true;
            hasControl = true;
        }

        // Buttons are made only when both arrays are given; the array is sized from optionLabels
        // but filled by actions' index, so the two arrays must be the same length.
        if (optionLabels != null && actions != null) {
            buttonCount = optionLabels.length;
            buttons = new Button[optionLabels.length];
            // Button centres are spread evenly over the layout width, widened by a tenth on each
            // side. For a layout width of 240 (offset 24) and two buttons, the centres fall at -24 +
            // 288*1/3 = 72 and -24 + 288*2/3 = 168. Each button is then shifted left by half its
            // width.
            int offset = super.width / 10;
            for (int i = 0; i < actions.length; i++) {
                buttons[i] = new Button(optionLabels[i], actions[i],
                    -offset + (super.width + offset * 2) * (i + 1) / (buttonCount + 1) - buttonWidth / 2,
                    top + height - 2 * (Fonts.bodyFont.getLineHeight() + 3),
                    buttonWidth, buttonHeight);
                buttons[i].shade = 40;
                addChild(buttons[i]);
            }
            // With no focused control the first button takes focus, so a key always has a target.
            if (!hasControl) {
                buttons[0].setSelected(true);
            }
        }
        needsLayout = true;
        // Type 0 shows its wave for 300 ticks before the late button and leaves after 600 ticks;
        // every other type clears the shared showTimer.
        if (dialogType == 0) {
            showTimer = 300;
            exitTimer = 600;
        } else {
            showTimer = 0;
        }
    }

    // ---> GUI Interaction & Layout

    protected final void paint(Graphics g) {
        if (type != 9 && needsLayout) {
            needsLayout = false;
        }
        // Type 0 centres each line at top + 45 plus its line offset and adds the progress to the
        // last one.
        if (type == 0) {
            drawBox(g);
            Fonts.textPainter.setColor(0xFFFFFF);
            int extra = 0;
            for (int i = 0; i < lines.length; i++) {
                if (i == lines.length - 1 && progress > 0) {
                    Fonts.textPainter.drawText(g, lines[i] + " " + progress + "%",
                        left + width / 2, top + 55 + i * Fonts.textPainter.getLineHeight() - 10, 1);
                } else {
                    Fonts.textPainter.drawText(g, lines[i],
                        left + width / 2, top + 55 + i * Fonts.textPainter.getLineHeight() - 10, 1);
                }
            }
            // When the inherited extraItems holds anything, the wave is raised by 5 pixels.
            if (extraItems != null && extraItems.length != 0) {
                extra = 5;
            }
            drawHeader(g, left + width / 2, top + 15 + 12 - extra);
            // Memory readout in KB placed 7 pixels from the layout's right edge and clamped at 0;
            // usedMemory 524288 shows as 512.
            if (RuntimeFlags.showMemory) {
                String memText = RuntimeFlags.usedMemory / 1024 + "/" + RuntimeFlags.totalMemory / 1024 + "KB";
                int memX = super.left + super.width - Fonts.labelFont.stringWidth(memText) - 7;
                if (memX < 0) {
                    memX = 0;
                }
                g.setColor(0);
                g.fillRect(memX - 2, 0, super.width - memX, Fonts.labelFont.getLineHeight() + 3);
                MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], memX - 3, super.top, super.width - memX + 2, Fonts.labelFont.getLineHeight() + 4, 1);
                Fonts.textPainter.drawText(g, memText, memX + 2, super.top + 2, 0);
            }
        } else {
            drawBox(g);
            Fonts.textPainter.setColor(0xFFFFFF);
            for (int i = 0; i < lines.length; i++) {
                Fonts.textPainter.drawText(g, lines[i], left + width / 2, top + (i + 1) * Fonts.bodyFont.getLineHeight(), 1);
            }
        }
        // Type 9 draws a 94 by 40 frame centred in the box and clips to its inside, so colours
        // that slide past the edges are cut off.
        if (type == 9) {
            g.setColor(MainCanvas.gradientColors[70]);
            g.fillRect(left + (width - 40 - 30 - 24) / 2 + 1, top + 15 + lines.length * 15, 92, 38);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], left + (width - 40 - 30 - 24) / 2, top + 14 + lines.length * 15, 94, 40, 1);
            g.setClip(left + (width - 40 - 30 - 24) / 2 + 1, top + 15 + lines.length * 15, 92, 38);
            g.setColor(MainCanvas.palette[MainCanvas.paletteIndex]);
            // While the row slides, the current colour is a plain square; at rest it gets the
            // larger 30 by 30 track shape.
            if (sliderOffset != 0) {
                g.fillRect(left + (width - 20) / 2 + sliderOffset + 1, top + 15 + lines.length * 15 + 10, 18, 18);
                MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], left + (width - 20) / 2 + sliderOffset, top + 14 + lines.length * 15 + 10, 20, 20, 1);
            } else {
                MainCanvas.drawScrollTrack(g, left + (width - 30) / 2 + sliderOffset, top + 14 + lines.length * 15 + 5, 30, 30, 3);
            }
            // Neighbours one and two steps either side of paletteIndex; adding the palette length
            // before the modulo keeps the index from going negative: length 8, index 0 gives (0 +
            // 8 - 1) % 8 = 7.
            g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + MainCanvas.palette.length - 1) % MainCanvas.palette.length]);
            g.fillRect(left + (width - 30) / 2 - 20 - 4 + sliderOffset, top + 15 + lines.length * 15 + 10, 18, 18);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], left + (width - 30) / 2 - 20 - 5 + sliderOffset, top + 14 + lines.length * 15 + 10, 20, 20, 1);
            g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + MainCanvas.palette.length - 2) % MainCanvas.palette.length]);
            g.fillRect(left + (width - 30) / 2 - 40 - 9 + sliderOffset, top + 15 + lines.length * 15 + 10, 18, 18);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], left + (width - 30) / 2 - 40 - 10 + sliderOffset, top + 14 + lines.length * 15 + 10, 20, 20, 1);
            g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + 1) % MainCanvas.palette.length]);
            g.fillRect(left + (width - 30) / 2 + 30 + 6 + sliderOffset, top + 15 + lines.length * 15 + 10, 18, 18);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], left + (width - 30) / 2 + 30 + 5 + sliderOffset, top + 14 + lines.length * 15 + 10, 20, 20, 1);
            g.setColor(MainCanvas.palette[(MainCanvas.paletteIndex + 2) % MainCanvas.palette.length]);
            g.fillRect(left + (width - 30) / 2 + 30 + 20 + 11 + sliderOffset, top + 15 + lines.length * 15 + 10, 18, 18);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], left + (width - 30) / 2 + 30 + 20 + 10 + sliderOffset, top + 14 + lines.length * 15 + 10, 20, 20, 1);
            // Each paint moves the row 5 pixels back toward rest, so 30 takes six paints; the
            // theme colour changes only when zero is reached, which needs offsets that are
            // multiples of 5.
            if (sliderOffset > 0) {
                sliderOffset -= 5;
                if (sliderOffset == 0) {
                    MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex]);
                }
            } else if (sliderOffset < 0) {
                sliderOffset += 5;
                if (sliderOffset == 0) {
                    MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex]);
                }
            }
            // Restores the full-screen clip so later painting is not cut to the colour frame.
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        }
    }

    private void drawBox(Graphics g) {
        // Gradient fill inset by 3, then three borders from the inside out.
        MainCanvas.drawGradientFrame(g, left + 3, top + 3, width - 7, height - 7, 50, 40);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[70], left + 2, top + 2, width - 4, height - 4, 0);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[70], left + 1, top + 1, width - 2, height - 2, 0);
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[40], left, top, width, height, 1);
    }

    /**
     * The type 0 wait animation: one bar per wave offset, the first half left of x and the second
     * half right of it, each waveHeights tall and centred on y.
     */
    private void drawHeader(Graphics g, int x, int y) {
        g.setColor(0xFFFFFF);
        for (int i = 0; i < waveCount; i++) {
            // Bars are 2 pixels wide: left-half bars end their offset left of x, right-half bars
            // start their offset right of x.
            int bx = i < waveCount / 2 ? x - waveOffsets[i] - 2 : x + waveOffsets[i];
            g.fillRect(bx, y - waveHeights[i] / 2, 2, waveHeights[i]);
        }
    }

    /**
     * Moves the wave one bar along by rotating the heights.
     */
    private static void advanceWaves() {
        // Rotates the heights one place toward index 0, the first moving to the end, so the shape
        // travels along the bars; the table is static and shared.
        int first = waveHeights[0];
        for (int i = 1; i < waveCount; i++) {
            waveHeights[i - 1] = waveHeights[i];
        }
        waveHeights[waveCount - 1] = first;
    }

    protected final void handleKey(int keyCode) {
        // Types 0 and 1 pass every key to navigate.
        if (type == 0 || type == 1) {
            navigate(keyCode);
        } else if (type == 14 || type == 13 || type == 12 || type == 3 || type == 2 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10) {
            // Codes -1 and -2 go to softKey; -3 and -4 go to the selector if it is focused, are
            // dropped while menuLeft or menuRight is focused, and otherwise step the palette (type
            // 9) or navigate. Other codes do nothing here.
            if (keyCode != -1 && keyCode != -2) {
                if (keyCode == -3 || keyCode == -4) {
                    if (MainCanvas.choiceSelector == null || !MainCanvas.choiceSelector.isSelected()) {
                        if ((MainCanvas.menuLeft == null || !MainCanvas.menuLeft.isSelected()) &&
                            (MainCanvas.menuRight == null || !MainCanvas.menuRight.isSelected())) {
                            if (type == 9) {
                                // -3 steps the palette back and draws the row 30 pixels left, the
                                // distance between neighbouring colours, so the new colour eases
                                // in from its old place; -4 does the mirror image.
                                if (keyCode == -3) {
                                    MainCanvas.paletteIndex = (MainCanvas.paletteIndex + MainCanvas.palette.length - 1) % MainCanvas.palette.length;
                                    sliderOffset = -30;
                                } else {
                                    MainCanvas.paletteIndex = (MainCanvas.paletteIndex + 1) % MainCanvas.palette.length;
                                    sliderOffset = 30;
                                }
                            } else {
                                navigate(keyCode);
                            }
                        }
                    } else {
                        MainCanvas.choiceSelector.onKeyPressed(keyCode);
                    }
                }
            } else {
                softKey(keyCode);
            }
        }
        // Runs after every key, whichever branch handled it.
        afterKey(keyCode);
    }

    public final void onPointerPressed(int px, int py) {
        super.onPointerPressed(px, py);
        // Type 9 taps within the colour row's height act as -3 left of the centre gap and -4 right
        // of it; taps within 20 pixels of the centre do nothing.
        if (type == 9) {
            if (py > top + 15 + lines.length * 15 &&
                py < top + 15 + lines.length * 15 + 30 + 10 - 2) {
                if (px > left + (width - 40 - 30 - 24) / 2 + 1 && px < super.width / 2 - 20) {
                    onKeyPressed(-3);
                    return;
                }
                if (px > super.width / 2 + 20) {
                    onKeyPressed(-4);
                    return;
                }
            }
        }
    }

    public final String getKind() {
        return "dialog";
    }

    protected final void tick() {
        super.tick();
        tickCount++;
        // showTimer drives the wave; when it reaches zero and no extraItems exist, one centred
        // button is added and focused: hide with GoBackAction, or, when extended, the box grows by
        // a line plus 10 pixels and a cancel button with CancelAction is added.
        if (showTimer > 0) {
            showTimer--;
            advanceWaves();
            if (showTimer == 0 && autoAdvance &&
                (extraItems == null || extraItems.length == 0)) {
                Button extraButton;
                if (!extended) {
                    extraButton = new Button(AppContext.getInstance().labelHide, new GoBackAction(this),
                        (MainCanvas.screenWidth - buttonWidth) / 2,
                        top + height - 2 * Fonts.bodyFont.getLineHeight(),
                        buttonWidth, buttonHeight);
                } else {
                    height += Fonts.bodyFont.getLineHeight() + 10;
                    extraButton = new Button(AppContext.getInstance().labelCancel, new CancelAction(this),
                        (MainCanvas.screenWidth - buttonWidth) / 2,
                        top + height - 2 * Fonts.bodyFont.getLineHeight(),
                        buttonWidth, buttonHeight);
                }
                extraButton.shade = 40;
                addChild(extraButton);
                extraButton.setSelected(true);
            }
        }
        // Type 0 also advances here, so while showTimer runs the wave moves two steps per tick.
        if (type == 0) {
            advanceWaves();
        }
        // After 600 ticks a type 0 dialog leaves by itself and shows the time-out alert.
        if (exitTimer > 0) {
            exitTimer--;
            if (exitTimer == 0) {
                MainCanvas.goBack();
                MainCanvas.showAlert(AppContext.getInstance().msgTimeOut);
            }
        }
    }

    public final void onKeyPressed(int commandType) {
        // -6 activates the first button by focusing it and sending it -5; it never reaches the
        // superclass.
        if (commandType == -6 && buttons != null && buttons.length > 0) {
            clearFocus();
            buttons[0].setSelected(true);
            buttons[0].onKeyPressed(-5);
            return;
        }
        // -11 with several buttons activates the last; with one button it goes back and then falls
        // through to the superclass.
        if (commandType == -11) {
            if (buttons != null && buttons.length > 1) {
                clearFocus();
                buttons[buttons.length - 1].setSelected(true);
                buttons[buttons.length - 1].onKeyPressed(-5);
                return;
            }
            if (buttons != null && buttons.length == 1) {
                MainCanvas.goBack();
            }
        }
        // -7 does nothing extra while a text field is focused, then falls through to the
        // superclass; otherwise it acts like -11.
        if (commandType == -7) {
            if (MainCanvas.menuLeft != null && MainCanvas.menuLeft.isSelected() ||
                MainCanvas.menuRight != null && MainCanvas.menuRight.isSelected() ||
                MainCanvas.menuCenter != null && MainCanvas.menuCenter.isSelected()) {
                LogScreen.log(Dialog.class, "Do nothing");
            } else if (buttons != null && buttons.length > 1) {
                clearFocus();
                buttons[buttons.length - 1].setSelected(true);
                buttons[buttons.length - 1].onKeyPressed(-5);
                return;
            } else if (buttons != null && buttons.length == 1) {
                MainCanvas.goBack();
            }
        }
        if (commandType != -6) {
            super.onKeyPressed(commandType);
        }
    }
}
