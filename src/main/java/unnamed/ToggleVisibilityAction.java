package unnamed;

final class ToggleVisibilityAction implements Action {
    private ChatScreen context;

    ToggleVisibilityAction(ChatScreen chatScreen) {
        context = chatScreen;
    }

    public final void run() {
        BuddyListScreen.showScreen(context.chatView.getModel().getSelected(), true);
    }
}
