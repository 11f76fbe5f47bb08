package unnamed;

final class DeleteAction implements Action {

	 DeleteAction(ConfirmAction confirm) {
		this.confirm = confirm;
	}

	/**
	 * Both the group and the nick are read from the current selection before the group is removed
	 * locally below.
	 */
	public final void run() {
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		ChatClient.getInstance().sendGroupLeave(this.confirm.screen.contactList.getSelectedGroup(),this.confirm.screen.contactList.getSelectedEntry().getNick(),(short) 0);
		this.confirm.screen.contactList.removeGroup(this.confirm.screen.contactList.getSelectedGroup());
		MainCanvas.closeAllScreens();
	}

	private ConfirmAction confirm;

}
