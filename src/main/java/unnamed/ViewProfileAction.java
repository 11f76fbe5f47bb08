/*
 * Shows a please-wait screen, then sends a command carrying the id of the chat view's model.
 */
package unnamed;

final class ViewProfileAction implements Action {

	private ChatScreen screen;

	ViewProfileAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		ChatClient.getInstance().sendCommand(screen.chatView.getModel().getId());
	}

}
