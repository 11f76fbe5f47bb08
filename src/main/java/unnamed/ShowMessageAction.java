/*
 * Shows the selected buddy's status message in a one-button dialog as Name: "message". It does
 * nothing when the message is null or empty.
 */
package unnamed;

final class ShowMessageAction implements Action {

	private ChatScreen screen;

	ShowMessageAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		BuddyInfo buddy;
		if ((buddy = (BuddyInfo) screen.chatModel.getSelected()).getStatusMessage() == null || buddy.getStatusMessage().length() <= 0) {
			return;
		}
		MainCanvas.openSingleChoice(buddy.getDisplayName() + ": \"" + buddy.getStatusMessage() + "\"",
				AppContext.getInstance().btnBack, MainCanvas.defaultCallback, 1);
	}

}
