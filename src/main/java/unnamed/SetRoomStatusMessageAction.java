/*
 * Reads the prompt text. Blank text sends null and sets an empty alias, and any other text is sent
 * untrimmed and also becomes the room screen's alias.
 */
package unnamed;

final class SetRoomStatusMessageAction implements Action {

	private RoomStatusMessageAction action;

	SetRoomStatusMessageAction(RoomStatusMessageAction action) {
		this.action = action;
	}

	public final void run() {
		if (Fonts.trim(MainCanvas.menuLeft.getText()) == null || Fonts.trim(MainCanvas.menuLeft.getText()).length() <= 0) {
			// The last setPresence argument is always 0 here, whereas SetStatusMessageAction
			// passes the chat's own type.
			ChatClient.getInstance().setPresence((short) 2, (short) 0, null, (short) 0);
			action.parent.setAlias("");
		} else {
			ChatClient.getInstance().setPresence((short) 2, (short) 0, MainCanvas.menuLeft.getText(), (short) 0);
			action.parent.setAlias(MainCanvas.menuLeft.getText());
		}
		MainCanvas.goBack();
	}

}
