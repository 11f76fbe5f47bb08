/*
 * Custom-drawn text input widget that turns phone keypad presses into text, using multi-tap
 * cycling, case modes and automatic capitalization, or hands editing to a native box. Key events
 * arrive through onKeyPressed, and through pressKey for held keys. These edit text and cursorPos,
 * rebuild the asterisk copy for password fields and adjust the horizontal scroll. reset runs once
 * per tick: it ages keyHoldCount and popupTimer, commits the character being cycled and blinks the
 * cursor on the Graphics saved by paint. paint draws the frame, title and visible text, then
 * either the mode popup, the key's character strip or the remaining-character counter. Fire or a
 * tap fills MainCanvas.notifyScreen and gives it a TextBoxResultAction bound to this field.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public final class OlaTextField extends Widget {
    /**
     * Ticks a newly typed character stays highlighted and open to cycling: 20 in letter modes, 1
     * in 123 mode so a digit commits at the next tick.
     */
    private int highlightDuration = 20;

    /**
     * The height of one row line.
     */
    private static int fontHeight = 16;

    /**
     * Constraints for the native text box, indexed by input type.
     */
    private static final int[] inputModeFlags = new int[]{
        TextField.ANY,
        TextField.NUMERIC,
        TextField.PASSWORD
    };

    /**
     * Popup textBox to show the type of input.
     */
    private static int popupHeight     = 17;
    /**
     * Characters cycled by each digit key, indexed by the digit; each string ends with the digit
     * itself, so key 2 tapped four times gives A, B, C, 2.
     */
    private static String[] upperCaseKeys = {
            " 0",
            ".,?!'1-()@/:*+<=>;_$%&\"",
            "ABC2",
            "DEF3",
            "GHI4",
            "JKL5",
            "MNO6",
            "PQRS7",
            "TUV8",
            "WXYZ9"
    };
    /**
     * Lower-case twin of upperCaseKeys, used in abc mode.
     */
    private static String[] lowerCaseKeys = {
            " 0",
            ".,?!'1-()@/:*+<=>;_$%&\"",
            "abc2",
            "def3",
            "ghi4",
            "jkl5",
            "mno6",
            "pqrs7",
            "tuv8",
            "wxyz9"
    };
    /**
     * Table for 123 mode; key 0 cycles between 0 and +, and every other key holds only its digit.
     */
    private static String[] numberKeys = {"0+", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Table in use; the mode switches swap it together with inputMode and highlightDuration.
     */
    private String[] keyTable = lowerCaseKeys;
    /**
     * One of abc, Abc, ABC or 123; it is compared by string equality throughout and is also the
     * label drawn in the mode popup.
     */
    private String inputMode = "abc";
    /**
     * Set to 60 to show the mode popup; reset lowers it by 2 each tick.
     */
    private int popupTimer = 0;

    /**
     * 0 text, 1 numeric, 2 password; it also indexes inputModeFlags when the native box opens.
     */
    private int inputType = 0;
    /**
     * Title given to the native box when the field has no title of its own.
     */
    private String defaultTitle = "";
    private Action closeListener = null;
    /**
     * Run when right is pressed with the cursor already at the end of the text.
     */
    public Action leftListener = null;
    /**
     * Run on fire when the field holds text; without it, fire opens the native box.
     */
    public Action selectListener = null;
    /**
     * Set by a press inside the field, so that a release opens the native box only if the press
     * also started there.
     */
    private boolean pointerHeld = false;
    /**
     * Counts pressKey calls for digits and is zeroed by each keypad onKeyPressed; the third call
     * swaps in the plain digit.
     */
    private int digitRepeatCount = 0;
	/**
	 * Cleared by switchToCapitalized, so the first new key after entering Abc keeps the upper-case
	 * table. A new key in any other state sets it again, and a later new key in Abc with it set
	 * returns to abc.
	 */
	private boolean autoCaseFlag = true;
    /**
     * Graphics saved on the first paint; reset draws the blinking cursor on it between paints.
     */
    private Graphics graphics = null;
    /**
     * True while a character is still open to cycling; outside 123 mode, paint then shows that
     * key's character strip.
     */
    public boolean multiTapActive = false;
    /**
     * Last digit pressed; it picks the keyTable row that paint shows in the strip.
     */
    private int digitIndex = 0;
    /**
     * When false, key and pointer input is ignored and the box is drawn in the disabled shade.
     */
    public boolean editable = true;

    /**
     * Set when the mode was switched to "Abc" automatically, so that the next
     * key press keeps the upper case instead of going back to "abc".
     */
    private boolean skipCapitalize = false;

    public OlaTextField() {
        text = "";
    }

    public OlaTextField(String title, String text, int x, int y, int width, int inputType) {
        this.title = title;
        this.text = text;
        // text must be non-null here because its length is read before the null check below.
        cursorPos = this.text.length();
        posX = x;
        posY = y;
        this.width = width;
        height = Fonts.normal.getHeight() + 6;
        // popupHeight and fontHeight are static, so the most recently constructed field sets them
        // for every field.
        popupHeight = height - 3;
        fontHeight = Fonts.normal.getHeight();
        this.inputType = inputType;
        // Numeric fields start in 123 mode with a one-tick highlight; all other types start in
        // abc.
        if (this.inputType != 1) {
            inputMode = "abc";
            highlightDuration = 20;
        } else {
            inputMode = "123";
            highlightDuration = 1;
        }

        // Password fields start with one asterisk per character.
        if (inputType == 2 && text != null) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText += "*";
            }
        }
    }
    private String text = "";
    private String maskedText = "";
    private String displayText = "";
    /**
     * Insertion point, from 0 to text.length(); multi-tap replaces the character just before it.
     */
    public int cursorPos = 0;
    /**
     * Incremented by each reset; it drives the ten-tick cursor blink.
     */
    private int tickCount = 0;
    /**
     * Checked before each typed insertion; insertText truncates to it instead.
     */
    private int maxLength = 255;

    /**
     * For text scrolling.
     */
    private int scrollOffset = 0;
    /**
     * Previous key code, where -1983 means none; a digit equal to it continues the cycle instead
     * of starting a new character.
     */
    private int lastKey = -1983;
    /**
     * Ticks left before the highlighted character is committed. While it is above 1, left or right
     * only shortens it to 1 instead of moving the cursor.
     */
    public int keyHoldCount = 0;
    /**
     * Position within the current key's character string.
     */
    private int keyCycleIndex = 0;
    /**
     * Ticks the cursor stays solid after a cursor move.
     */
    private int cursorBlinkTimer = 10;
    public boolean showBorder = true;
    private String title = "";
    /**
     * Shows the remaining character count above the field when neither the strip nor the popup is
     * drawn.
     */
    public boolean showCounter = false;

    /**
     * Returns the text of this TextField.
     */
    public final String getText() {
        return text;
    }

    /**
     * Set a text in this TextField.
     * @param text
     */
    public final void setText(String text) {
        // In a password field the mask is rebuilt as all asterisks, with no visible character, and
        // the cursor moves to the end.
        this.text = text;
        if (inputType == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText += "*";
            }
        }
        moveCursorToEnd();
    }

    /**
     * Set the maximum length (number of characters) of this text field.
     * @param maxLength
     */
    public final void setMaxLength(int maxLength) {
        // Existing text longer than the new limit is not trimmed.
        this.maxLength = maxLength;
    }

    public final String getName() {
        return "olaTextField";
    }

    /**
     * Handles repeat events for a held key. Digits are counted, and the third repeat replaces the
     * character before the cursor with the plain digit. Clear, right soft key, left and right are
     * forwarded to onKeyPressed; every other code, fire included, is ignored.
     */
    public final void pressKey(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            digitRepeatCount++;
            // A digit held long enough replaces the last typed character with the digit itself
            if (digitRepeatCount == 3 && text.length() < maxLength) {
                // Needs cursorPos of at least 1. The cursor does not move because one character is
                // replaced; for example, text "ab" with the cursor at 2 and key 5 held becomes
                // "a5".
                String newText = text.substring(0, cursorPos - 1) + String.valueOf(keyCode - '0');
                if (cursorPos < text.length()) {
                    newText = newText + text.substring(cursorPos, text.length());
                }
                text = newText;
                // A hold count of 1 makes the next reset commit the digit.
                keyHoldCount = 1;
                updateMaskedText();
                updateScreen();
                return;
            }
        } else if (keyCode == -8 || keyCode == -7 || keyCode == -3 || keyCode == -4) {
            onKeyPressed(keyCode);
        }
    }

    public final void onKeyPressed(int keyCode) {
        if (!editable) {
            return;
        }

        // On devices that deliver character codes, printable codes are inserted as typed, with no
        // multi-tap.
        if (MainCanvas.textInputMode) {
            if (keyCode >= ' ' && keyCode < 127) {
                // The lookup string lists ASCII 32 to 126 in order, so 'A' (65) gives index 33,
                // which is 'A'.
                char ch = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~".charAt(keyCode - ' ');
                if (text.length() < maxLength) {
                    String newText = text.substring(0, cursorPos) + ch;
                    if (cursorPos < text.length()) {
                        newText += text.substring(cursorPos, text.length());
                    }
                    text = newText;
                    updateMaskedText();
                    cursorPos++;
                    updateScroll();
                }
            }
            // Arrow, clear and fire handling mirrors the keypad branch below, except that -7 is
            // not treated as clear here.
            if (keyCode == -3) { // left
                if (keyHoldCount > 1) {
                    keyHoldCount = 1;
                } else if (cursorPos > 0) {
                    cursorPos--;
                    updateScroll();
                    cursorBlinkTimer = 10;
                }
            } else if (keyCode == -4) { // right
                if (keyHoldCount > 1) {
                    keyHoldCount = 1;
                } else if (cursorPos < text.length()) {
                    cursorPos++;
                    updateScroll();
                    cursorBlinkTimer = 10;
                } else if (leftListener != null) {
                    leftListener.run();
                }
            } else if (keyCode == -8) { // clear
                keyHoldCount = 0;
                deleteChar();
            } else if (keyCode == -5) { // fire
                if (text == null || text.length() == 0) {
                    openTextBox();
                } else if (selectListener != null) { // Done when press on joystick center
                    selectListener.run();
                } else {
                    openTextBox();
                }
            }
            updateScreen();
            return; // return ensures that the code below is ignored
        }

        // Any keypad event here ends a held-digit sequence that pressKey was counting.
        digitRepeatCount = 0;
        // On devices with a nonzero vendorId, the star and hash codes are swapped before use.
        if (MainCanvas.vendorId != 0) {
            if (keyCode == '*') {
                keyCode = '#';
            } else if (keyCode == '#') {
                keyCode = '*';
            }
        }

        if (keyCode >= '0' && keyCode <= '9') {
            digitIndex = keyCode - '0';
            // Only text and password fields use the key tables; numeric fields insert the digit
            // directly.
            if (inputType == 0 || inputType == 2) {
                if (keyCode == lastKey) {
                    // Multi-tap: Cycle between the available characters from the key table
                    multiTapActive = true;
                    popupTimer = 0;
                    // The index wraps at the key's string length. Key 2 in abc has 4 characters,
                    // so repeated presses give a, b, c, 2, a. The cursor stays put because the
                    // character is replaced in place.
                    keyCycleIndex = (keyCycleIndex + 1) % keyTable[keyCode - '0'].length();
                    String newText = text.substring(0, cursorPos - 1) + keyTable[keyCode - '0'].charAt(keyCycleIndex);
                    if (cursorPos < text.length()) {
                        newText += text.substring(cursorPos, text.length());
                    }
                    text = newText;
                    // Restarting the hold count keeps the character open for another full
                    // highlightDuration.
                    keyHoldCount = highlightDuration;
                    updateMaskedText();
                } else {
                    // A new key in Abc mode with autoCaseFlag set drops back to abc. The exception
                    // is when skipCapitalize marks a switch made by autoCapitalize; that one
                    // character then stays upper case.
                    if (inputMode.equals("Abc") && autoCaseFlag) {
                        if (skipCapitalize){
                            skipCapitalize = false;
                            System.out.println("jumb to uper case false");
                        } else {
						    switchToLowercase();
                    }
					} else {
						autoCaseFlag = true;
					}

                    // At maxLength the new character is dropped and lastKey keeps its old value.
                    if (text.length() < maxLength) {
						// If a previous character was still cycling, the screen is refreshed to
						// clear its strip before the new one starts.
						if (multiTapActive){
                    		MainCanvas.refreshScreen();
						} else {
							multiTapActive = true;
						}
                        popupTimer = 0;
                        keyCycleIndex = 0;
                        // The key's first character is inserted at the cursor.
                        String newText = text.substring(0, cursorPos) + keyTable[keyCode - '0'].charAt(keyCycleIndex);
                        if (cursorPos < text.length()) {
                            newText += text.substring(cursorPos, text.length());
                        }
                        text = newText;
                        keyHoldCount = highlightDuration;
                        cursorPos++;
                        // Typing a space with key 0 right after '.', '!' or '?' switches to Abc
                        // straight away; cursorPos is at least 1 here.
                        autoCapitalize();
                        updateMaskedText();
                        updateScroll();
                        lastKey = keyCode;
                    }
                }
            } else if (inputType == 1) {
                // Numeric fields insert the digit with no cycling or highlight.
                if (text.length() < maxLength) {
                    String newText = text.substring(0, cursorPos) + String.valueOf(keyCode - '0');
                    if (cursorPos < text.length()) {
                        newText += text.substring(cursorPos, text.length());
                    }
                    text = newText;
                    cursorPos++;
                    updateScroll();
                }
            }
        } else if (keyCode == '*' && text.length() < maxLength) {
            // '*' inserts a space, also in numeric fields, and ends any multi-tap cycle; at
            // maxLength it only ends the cycle, as any other key below.
            keyCycleIndex = 0;
            multiTapActive = false;
            String newText = text.substring(0, cursorPos) + " ";
            if (cursorPos < text.length()) {
                newText += text.substring(cursorPos, text.length());
            }
            text = newText;
            keyHoldCount = 1;
            cursorPos++;
            updateMaskedText();
            updateScroll();
        } else {
            // Any other key commits the character being cycled.
            keyCycleIndex = 0;
            multiTapActive = false;
            lastKey = -1983;
            if (keyCode == -3) { // left
                if (keyHoldCount > 1) {
                    keyHoldCount = 1;
                } else if (cursorPos > 0) {
                    cursorPos--;
                    updateScroll();
                    cursorBlinkTimer = 10;
                }
            } else if (keyCode == -4) { // right
                if (keyHoldCount > 1) {
                    keyHoldCount = 1;
                } else if (cursorPos < text.length()) {
                    cursorPos++;
                    updateScroll();
                    cursorBlinkTimer = 10;
                } else if (leftListener != null) {
                    leftListener.run();
                }
            } else if (keyCode == -8 || keyCode == -7) { // clear or right soft key
                keyHoldCount = 0;
                deleteChar();
            } else {
                lastKey = keyCode;
                if (keyCode == -5) { // fire
                    if (text == null || text.length() == 0) {
                        openTextBox();
                    } else {
                        if (selectListener != null) { // Done when press on joystick center
                            selectListener.run();
                        } else {
                            openTextBox();
                        }
                    }
                } else if (keyCode == '#') {
                    // In non-numeric fields, hash cycles abc, Abc, ABC, 123 and back to abc. An
                    // Abc set by autoCapitalize (skipCapitalize) returns straight to abc.
                    if (inputType != 1) {
                        if (inputMode.equals("abc")) {
                            switchToCapitalized();
                        } else if (inputMode.equals("Abc")) {
							if (skipCapitalize) {
								switchToLowercase();
								skipCapitalize = false;
							} else {
								inputMode = "ABC";
								highlightDuration = 20;
								keyTable = upperCaseKeys;
							}
                        } else if (inputMode.equals("ABC")) {
                            inputMode = "123";
                            highlightDuration = 1;
                            keyTable = numberKeys;
                        } else if (inputMode.equals("123")) {
                            switchToLowercase();
                        }
                    }
                    // The popup appears even in numeric fields, where the mode does not change.
                    popupTimer = 60;
                }
            }
        }
        updateScreen();
    }

	/**
	 * Switch the current screen to auto-capitalized mode.
	 */
	private void switchToCapitalized() {
		inputMode = "Abc";
		highlightDuration = 20;
		keyTable = upperCaseKeys;
		// Clearing autoCaseFlag lets the first following new key keep the upper-case table.
		autoCaseFlag = false;
	}

    /**
     * Switch the current screen to lowercase mode.
     */
    private void switchToLowercase() {
        inputMode = "abc";
        highlightDuration = 20;
        keyTable = lowerCaseKeys;
        System.out.println("Set abc");
    }

    /**
     * Opens the native text box to edit the text.
     */
    private void openTextBox() {
        MainCanvas.resetKeyState();
        if (parent != null) {
            parent.clearFocus();
            setSelected(true);
        }

        if (title != null && title.length() > 0) {
            // The field's title, or defaultTitle when the title is empty, heads the native box;
            // inputModeFlags turns inputType into its constraint.
            MainCanvas.showNotification(title, text, maxLength, inputModeFlags[inputType]);
        } else {
            MainCanvas.showNotification(defaultTitle, text, maxLength, inputModeFlags[inputType]);
        }
        // A new TextBoxResultAction bound to this field becomes the native box's listener.
        MainCanvas.notifyScreen.setListener(new TextBoxResultAction(this));

        OlaMIDlet.display.setCurrent(MainCanvas.notifyScreen);
        if (parent != null) {
            parent.repaint();
        }
    }

    /**
     * Push the cursor to the end of text.
     */
    public final void moveCursorToEnd() {
        // For null or empty text the cursor stays at 0 and the scroll is not touched.
        cursorPos = 0;
        if (text != null && text.length() > 0) {
            cursorPos = text.length();
            updateScroll();
        }
    }

    public final void paint(Graphics g) {
        // Only the first Graphics is kept; reset later draws the cursor on it.
        if (graphics == null) {
            graphics = g;
        }
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // Password fields draw the mask, which may show the one character still being typed.
        if (inputType == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (isSelected() && showBorder) {
            // The selection box grows by half a line when there is a title and starts a font
            // height plus 5 pixels above posY, so it encloses the title.
            int boxHeight = height;
            if (title != null && title.length() > 0) {
                boxHeight += Fonts.normal.getHeight() / 2;
            }

            MainCanvas.drawVerticalGradient(g, posX - 3, posY - Fonts.normal.getHeight() - 5, width + 6, boxHeight + 3 + Fonts.normal.getHeight() / 2 + 5, 40, 75);

            g.setColor(MainCanvas.gradientColors[60]);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[50], posX - 3 - 1, posY - Fonts.normal.getHeight() - 1 - 5, width + 6 + 3, boxHeight + 3 + Fonts.normal.getHeight() / 2 + 8, 1);
            g.setColor(0xffffff);
        } else {
            g.setColor(0xeeeeee);
        }

        // Selected fields draw the title in the highlight font, others in the header font, one
        // line above posY.
        if (title != null && title.length() > 0) {
            Fonts.highlight.setColor(0xff);
            if (isSelected()) {
                Fonts.highlight.drawString(g, title, posX, posY - Fonts.highlight.getHeight(), 0);
                Fonts.highlight.resetColor();
            } else {
                Fonts.header.resetColor();
                Fonts.header.drawString(g, title, posX, posY - Fonts.normal.getHeight(), 0);
            }
        }

        // Draw text area surround box
        if (isSelected() && editable) {
            g.setColor(0xffffff);
        } else if (editable) {
            g.setColor(MainCanvas.gradientColors[70]);
        } else {
            g.setColor(MainCanvas.gradientColors[50]);
        }
        g.fillRect(posX + 1, posY + 1, width - 2, height - 2);
        MainCanvas.drawBevelFrame(g, 2 * shade / 3, posX, posY, width, height, 1);

        // Clipping to the inner box hides text that has scrolled out of view.
        g.setClip(posX + 1, posY, width - 1, height);
        Fonts.normal.setColor(0x00);
        Fonts.normal.drawString(g, displayText, posX + 4 + scrollOffset, posY + (height - Fonts.normal.getHeight()) / 2, 0);

        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // While popupTimer runs, only the mode popup is drawn and the method returns before the
        // strip or counter. Once the timer drops below popupHeight, xAdjust is 0 and the border
        // and label clip have no width.
        if (popupTimer > 0) {
            int xAdjust = popupHeight;
            if (popupTimer < popupHeight) {
                xAdjust = 0;
            }

            // Draw popup box to show the type of input.
            int popupX = posX + width - xAdjust * 2;
            // The popup is 2·popupHeight wide, right-aligned to the field and resting on its top
            // edge. With popupHeight 17 and a field at x 10 with width 100, it spans x 76 to 110.
            int popupY = posY - popupHeight + 1;
            g.setColor(0xffffff);
            g.fillRect(popupX + 1, popupY + 1, 2 * popupHeight - 2, popupHeight - 4);
            MainCanvas.drawBorder(g, 0, popupX, popupY, xAdjust << 1, popupHeight - 2);
            g.setClip(popupX + 2, popupY, (xAdjust << 1) - 4, popupHeight);
            Fonts.normal.setColor(0x00);
            Fonts.normal.drawString(g, inputMode, popupX + xAdjust, popupY + 2, 1);
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            return;
        }

        // The strip shows every character of the current key right-aligned above the field, with
        // the current character drawn in white on a black block.
        if (multiTapActive && !inputMode.equals("123")) {
            int overlayWidth = Fonts.normal.stringWidth(keyTable[digitIndex]);
            int overlayX = posX + width - overlayWidth;
            int overlayY = posY - popupHeight + 1;
            // The block's offset is the width of the characters before keyCycleIndex.
            int cursorOffset = Fonts.normal.stringWidth(keyTable[digitIndex].substring(0, keyCycleIndex));
            g.setColor(0xffffff);
            g.fillRect(overlayX - 1, overlayY, overlayWidth + 2, popupHeight - 2);
            g.setColor(0x000000);
            g.fillRect(overlayX + cursorOffset - 1, overlayY - 1, Fonts.normal.charWidth(keyTable[digitIndex].charAt(keyCycleIndex)), popupHeight);
            MainCanvas.drawBorder(g, 0, overlayX - 2, overlayY - 1, overlayWidth + 4, popupHeight);
            Fonts.normal.setColor(0x00);
            Fonts.normal.drawString(g, keyTable[digitIndex], overlayX, overlayY + 1, 0);
            Fonts.highlight.setColor(0xffffff);
			Fonts.highlight.drawString(g, String.valueOf(keyTable[digitIndex].charAt(keyCycleIndex)), overlayX + cursorOffset, overlayY + 1, 0);
        } else if (showCounter) {
            int counterX = posX + width;
            int counterY = posY - popupHeight + 1;
            Fonts.normal.setColor(0x00);
            Fonts.normal.drawString(g, String.valueOf(maxLength - text.length()), counterX, counterY + 2, 2);
        }
    }

    /**
     * Rebuilds the asterisk mask for password fields only; other types return without repainting.
     */
    private void updateMaskedText() {
        if (inputType == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText += "*";
            }

            // The character just typed stays visible while it is highlighted
            if (keyHoldCount > 0 && cursorPos > 0) {
                // The character before the cursor is assumed to be the one just typed; text "abc"
                // with the cursor at 3 while held gives "**c".
                maskedText = maskedText.substring(0, cursorPos - 1) + text.charAt(cursorPos - 1) + maskedText.substring(cursorPos, maskedText.length());
            }
            updateScreen();
        }
    }

    public final void reset() {
        // Despite its name, this is the per-tick update: it ages the highlight, commits the
        // character when the highlight runs out, draws the blinking cursor and counts down the
        // popup.
        tickCount++;
        if (keyHoldCount > 0) {
            keyHoldCount--;
            // On commit, the cycle index and lastKey are cleared so the same key starts a new
            // character. The mask hides the last character, Abc drops to abc after its one
            // capital, and autoCapitalize checks whether the next character should be a capital.
            if (keyHoldCount == 0) {
                keyCycleIndex = 0;
                if (multiTapActive) {
                    multiTapActive = false;
                }
				MainCanvas.refreshScreen();
                lastKey = -1983;
                updateMaskedText();
                if (inputMode.equals("Abc")) {
                    switchToLowercase();
                }

                autoCapitalize();
            }
        }

        if (cursorBlinkTimer > 0) {
            cursorBlinkTimer--;
        }

        // parent must be non-null when the field is selected. The cursor is drawn only every tenth
        // tick, unless typing or a recent move keeps it showing.
        if (isSelected()) {
            Graphics graphics = this.graphics;
            if (editable
                    && !parent.isBusy()
                    && parent.shown && graphics != null
					&& parent.transitionOffset == 0
                    && (tickCount % 10 == 0 || keyHoldCount > 0 || cursorBlinkTimer > 0)) {

                // Red while typing or just after a move. Otherwise the idle draws at ticks 0, 20,
                // 40 are red and those at 10, 30 are white, which makes it blink.
                if (keyHoldCount > 0 || cursorBlinkTimer > 0 || ((tickCount / 10) % 2 == 0)) {
                    graphics.setColor(0xff0000);
                } else {
                    graphics.setColor(0xffffff);
                }

            	// The x position is the text start plus the scroll plus the width of the visible
            	// text before the cursor, minus one pixel; the cursor is centred vertically like
            	// the text.
            	graphics.fillRect(posX + 4 + scrollOffset + Fonts.normal.stringWidth(displayText.substring(0, cursorPos)) - 1, posY + (height - fontHeight) / 2, 1, fontHeight);
                MainCanvas.needsRepaint = true;
            }
            // A timer of exactly 60 means the popup was set since the last tick, so the field
            // repaints to show it.
            if (popupTimer == 60) {
                updateScreen();
            }
        }

        if (popupTimer > 0) {
            // Lowered by 2 each tick, so a popup set to 60 lasts 30 ticks; the refresh at zero
            // removes it.
            popupTimer -= 2;
            if (popupTimer <= 0) {
                MainCanvas.refreshScreen();
            }
        }
    }

    private void deleteChar() {
        // Removes the character before the cursor and ends any cycle; at position 0 or on empty
        // text nothing happens.
        if (cursorPos > 0 && text.length() > 0) {
            text = text.substring(0, cursorPos - 1) + text.substring(cursorPos, text.length());
            cursorPos--;
            updateScroll();
            updateMaskedText();
            if (multiTapActive) {
                multiTapActive = false;
            }
            MainCanvas.refreshScreen();
        }
    }

    public final void onPointerPressed(int x, int y) {
        if (!editable) {
            return;
        }

        if (x >= posX && x <= posX + width && y >= posY && y <= posY + height) {
            pointerHeld = true;
            updateScreen();
        }
    }

    public final void onPointerReleased(int x, int y) {
        if (!editable) {
            return;
        }

        // Press and release must both fall inside the field's rectangle, edges included, for the
        // native box to open.
        if (x >= posX && x <= posX + width && y >= posY && y <= posY + height && pointerHeld) {
            openTextBox();
        }
        pointerHeld = false;
        updateScreen();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Resets this text field and clear out the inputted text.
     */
    public final void clear() {
        // Mode, popup and multi-tap flag are left unchanged; only the text, cursor, scroll and
        // pending key state are reset.
        text = "";
        cursorPos = 0;
        maskedText = "";
        displayText = "";
        scrollOffset = 0;
        lastKey = -1983;
        keyHoldCount = 0;
    }

    public final void setSelected(boolean selected) {
        // Selecting an empty non-password field starts it in Abc so the first letter is a capital,
        // and deselecting hides the strip. Both directions drop any pending cycle.
        super.setSelected(selected);
        if (selected) {
            updateScroll();

			if ((text == null || text.length() == 0) && inputType != 2) {
				switchToCapitalized();
			}
        } else {
            multiTapActive = false;
        }

        keyCycleIndex = 0;
        lastKey = -1983;
    }

    private void updateScreen() {
        // Without a parent the whole screen refreshes; with one, the parent repaints whatever
        // showCounter is.
        if (parent == null) {
            MainCanvas.refreshScreen();
        } else {
            if (!showCounter) {
                parent.repaint();
            } else {
                parent.repaint();
            }
        }
    }

    public final void updateScroll() {
        try {
            // Keeps the cursor inside the box. When the cursor's x falls to 0 or below, the text
            // shifts so the cursor lands 40 pixels in; at width - 2 or beyond, it lands 8 pixels
            // short of the edge. For example, width 100, text before the cursor 120 wide and
            // offset 0 give -28. The offset is then capped at 0.
            if (inputType == 2) {
                displayText = maskedText;
            } else {
                displayText = text;
            }

            // When scrolled text now ends left of width - 7, for example after a deletion, the
            // offset moves it back right.
            if (scrollOffset < 0) {
                if (scrollOffset + Fonts.normal.stringWidth(displayText) < width - 4 - 3) {
                    scrollOffset = width - Fonts.normal.stringWidth(displayText);
                }
            }

            if (scrollOffset + Fonts.normal.stringWidth(displayText.substring(0, cursorPos)) <= 0) {
                scrollOffset = -Fonts.normal.stringWidth(displayText.substring(0, cursorPos));
                scrollOffset += 40;
            } else if (scrollOffset + Fonts.normal.stringWidth(displayText.substring(0, cursorPos)) >= width - 2) {
                scrollOffset = width - Fonts.normal.stringWidth(displayText.substring(0, cursorPos)) - 8;
            }

            if (scrollOffset > 0) {
                scrollOffset = 0;
            }
        } catch (Exception ex) {
            // Any exception, such as a cursor beyond the shown text, is printed, and the offset
            // keeps the value it reached.
            ex.printStackTrace();
        }
    }

    /**
     * Inserts the text specified.
     *
     * @param text
     */
    public final void insertText(String text) {
        // Into empty text, the cursor is only clamped, so it stays where it was, usually 0.
        // Otherwise the text goes in at the cursor and the cursor does not advance. Either way the
        // result is cut to maxLength.
        if (this.text == null || this.text.length() == 0) {
            this.text = new String(text);
            clampText();
        } else {
            String newText = this.text.substring(0, cursorPos) + text;

            if (cursorPos < this.text.length()) {
                newText += this.text.substring(cursorPos, this.text.length());
            }
            this.text = newText;
            clampText();
        }
        updateMaskedText();
        updateScroll();
    }

    /**
     * Truncates the text to the maximum length and keeps the cursor within
     * the text.
     */
    private void clampText() {
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        if (cursorPos> text.length()) {
            cursorPos = text.length();
        }
    }

    private void autoCapitalize() {
        // Only text fields in abc mode switch to Abc: at the start of the text, or after '.', '!'
        // or '?' followed by a space. For example, "Hi. " with the cursor at 4 has '.' and ' ' at
        // indexes 2 and 3. The popup is shown and skipCapitalize keeps the capital for the next
        // new key.
        if (inputType == 0 && inputMode.equals("abc")) {
            if (cursorPos == 0) {
                switchToCapitalized();
                autoCaseFlag = true;
                popupTimer = 60;
                skipCapitalize = true;
            } else if (cursorPos > 1 && (text.charAt(cursorPos - 2) == '.' 
                        || text.charAt(cursorPos - 2) == '!'
                        || text.charAt(cursorPos - 2) == '?')
                    && text.charAt(cursorPos - 1) == ' ') {
                switchToCapitalized();
                autoCaseFlag = true;
                popupTimer = 60;
                skipCapitalize = true;
            }
        }
    }

}
