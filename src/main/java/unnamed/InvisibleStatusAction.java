/*
 * Sends presence 1 for the screen's chatType and records it in MainCanvas. rpcFlags is set for
 * chat type 0 and rpcVersion for any other type.
 */
package unnamed;

/**
 * Goes invisible (presence 1) on the list's service.
 */
final class InvisibleStatusAction implements Action {

	private ChatScreen screen;

	InvisibleStatusAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		ChatClient.getInstance().setPresence((short) 1, (short) 0, null, screen.chatType);
		if (screen.chatType == 0)
			MainCanvas.rpcFlags = 1;
		else
			MainCanvas.rpcVersion = 1;
	}

}
