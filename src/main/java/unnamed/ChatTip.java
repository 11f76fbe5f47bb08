/*
 * Immutable pair of a tip text and its options. The options array is stored and returned as given,
 * not copied.
 */
package unnamed;

/**
 * A tip the server sends for new chat windows: its text and the options offered with it.
 */
public class ChatTip {

	private String text;
	private Option[] options;

	public ChatTip(String text, Option[] options) {
		this.text = text;
		this.options = options;
	}

	public final String getText() {
		return text;
	}

	public final Option[] getOptions() {
		return options;
	}
}
