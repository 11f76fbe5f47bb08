/*
 * Collects the checked buddies. If the chat window's partner has a positive confId, they are
 * invited into that conference. Otherwise a new conference is created and the names are kept for
 * the reply.
 */
package unnamed;

/**
 * Invites the checked buddies: into the conference of the chat window, or into a new one.
 */
final class InviteMultiAction implements Action {

	/** The buddies to invite once the conference asked for is created (reply 26). */
	static String[] pending;

	InviteMultiAction(ChatScreen screen) {
	}

	public final void run() {
		String[] names = MainCanvas.collectChatNames();
		// null means no buddy is checked, so nothing is sent.
		if (names == null) {
			MainCanvas.showAlert(AppContext.getInstance().msgMarkBuddiesToInvite);
			return;
		}
		if (MainCanvas.chatWindow != null && MainCanvas.chatWindow.buddy.confId > 0) {
			ChatClient.getInstance().sendConferenceInvite(MainCanvas.chatWindow.buddy.confId, names, (short) 0);
		} else {
			MainCanvas.openHome();
			// pending is set before the request, so the names are in place whenever the creation
			// reply arrives.
			pending = names;
			ChatClient.getInstance().createConference(names, (short) 0);
		}
		MainCanvas.refreshWindowLists();
	}

}
