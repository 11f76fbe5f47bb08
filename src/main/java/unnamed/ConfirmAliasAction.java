/*
 * Reads the dialog's checkbox and text field, then sends the alias for Dialog.playerName with the
 * parent screen's chat type. Afterwards it updates the selected buddy locally and returns to the
 * previous screen.
 */
package unnamed;

/**
 * Change of the alias dialog: sends the selected buddy's new alias (empty when the box is
 * checked) and shows it in the list.
 */
final class ConfirmAliasAction implements Action {

	private ChangeAliasAction owner;

	ConfirmAliasAction(ChangeAliasAction owner) {
		this.owner = owner;
	}

	public final void run() {
		String alias = Dialog.button1.checked ? "" : MainCanvas.menuLeft.getText();
		ChatClient.getInstance().sendSetAlias(Dialog.playerName, alias, owner.parent.chatType);
		// The cast requires the selected entry to be a BuddyInfo.
		BuddyInfo buddy = (BuddyInfo) owner.parent.chatModel.getSelected();
		buddy.setAlias(alias);
		buddy.updateDisplay();
		owner.parent.chatModel.refresh();
		MainCanvas.goBack();
	}

}
