/*
 * Works like SetRoomStatusMessageAction but for a ChatScreen: the chat's chatType goes to
 * setPresence, and the alias is set on that chat.
 */
package unnamed;

final class SetStatusMessageAction implements Action {

	private StatusMessageAction holder;

	SetStatusMessageAction(StatusMessageAction holder) {
		this.holder = holder;
	}

	public final void run() {
		// null and all-space text are treated alike, so "   " clears the message.
		if (Fonts.trim(MainCanvas.menuLeft.getText()) == null || Fonts.trim(MainCanvas.menuLeft.getText()).length() <= 0) {
			ChatClient.getInstance().setPresence((short) 2, (short) 0, null, holder.chat.chatType);
			holder.chat.setAlias("");
		} else {
			// The untrimmed text is sent, so " hi " keeps its spaces.
			ChatClient.getInstance().setPresence((short) 2, (short) 0, MainCanvas.menuLeft.getText(), holder.chat.chatType);
			holder.chat.setAlias(MainCanvas.menuLeft.getText());
		}
		MainCanvas.goBack();
	}

}
