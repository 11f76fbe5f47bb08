/*
 * Sends the chat screen's typed text and echoes it locally. Conference chats go through
 * sendConferenceMessage, provider-11 contacts through the public-room call, and all others through
 * sendMessageToUsers. Each send is followed by a "me" notice, clearing the field and selecting the
 * last chat entry. With null or empty text nothing is sent, but any open popup is still hidden.
 */
package unnamed;

final class SendAction implements Action {

    private GameScreen screen;

    SendAction(GameScreen owner) {
        this.screen = owner;
    }

    public final void run() {
        // Ends multi-tap entry before the text is read.
        this.screen.inputField.multiTapActive = false;
        if (this.screen.inputField.getText() != null && this.screen.inputField.getText().length() > 0) {
            String[] tmp = new String[1];
            tmp[0] = GameScreen.getChat(this.screen).contact.getId();
            // no conference: send directly to the contact or the room
            if (this.screen.buddy.confId == 0) {
                if (GameScreen.getChat(this.screen).contact.getProvider() == 11) {
                    // The contact identifier must parse as a long here; otherwise Long.parseLong
                    // throws NumberFormatException.
                    ChatClient.getInstance().sendPublicRoomMessage(Long.parseLong(GameScreen.getChat(this.screen).contact.identifier), this.screen.inputField.getText(), (short) 0);
                } else {
                    ChatClient.getInstance().sendMessageToUsers(tmp, this.screen.inputField.getText(), GameScreen.getChat(this.screen).contact.getProvider());
                }
                GameScreen.getChat(this.screen).addNotice(this.screen.inputField.getText(), 0, "me");
            } else {
                GameScreen.getChat(this.screen).addNotice(this.screen.inputField.getText(), 0, "me");
                ChatClient.getInstance().sendConferenceMessage(this.screen.buddy.confId, this.screen.inputField.getText(), (short) 0);
            }
            this.screen.inputField.clear();
            this.screen.inputField.setSelected(true);
            GameScreen.getChat(this.screen).selectLast();
        }
        if (this.screen.popup != null) {
            this.screen.popup.visible = false;
            this.screen.inputField.setSelected(true);
        }
    }
}
