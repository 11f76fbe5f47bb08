/*
 * Holds a contact's chat lines as a vertical stack of ChatText widgets and scrolls, selects and
 * paints them. Lines enter through addNotice, which picks a colour and font from the message type,
 * wraps the text and passes it to addMessage. addMessage stacks each line under the previous one,
 * trims the oldest lines beyond 100 text lines and keeps the view at the bottom. Scrolling sets
 * targetScroll through clampScroll, and reset(), called once per tick, eases scrollOffset toward
 * it, moves the scroll bar, counts down the title banner and posts the offline notice. Keys and
 * taps move the selected line, and on the selected line they open a context menu in the chat
 * window.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ChatContent extends Widget {
    public ObjectList lines = new ObjectList();
    public BuddyInfo contact;
    /**
     * Offset now applied when painting; reset() moves it halfway toward targetScroll on each call.
     * Both stay at or below 0.
     */
    private int scrollOffset = 0;
    private int targetScroll = 0;
    public int lineCount = 0;
    public boolean ready = false;
    /** Where the next request for older messages starts. */
    public int startIndex = 0;
    /**
     * Most negative targetScroll reached. It scales the scroll bar and is where selectLast scrolls
     * to.
     */
    private int minScroll = 0;
    private int scrollBarPos = 0;
    public int selectedIndex = 0;
    /**
     * Set by a drag so that the release ending the drag neither selects a line nor opens the menu.
     */
    private boolean pressed;
    public Listener scrollListener;
    /**
     * Counts down to 4 in reset(); while above 4 it sets the contact-name banner's height and the
     * scroll bar's offset.
     */
    private int blinkTimer = GameScreen.titleHeight;
    public short flags = 0;
    public ReplyState replyState = null;
    public boolean hidden = false;
    public String title = null;
    public boolean scrolledToEnd = false;
    public boolean autoScroll = false;
    public static int margin;
    public int realMessageCount = 0;
    /**
     * Time at which a 10-second wait before the offline notice started; 0 means no wait is
     * running.
     */
    public long autoHideTime = 0;

    public ChatContent(BuddyInfo contact, boolean playSound) {
        visible = false;
        posY = 0;
        posX = 0;
        width = MainCanvas.screenWidth;
        // Leaves room below for one normal-font line, a 5-pixel gap and the command bar.
        height = MainCanvas.screenHeight - Fonts.normal.getHeight() - 5 - Layout.commandBarHeight;
        this.contact = contact;
        // With unread rooms and sound on, the header is followed by the current room's notice.
        // That line keeps the room only if the room has options, so that showMenu can offer them.
        if (MainCanvas.unreadCount > 0 && playSound) {
            addNotice(AppContext.getInstance().labelChatTo + " " + contact.getDisplayName(), 9, "");
            addNotice(MainCanvas.chatRooms[MainCanvas.sessionState].getText(), 8, "");
            if (MainCanvas.chatRooms[MainCanvas.sessionState].getOptions() != null && MainCanvas.chatRooms[MainCanvas.sessionState].getOptions().length > 0) {
                ((ChatText) lines.get(lines.size() - 1)).item = MainCanvas.chatRooms[MainCanvas.sessionState];
            } else {
                ((ChatText) lines.get(lines.size() - 1)).item = null;
            }
            // Advances round-robin through the rooms: with 3 unread, state 2 becomes 0.
            MainCanvas.sessionState = (MainCanvas.sessionState + 1) % MainCanvas.unreadCount;
        } else {
            addNotice(AppContext.getInstance().labelChatTo + " " + contact.getDisplayName(), 9, "");
        }
        realMessageCount = 0;
    }

    public final void addMessage(ChatText chatLine) {

        // Only type 0 and 1 lines count as real messages; header and notice lines do not.
        if (chatLine.type == 1 || chatLine.type == 0) {
            realMessageCount++;
            LogScreen.log("So luong cac noi dung chat thuc te: " + realMessageCount);
        }
        LogScreen.log("Num of lineeeeeeeeeeeeeeeeeeeeeeeeeeeee: " + this.lineCount);
        // The first line starts 4 pixels down and becomes the selected one. Each later line starts
        // at the bottom of the line before it.
        int nextY = 4;
        if (lines != null && lines.size() > 0) {
            nextY = ((Widget) lines.get(lines.size() - 1)).posY + ((Widget) lines.get(lines.size() - 1)).height;
        } else {
            chatLine.setSelected(true);
        }

        chatLine.posY = nextY;
        lines.add(chatLine);
        lineCount += chatLine.lineCount;


        boolean removed = false;

        // Drop the oldest entries while more than 100 text lines are held
        while (lineCount > 100) {
            try {
                lineCount -= ((ChatText) lines.get(0)).lineCount;
                LogScreen.log("Num of line sau khi tru: " + lineCount);
                if (lineCount < 0) {
                    LogScreen.log("Num of Line nho hon 0 roi ne");
                    lineCount = 0;
                }
                clampScroll(((ChatText) lines.get(0)).height);

                // minScroll is at or below 0, so adding the removed height moves the recorded
                // scroll limit toward 0 by that much.
                minScroll += ((ChatText) lines.get(0)).height;
                // The selection index shifts down with the removal so it keeps pointing at the
                // same line.
                if (selectedIndex > 0) {
                    selectedIndex--;
                }
                lines.removeAt(0);
                removed = true;


            } catch (Exception ex) {

                // On any failure the list is emptied and lineCount set to 0, which also ends the
                // loop.
                ex.printStackTrace();
                lineCount = 0;
                lines = new ObjectList();
                targetScroll = 0;
            }


        }

        // After trimming, positions are rebuilt from titleHeight, each line starting where the
        // previous one ends.
        if (removed && lines.size() > 0) {
            ((Widget) lines.get(0)).posY = GameScreen.titleHeight;
            for (int i = 1; i < lines.size(); i++) {
                ((Widget) lines.get(i)).posY = ((Widget) lines.get(i - 1)).posY + ((Widget) lines.get(i - 1)).height;
            }
        }

        // Only a selection on the previous last line follows onto the new line; an earlier one
        // stays put.
        if (lines.size() > 1 && selectedIndex == lines.size() - 2) {
            ((ChatText) lines.get(selectedIndex)).setSelected(false);
            selectedIndex++;
            ((ChatText) lines.get(selectedIndex)).setSelected(true);
        }

        // Scrolls only when the new line runs past the bottom margin and the selection is on the
        // last line. The amount puts the line's bottom 5 pixels above height minus margin: height
        // 200, margin 5, bottom 230, targetScroll 0 gives -40.
        if (chatLine.posY + chatLine.height + targetScroll > posY + super.height - margin && isAtLast()) {
            clampScroll(posY + super.height - margin - chatLine.posY - chatLine.height - targetScroll - 5);
        }
    }

    public final void addNotice(String message, int messageType, String nickName) {
        BaseStyle recipientStyle = Fonts.normal;
        // -1 is the colour when no type below matches; type 0 takes its colour from the gradient
        // table.
        int color = -1;
        if (messageType == 0) {
            color = MainCanvas.gradientColors[70];
        }
        if (messageType == 3) {
            color = 9633170;
        } else if (messageType == 5 || messageType == 6) {
            color = 9633170;
        } else if (messageType == 7) {
            color = 10066329;
        } else if (messageType == 8) {
            color = 9633170;
        } else if (messageType == 9) {
            color = MainCanvas.gradientColors[20];
        }

        if (messageType == 9) {
            recipientStyle = Fonts.header;
        }

        ChatText chatLine;
        // Lines are wrapped to the chat window's content width (the screen width less 10), also
        // while no window is open, as after the shown chat was closed.
        int lineWidth = (MainCanvas.chatWindow != null ? MainCanvas.chatWindow.contentWidth : MainCanvas.screenWidth - 10) - 3;
        // Type 2 lines are prefixed with the sender's nickname and use the body font.
        if (messageType == 2) {
            BaseStyle sourceStyle = Fonts.body;
            chatLine = new ChatText(nickName + ": " + Emoticons.replaceEmoticons(message), 0, color, sourceStyle, lineWidth, this, messageType);
            chatLine.posX = 3;
            addMessage(chatLine);
        } else {
            chatLine = new ChatText(Emoticons.replaceEmoticons(message), 0, color, recipientStyle, lineWidth, this, messageType);
            chatLine.posX = 3;
            addMessage(chatLine);
        }
        // A type 1 line is recorded as the line of the pending reply entry.
        if (messageType == 1 && replyState != null) {
            replyState.getEntry().line = chatLine;
        }
        // What the opponent writes while the board is shown goes to the board's chat lines too.
        ChessBoard board = MainCanvas.chatWindow != null ? MainCanvas.chatWindow.shownBoard() : null;
        if (messageType == 1 && board != null && MainCanvas.chatWindow.view == this && contact.getId().equals(board.getGameId())) {
            board.chatBox = chatLine;
        }
        if (MainCanvas.chatWindow != null) {
            MainCanvas.chatWindow.repaint();
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(posX, posY, width, height);
        graphics.setClip(posX, posY, width, height - 2);


        for (int i = 0; i < lines.size(); i++) {
            ChatText chatLine = (ChatText) lines.get(i);

            // A line is drawn when its top or bottom, shifted by scrollOffset, falls inside the
            // widget.
            if ((chatLine.posY + scrollOffset >= posY && chatLine.posY + scrollOffset <= posY + super.height) || (chatLine.posY + scrollOffset + chatLine.height >= posY && chatLine.posY + scrollOffset + chatLine.height <= posY + super.height)) {
                chatLine.paintText(graphics, scrollOffset);
            }


        }

        // Scroll bar thumb
        MainCanvas.drawRoundedBorder(graphics, 16711680, posX + width - 8, scrollBarPos + blinkTimer - 2, 5, 5, 1);

        // The contact-name banner shows once the view is scrolled more than one normal line and
        // blinkTimer is still above 4. It shrinks as the timer counts down.
        if (targetScroll < -Fonts.normal.getHeight() && blinkTimer > 4) {
            MainCanvas.drawVerticalGradient(graphics, 2, 2, width - 4, blinkTimer - 4, 40, 60);
            Fonts.header.setColor(16777215);
            Fonts.header.drawString(graphics, contact.getDisplayName(), posX + width / 2, 2 + GameScreen.titleHeight - blinkTimer, 1);
        }
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        MainCanvas.drawRoundedBorder(graphics, MainCanvas.gradientColors[20], posX + 1, posY + 1, width - 2, height - 2, 1);
        MainCanvas.drawRoundedBorder(graphics, 16777215, posX, posY, width, height, 2);
    }

    public final String getName() {
        return "chatContent";
    }

    public final void reset() {
        // Eases by halving: from 0 toward -40 the offset goes -20, -30, -35, -37, -38, -39, then
        // snaps to -40 once within 1.
        if (scrollOffset != targetScroll) {
            if (targetScroll - scrollOffset >= -1 && targetScroll - scrollOffset <= 1) {
                scrollOffset = targetScroll;
            } else {
                scrollOffset += (targetScroll - scrollOffset) / 2;
            }

            if (minScroll == 0) {
                scrollBarPos = 0;
            } else {
                // Both values are at or below 0, so the result is positive: offset -50, minScroll
                // -100, height 200 and titleHeight 20 give 88.
                scrollBarPos = scrollOffset * (height - GameScreen.titleHeight - 4) / minScroll;
            }
            MainCanvas.refreshScreen();
        }
        ((ChatText) lines.get(selectedIndex)).reset();
        if (blinkTimer > 4) {
            --blinkTimer;
            // One more repaint when the countdown ends, so the banner disappears.
            if (blinkTimer == 4) {
                MainCanvas.refreshScreen();
            }
        }
        // Posts the offline notice once, 10 seconds after autoHideTime was set, then clears it.
        if (autoHideTime != 0 && System.currentTimeMillis() - autoHideTime > 10000) {
            autoHideTime = 0;
            addNotice(contact.getDisplayName() + " " + AppContext.getInstance().msgIsOffline, 7, "");
        }
    }

    /**
     * Adds amount to targetScroll, caps it at 0 and stops the last line from rising above the
     * bottom margin. Height 200, margin 5 and a last line at 250 with height 20 give a limit of
     * -80, so -100 becomes -80.
     */
    private void clampScroll(int amount) {
        int num;
        if ((num = targetScroll + amount) > 0) {
            num = 0;
        } else {
            ChatText chatLine;
            if (lines != null && lines.size() > 0 && (chatLine = (ChatText) lines.get(lines.size() - 1)).posY + num + chatLine.height < posY + super.height - 2 * margin) {
                num = super.height - 2 * margin - chatLine.posY - chatLine.height;
            }
        }
        // When all lines fit, the limit above is positive and this cap keeps the view at the top.
        if (num > 0) {
            num = 0;
        }
        targetScroll = num;
        if (num < minScroll) {
            minScroll = num;
        }
    }

    /**
     * Builds the context menu for the selected line and opens it at the centre of that line.
     */
    private void showMenu() {
        ChatText chatLine = (ChatText) lines.get(selectedIndex);
        ChatTip contactInfo = chatLine.item;
        MainCanvas.chatWindow.clearMenu();
        // Media of type 0 gets no entry. Type 3 opens voice, type 2 video, and any other type a
        // photo.
        if (chatLine.getMediaItem() != null && chatLine.getMediaItem().getType() != 0) {
            String menuTitle = AppContext.getInstance().labelViewPhotoAction;
            if (chatLine.getMediaItem().getType() == 3) {
                menuTitle = AppContext.getInstance().labelOpenVoice;
            } else if (chatLine.getMediaItem().getType() == 2) {
                menuTitle = AppContext.getInstance().labelViewVideo;
            }


            ActionItem menuItem = new ActionItem(menuTitle, new OpenMediaAction(this, chatLine));
            MainCanvas.chatWindow.addMenuItem(menuItem);
        }

        if (contactInfo != null) {
            Option[] groups = contactInfo.getOptions();
            for (int i = 0; i < groups.length; i++) {
                ActionItem menuItem = new ActionItem(groups[i].getLabel(), new TipOptionAction(this, groups, i));
                MainCanvas.chatWindow.addMenuItem(menuItem);
            }
        }

        ActionItem replyMenu = new ActionItem(AppContext.getInstance().labelReplyTo, new ShowReplyAction(this, chatLine));
        MainCanvas.chatWindow.addMenuItem(replyMenu);
        if (MainCanvas.clipboardText != null && MainCanvas.clipboardText.length() > 0) {
            MainCanvas.chatWindow.addMenuItem(MainCanvas.chatWindow.pasteMenuItem);
        }

        MainCanvas.chatWindow.showMenu(chatLine.posX + chatLine.width / 2, chatLine.posY + scrollOffset + chatLine.height / 2);
    }

    public final void onKeyPressed(int key) {
        if (key == -5) {
            showMenu();
            return;
        }
        int oldScroll;
        ChatText chatLine;
        // Key -1 first tries to scroll one normal-font line toward older lines. When the view
        // cannot move, the selection steps back instead.
        if (key == -1) {
            oldScroll = targetScroll;
            clampScroll(Fonts.normal.getHeight());
            if (targetScroll == oldScroll) {
                if (selectedIndex > 0) {
                    ((ChatText) lines.get(selectedIndex)).setSelected(false);
                    selectedIndex--;
                    ((ChatText) lines.get(selectedIndex)).setSelected(true);
                }
            } else {
                chatLine = (ChatText) lines.get(selectedIndex);
                // After a scroll, the selection steps back only if the selected line no longer
                // spans the widget's vertical middle.
                if ((chatLine.posY + scrollOffset > posY + super.height / 2 || chatLine.posY + scrollOffset + chatLine.height <= posY + super.height / 2) && selectedIndex > 0) {
                    ((ChatText) lines.get(selectedIndex)).setSelected(false);
                    selectedIndex--;
                    ((ChatText) lines.get(selectedIndex)).setSelected(true);
                }
            }

            MainCanvas.refreshScreen();
            return;
        }
        if (key == -2) {
            // Key -2 on the last line also moves focus to the input, then goes on to scroll. Past
            // the last line it calls scrollListener.
            if (isSelected() && isAtLast()) {
                MainCanvas.chatWindow.focusInput();
            }

            oldScroll = targetScroll;
            clampScroll(-Fonts.normal.getHeight());
            if (targetScroll == oldScroll) {
                if (selectedIndex < lines.size() - 1) {
                    ((ChatText) lines.get(selectedIndex)).setSelected(false);
                    selectedIndex++;
                    ((ChatText) lines.get(selectedIndex)).setSelected(true);
                } else if (scrollListener != null) {
                    scrollListener.onAction();
                }
            } else {
                chatLine = (ChatText) lines.get(selectedIndex);
                // The selection stays when the selected line still spans the middle.
                if (chatLine.posY + scrollOffset <= posY + super.height / 2 && chatLine.posY + scrollOffset + chatLine.height > posY + super.height / 2) {
                } else if (selectedIndex < lines.size() - 1) {
                    ((ChatText) lines.get(selectedIndex)).setSelected(false);
                    selectedIndex++;
                    ((ChatText) lines.get(selectedIndex)).setSelected(true);
                } else if (scrollListener != null) {
                    scrollListener.onAction();
                }
            }

            MainCanvas.refreshScreen();
        }
    }

    public final void onPointerPressed(int x, int y) {
        LogScreen.log("Chat Content pointer pressedddddddd");
        pressed = false;
    }

    public final void onPointerReleased(int x, int y) {
        LogScreen.log("Chat Content pointer releaseeeeeeee");
        if (pressed) {
            return;
        }
        if (x >= posX && x <= posX + width && y >= posY && y <= posY + super.height) {
            if (!isSelected()) {
                MainCanvas.chatWindow.focusContent();
            }
            for (int i = 0; i < lines.size(); i++) {
                ChatText chatLine = (ChatText) lines.get(i);
                // Finds the tapped line: a new one becomes selected, and tapping the already
                // selected one opens its menu.
                if (y >= chatLine.posY + scrollOffset && y < chatLine.posY + scrollOffset + chatLine.height) {
                    if (selectedIndex != i) {
                        ((ChatText) lines.get(selectedIndex)).setSelected(false);
                        selectedIndex = i;
                        ((ChatText) lines.get(selectedIndex)).setSelected(true);
                        MainCanvas.refreshScreen();
                    } else {
                        showMenu();
                    }
                }
            }
        }
    }

    public final void onDragY(int drag) {
        pressed = true;
        LogScreen.log(ChatContent.class, "drag: " + drag);
        clampScroll(drag);
    }

    /**
     * The view jumps to the top at once, but scrollOffset still eases there in reset().
     */
    public final void resetToTop() {
        targetScroll = 0;
        if (lines.get(selectedIndex) != null) {
            ((ChatText) lines.get(selectedIndex)).setSelected(false);
        }
        selectedIndex = 0;
    }

    public final void selectLast() {
        for (int i = 0; i < lines.size(); i++) {
            ((ChatText) lines.get(i)).setSelected(false);
        }
        selectedIndex = lines.size() - 1;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        ((ChatText) lines.get(selectedIndex)).setSelected(true);
        // Scrolls to minScroll, the furthest point recorded, which shows the newest lines.
        targetScroll = minScroll;
    }

    public final void resetBlink() {
        blinkTimer = GameScreen.titleHeight;
    }

    /**
     * An empty list counts as being at the last line.
     */
    private boolean isAtLast() {
        if (lines == null || lines.size() == 0) {
            return true;
        }
        if (selectedIndex == lines.size() - 1) {
            return true;
        }
        return false;
    }

    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // Calls setSelected(true) again on each line that is already selected.
        if (selected && lines != null && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                if (((ChatText) lines.get(i)).isSelected()) {
                    ((ChatText) lines.get(i)).setSelected(true);
                }
            }
        }
    }
}
