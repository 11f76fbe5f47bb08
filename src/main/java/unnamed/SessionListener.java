/*
 * A callback interface with no state. Implementers receive connection state, progress, buddy
 * lists, presence, messages, logon results and own-server replies.
 */
package unnamed;

/**
 * Receives what the two server links report. A short provider argument is 0 for the own server and
 * 1 for the second server. Error codes are those of LogScreen.failReasonText.
 */
public interface SessionListener {

	void onReconnecting();

	void onConnectionLost();

	/**
	 * source and detail are plain Objects, so a handler must check their types before casting.
	 */
	void onError(Object source, int code, Object detail);

	void onProgressChanged(short step);

	void onProgress(short step);

	/**
	 * done and total arrive together, so a handler can work out a share such as 512 of 2048, which
	 * is 25%.
	 */
	void onFileProgress(int done, int total);

	void onBuddyList(BuddyInfo[] buddies, short provider);

	void onStatus(String user, short state);

	void onLoginByAnother(short provider);

	void onMessage(ChatMessage message, short provider);

	void onOfflineMessages(ChatMessage[] messages, short provider);

	void onStatusChange(BuddyInfo[] buddies, short provider);

	void onLogon(Object data, int code, ItemGroup[] groups, short provider);

	void onInvisible(String id);

	/**
	 * An own-server reply that did not fail, after PacketReader has done its part.
	 */
	void onReply(YahooPacket reply);
}
