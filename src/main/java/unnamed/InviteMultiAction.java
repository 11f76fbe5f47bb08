package unnamed;

/**
 * Invites the checked buddies: into the conference of the chat window, or into a new one.
 */
final class InviteMultiAction implements Action {

	InviteMultiAction(ChatScreen screen) {
	}

	public final void run() {
		String[] names = MainCanvas.collectChatNames();
		if (names == null) {
			MainCanvas.showAlert(AppContext.getInstance().msgMarkBuddiesToInvite);
			return;
		}
		if (MainCanvas.chatWindow != null && MainCanvas.chatWindow.buddy.confId > 0) {
			ChatClient.getInstance().sendRoomInvite(MainCanvas.chatWindow.buddy.confId, names, (short) 0);
		} else {
			MainCanvas.openHome();
			ChatClient.getInstance().createRoom(names, (short) 0);
		}
		MainCanvas.refreshWindowLists();
	}

}
