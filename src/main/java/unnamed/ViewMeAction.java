/*
 * Sets the Me refresh and opens home before asking ChatClient for the Me page, starting at 0, of
 * the id of the model behind the screen's chat view.
 */
package unnamed;

final class ViewMeAction implements Action {

	private ChatScreen screen;

	ViewMeAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		MainCanvas.setMeRefresh();
		MainCanvas.openHome();
		ChatClient.getInstance().requestMePage(screen.chatView.getModel().getId(), 0);
	}

}
