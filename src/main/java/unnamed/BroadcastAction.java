/*
 * Starts a broadcast in a public room. If the screen's room list is missing or closed, it only
 * shows an alert. Otherwise it opens a dialog whose OK runs RoomBroadcastAction with this action,
 * giving that action access to screen.
 */
package unnamed;

final class BroadcastAction implements Action {

	final PublicRoomScreen screen;

	BroadcastAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (PublicRoomScreen.getRoomList(screen) == null || PublicRoomScreen.getRoomList(screen).isClosed()) {
			MainCanvas.showAlert(AppContext.getInstance().msgJoinRoomFirst);
			return;
		}
		String[] labels = new String[2];
		labels[0] = AppContext.getInstance().btnOk;
		labels[1] = AppContext.getInstance().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new RoomBroadcastAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(AppContext.getInstance().msgPublicRoomHelp, labels, actions, 1);
	}

}
