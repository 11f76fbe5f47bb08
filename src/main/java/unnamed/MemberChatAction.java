/*
 * Opens the buddy screen for the item selected in the chat screen's view, passing true.
 */
package unnamed;

final class MemberChatAction implements Action {
    private ChatScreen context;

    MemberChatAction(ChatScreen chatScreen) {
        context = chatScreen;
    }

    public final void run() {
        BuddyListScreen.showScreen(context.chatView.getModel().getSelected(), true);
    }
}
