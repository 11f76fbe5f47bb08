/*
 * Sets online status 1 through ChatClient, removes the open chats of type 1 from the open-chats
 * panel, and then reopens the Yahoo list, in that order.
 */
package unnamed;

/**
 * Logs out of Yahoo: closes the Yahoo connection, drops the Yahoo chats and the Yahoo tab.
 */
final class YahooLogoutAction implements Action {

	YahooLogoutAction(YahooChatScreen screen) {
	}

	public final void run() {
		ChatClient.getInstance().setOnlineStatus((byte) 1);
		MainCanvas.curtChatsPanel.removeChatsByType((short) 1);
		MainCanvas.reopenYahooList();
	}

}
