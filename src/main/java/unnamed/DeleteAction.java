package unnamed;

final class DeleteAction implements Action {

	 DeleteAction(ConfirmAction confirm) {
		this.confirm = confirm;
	}

	/**
	 * Both the group and the nick are read from the current selection before the buddy is removed
	 * locally below.
	 */
	public final void run() {
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		ChatClient.getInstance().sendRemoveBuddy(this.confirm.screen.chatModel.getSelectedGroup(),this.confirm.screen.chatModel.getSelected().getId(),(short) 0);
		this.confirm.screen.chatModel.removeContact(this.confirm.screen.chatModel.getSelected().getId());
		MainCanvas.closeAllScreens();
	}

	private ConfirmAction confirm;

}
