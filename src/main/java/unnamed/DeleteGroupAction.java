/*
 * Shows a please-wait screen and sends removal of the selected entry with 0 as the second
 * argument. It then closes every screen and removes the entry with the same id from the confirm
 * dialog's list model.
 */
package unnamed;

/**
 * Removes the selected contact on the server, closes all screens, then removes the same contact
 * from the local list.
 */
final class DeleteGroupAction implements Action {

	 DeleteGroupAction(ConfirmAction confirm) {
		this.confirm = confirm;
	}

	public final void run() {
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		ChatClient.getInstance().sendRemoveGroup(this.confirm.screen.chatModel.getSelected().getId(),(short) 0);
		MainCanvas.closeAllScreens();
		// This reads the selection again after the screens close, so it must still be the contact
		// whose id was sent above.
		this.confirm.screen.chatModel.removeContact(this.confirm.screen.chatModel.getSelected().getId());
	}

	/**
	 * Set once by the constructor; its screen supplies the list whose selection is removed.
	 */
	private ConfirmAction confirm;

}
