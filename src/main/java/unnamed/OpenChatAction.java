/*
 * Runs on the open-chats list: takes the selected item, clears its unread mark, shows that chat,
 * then refreshes the list.
 */
package unnamed;

/**
 * Opens the chat selected in the list of open chats and clears its unread mark.
 */
final class OpenChatAction implements Action {

	private ChatListView view;

	OpenChatAction(ChatListView view) {
		this.view = view;
	}

	public final void run() {
		MenuItem item = ChatListView.getChatModel(view).getSelected();
		// With nothing selected the action does nothing.
		if (item == null)
			return;
		// Only state -1 is reset to 0; other states are left unchanged.
		if (item.state == -1)
			item.state = 0;
		BuddyListScreen.showScreen(item, true);
		// Refreshing afterwards lets the list redraw the cleared mark.
		ChatListView.getChatModel(view).refresh();
	}

}
