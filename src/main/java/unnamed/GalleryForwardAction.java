/*
 * Follows the same flow as ForwardAction, but SendToChatAction gets null instead of an owning
 * action. A null list of open chats shows an alert and opens nothing, while an empty list still
 * opens the picker.
 */
package unnamed;

final class GalleryForwardAction implements Action {
    GalleryForwardAction(GalleryScreen tmp) {}

    public final void run() {
        MenuItem[] checked = MainCanvas.curtChatsPanel.chatList.getItems();
        if (checked == null) {
            MainCanvas.showAlert(AppContext.getText().msgNoCurrentChattingNick);
            return;
        }

        Action[] actions = new Action[2];
        actions[0] = new SendToChatAction(null);
        actions[1] = MainCanvas.defaultCallback;
        MainCanvas.openScreen(
            AppContext.getText().labelCurrentChattingNicks,
            new String[] { AppContext.getText().btnSend, AppContext.getText().labelCancel },
            actions,
            10
        );
    }
}
