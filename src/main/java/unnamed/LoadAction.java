/*
 * Runs the choice in a DateListScreen's selector: a group with children collapses the list, a
 * childless group requests history days, and a plain item requests one history page.
 */
package unnamed;

final class LoadAction
implements Action {
    private DateListScreen owner;

    LoadAction(DateListScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.selector.isGroupSelected()) {
            if (owner.selector.getSelectedItem().getChildren() != null && owner.selector.getSelectedItem().getChildren().length != 0) {
                owner.selector.collapseAll();
                owner.selector.refresh();
                return;
            }
            MainCanvas.openHome();
            // The item's value must parse as a long, or parseLong throws.
            ChatClient.getInstance().requestHistoryDays(owner.contactId, Long.parseLong(owner.selector.getSelectedItem().value));
            return;
        }
        MainCanvas.openHome();
        ChatClient.getInstance().requestHistoryPage(Long.parseLong(owner.selector.getSelected().value), 0, false, (short)0);
        // Resets the pending request and records the requested time value.
        MainCanvas.pendingRequest = 0;
        MainCanvas.lastPollTime = Long.parseLong(owner.selector.getSelected().value);
    }
}
