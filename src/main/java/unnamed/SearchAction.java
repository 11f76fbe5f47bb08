/*
 * Reads the trimmed nick from the dialog and reuses a matching item from the parent's chat model.
 * Otherwise it builds a BuddyInfo with the nick as id, label and alias and with the parent's chat
 * type.
 */
package unnamed;

/**
 * OK of the "Chat to" dialog: opens a chat with the typed nick; one not in the list is first
 * looked up (44), and its chat opens on the OK reply only.
 */
final class SearchAction implements Action {

	/** The nick looked up, until OlaEventHandler opens its chat. */
	static BuddyInfo lookUp;
	private ShowSearchAction owner;

	SearchAction(ShowSearchAction owner) {
		this.owner = owner;
	}

	public final void run() {
		String nick = Fonts.trim(MainCanvas.menuLeft.getText());
		// A null or empty nick closes nothing and sends nothing.
		if (nick == null || nick.length() <= 0)
			return;
		BuddyInfo buddy;
		if ((buddy = (BuddyInfo) owner.parent.chatModel.findItem(nick)) == null) {
			(buddy = new BuddyInfo()).setId(nick);
			buddy.setLabel(nick);
			buddy.setAlias(nick);
			buddy.setProvider(owner.parent.chatType);
			buddy.setStatusIcon(-11);
			// Only provider 0 waits for the lookup; any other provider opens the new entry at
			// once.
			if (buddy.getProvider() == 0) {
				// The entry is stored before the request is sent. A second lookup started before
				// the reply replaces it.
				lookUp = buddy;
				MainCanvas.goBack();
				ChatClient.getInstance().requestBuddyStatus(nick, (short) 0);
				return;
			}
		}
		MainCanvas.goBack();
		BuddyListScreen.showScreen(buddy, true);
	}

}
