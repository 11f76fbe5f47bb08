/*
 * Removes the chat of the selected buddy from the open-chats screen and refreshes its list; the
 * selection must be a BuddyInfo.
 */
package unnamed;

/**
 * Closes the chat selected in the list of open chats.
 */
final class DeleteChatAction implements Action {

	private ChatsScreen screen;

	DeleteChatAction(ChatsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.removeChat((BuddyInfo) ChatListView.getChatModel(screen.chatList).getSelected());
		ChatsScreen.refreshChats(screen);
	}

}
