/*
 * Holds one ChatText. getEntry returns this same instance, not a copy.
 */
package unnamed;

/**
 * The reply being written in a chat: the next line sent (type 1) is recorded on its entry.
 */
public final class ReplyState {
	public ChatText line;

	public final ReplyState getEntry() {
		return this;
	}
}
