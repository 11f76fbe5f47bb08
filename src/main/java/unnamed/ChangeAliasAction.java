/*
 * Opens a dialog to rename the selected buddy. The id is kept in Dialog.playerName for
 * ConfirmAliasAction, and the text field is preset with the buddy's current display name.
 */
package unnamed;

final class ChangeAliasAction implements Action {

	final ChatScreen parent;

	ChangeAliasAction(ChatScreen screen) {
		this.parent = screen;
	}

	public final void run() {
		Dialog.playerName = parent.chatView.getModel().getId();
		String[] labels = new String[2];
		labels[0] = AppContext.getInstance().labelChange;
		labels[1] = AppContext.getInstance().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new ConfirmAliasAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(AppContext.getInstance().labelSetAliasFor
				+ " " + Dialog.playerName, labels, actions,
				13);
		// The cast requires the selected row to be a BuddyInfo; any other row throws
		// ClassCastException. The text is set after openScreen has run.
		MainCanvas.menuLeft.setText(((BuddyInfo) parent.chatView.getModel().getSelected())
				.getDisplayName());
	}

}
