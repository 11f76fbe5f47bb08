/*
 * Opens a prompt for the room status message with Change and Cancel. Change runs
 * SetRoomStatusMessageAction, which reaches the room screen through parent.
 */
package unnamed;

final class RoomStatusMessageAction implements Action {

	final PublicRoomScreen parent;

	RoomStatusMessageAction(PublicRoomScreen screen) {
		this.parent = screen;
	}

	public final void run() {
		String[] labels = new String[2];
		labels[0] = AppContext.getInstance().labelChange;
		labels[1] = AppContext.getInstance().labelCancel;
		// Labels and actions pair by index, so both arrays must keep the same order.
		Action[] actions = new Action[2];
		actions[0] = new SetRoomStatusMessageAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(AppContext.getInstance().labelStatusMessageColon, labels, actions,
				4);
		// After the prompt opens, a stored lastError replaces the text in its input.
		if (MainCanvas.lastError != null) {
			MainCanvas.menuLeft.setText(MainCanvas.lastError);
		}
	}

}
