/*
 * Sends the left menu field's text to every sub-item label of one group, using the parent action
 * owner's chat type, then always goes back.
 */
package unnamed;

final class SendItemsAction implements Action {
    private ChatToGroupAction parent;
    private final ItemGroup item;

    SendItemsAction(ChatToGroupAction confirmDialogAction, ItemGroup itemGroup) {
        parent = confirmDialogAction;
        item = itemGroup;
    }

    public final void run() {
        // Empty text or a group without sub-items skips sending, but the screen still goes back.
        if (MainCanvas.menuLeft.getText() != null && MainCanvas.menuLeft.getText().length() > 0 && item.getSubItems() != null && item.getSubItems().length > 0) {
            String[] names = new String[item.getSubItems().length];
            for (int i = 0; i < names.length; i++)
                names[i] = item.getSubItems()[i].getLabel();
            ChatClient.getInstance().sendMessageToUsers(names, MainCanvas.menuLeft.getText(), parent.owner.chatType);
        }
        MainCanvas.goBack();
    }
}
