/*
 * Opens a send dialog for the group selected in the chat list. Send runs SendItemsAction with this
 * action and that group, and Cancel runs the default callback.
 */
package unnamed;

final class ChatToGroupAction implements Action {
    final ChatScreen owner;

    ChatToGroupAction(ChatScreen chatScreen) {
        owner = chatScreen;
    }

    public final void run() {
        // The group is read when the dialog opens, so SendItemsAction keeps that group even if the
        // selection changes afterwards.
        ItemGroup group = owner.chatModel.getSelectedItem();
        String[] labels = {AppContext.getText().btnSend, AppContext.getText().labelCancel};
        Action[] actions = { new SendItemsAction(this, group), MainCanvas.defaultCallback };
        MainCanvas.openScreen(AppContext.getText().labelChatToGroup + " " + group.getLabel() + " " + AppContext.getText().labelWithMessage, labels, actions, 4);
    }
}
