/*
 * A plain holder with setters and getters that check nothing, so any field stays null or 0 until
 * it is set. The sender name can be set but has no getter in this class, and getSender returns the
 * sender id. The pages array is stored and returned as given.
 */
package unnamed;

/**
 * One chat message or Me post: sender, text, time, and the pages (links and actions) attached to
 * it.
 */
public class ChatMessage {

	private String senderId;
	private String senderName;
	private String text;
	/**
	 * Kept as a long; its unit and origin are whatever the caller of setTime uses.
	 */
	private long time;
	private Page[] pages;

	public final String getSender() {
		return senderId;
	}

	public final void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public final void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final Page[] getPages() {
		return pages;
	}

	public final void setPages(Page[] pages) {
		this.pages = pages;
	}
}
