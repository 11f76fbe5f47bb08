package unnamed;

/**
 * OK of the "Chat to" dialog: opens a chat with the typed nick, known or not.
 */
final class SearchAction implements Action {

	private ShowSearchAction owner;

	SearchAction(ShowSearchAction owner) {
		this.owner = owner;
	}

	public final void run() {
		String nick = Fonts.trim(MainCanvas.menuLeft.getText());
		if (nick == null || nick.length() <= 0)
			return;
		BuddyInfo buddy;
		if ((buddy = (BuddyInfo) owner.parent.chatModel.findItem(nick)) == null) {
			(buddy = new BuddyInfo()).setId(nick);
			buddy.setLabel(nick);
			buddy.setAlias(nick);
			buddy.setProvider(owner.parent.chatType);
			buddy.setStatusIcon(-11);
		}
		MainCanvas.goBack();
		BuddyListScreen.showScreen(buddy, true);
	}

}
