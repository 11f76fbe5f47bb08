/*
 * Sends presence 2 for the list's chat type, then records 2 locally: in MainCanvas.rpcFlags for
 * type 0, and in rpcVersion for any other type.
 */
package unnamed;

/**
 * Becomes visible (presence 2) on the list's service.
 */
final class AvailableAction implements Action {

	private ChatScreen screen;

	AvailableAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		ChatClient.getInstance().setPresence((short) 2, (short) 0, null, screen.chatType);
		if (screen.chatType == 0)
			MainCanvas.rpcFlags = 2;
		else
			MainCanvas.rpcVersion = 2;
	}

}
