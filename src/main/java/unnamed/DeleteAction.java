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
		ChatClient.getInstance().sendGroupLeave(this.confirm.screen.chatModel.getSelectedGroup(),this.confirm.screen.chatModel.getSelectedEntry().getNick(),(short) 0);
		this.confirm.screen.chatModel.removeGroup(this.confirm.screen.chatModel.getSelectedGroup());
		MainCanvas.closeAllScreens();
	}

	private ConfirmAction confirm;

}
