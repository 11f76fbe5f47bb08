/*
 * Closes every group in the chat screen's list and refreshes it, then moves the selection and the
 * text scroll back to the top.
 */
package unnamed;

final class CollapseAllAction implements Action {
    private ChatScreen context;

    CollapseAllAction(ChatScreen chatScreen) {
        context = chatScreen;
    }

    public final void run() {
        BaseForm model = context.chatModel;
        // With a null or empty item list nothing is refreshed, but the selection and scroll are
        // still reset below.
        if (model.items != null && model.items.length != 0) {
            for (int i = 0; i < model.items.length; i++) {
                if (model.items[i] instanceof ItemGroup) {
                    ((ItemGroup) model.items[i]).setClosed(true);
                    model.items[i].setLevel(-7);
                }
            }
            model.refresh();
        }
        context.chatModel.setSelectedIndex(0);
        context.chatView.resetTextScroll();
    }
}
