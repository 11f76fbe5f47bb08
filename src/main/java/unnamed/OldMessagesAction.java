/*
 * Asks the server for a page of older messages for a chat, starting at its start index, and opens
 * the home screen meanwhile.
 */
package unnamed;

final class OldMessagesAction implements Action {

	private GameScreen screen;
	/** More on a page of older messages: the page after it; the chat window's item starts at the newest. */
	private boolean more;
	/** The chat whose older messages were asked for last: its reply (57) and More page on from it. */
	static ChatContent asked;

	OldMessagesAction(GameScreen screen, boolean more) {
		this.screen = screen;
		this.more = more;
	}

	public final void run() {
		ChatContent state = more ? asked : GameScreen.getState(screen);
		// A new request restarts at index 0 and clears ready, so a finished history can be fetched
		// again.
		if (!more) {
			state.startIndex = 0;
			state.ready = false;
		}
		// A chat already marked ready gets an alert instead of a request.
		if (state.ready) {
			MainCanvas.setChatAlert(AppContext.getInstance().msgItsDone, 5);
			return;
		}
		asked = state;
		MainCanvas.openHome();
		ChatClient.getInstance().requestOlderMessages(state.contact.getId(), state.startIndex, (short) 0);
		LogScreen.log("Xem tin cu voi started index = " + state.startIndex);
	}

}
