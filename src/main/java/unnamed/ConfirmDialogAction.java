package unnamed;

final class ConfirmDialogAction implements Action {
    final ChatScreen owner;

    ConfirmDialogAction(ChatScreen chatScreen) {
        owner = chatScreen;
    }

    public final void run() {
        ItemGroup group = owner.chatModel.getSelectedItem();
        String[] labels = {AppContext.getText().btnSend, AppContext.getText().labelCancel};
        Action[] actions = { new SendItemsAction(this, group), MainCanvas.defaultCallback };
        MainCanvas.openScreen(AppContext.getText().labelChatToGroup + " " + group.getLabel() + " " + AppContext.getText().labelWithMessage, labels, actions, 4);
    }
}
