package unnamed;

final class ConfirmAction2 implements Action {

	 ConfirmAction2(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		String[] commands = {AppContext.getInstance().labelAdd, AppContext.getInstance().labelCancel};
		Action[] commandHandlers = {
				new CreateRoomAction(this), MainCanvas.defaultCallback
		};
		MainCanvas.openScreen(AppContext.getInstance().labelAddGroup, commands, commandHandlers, 4);
		// This runs after openScreen, and the group name typed there is capped at 20 characters.
		MainCanvas.menuLeft.setMaxLength(20);
	}

	final ChatScreen screen;

}
