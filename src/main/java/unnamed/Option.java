/*
 * Holds a single immutable label string for one tip choice.
 */
package unnamed;

/**
 * One choice offered with a chat tip (ChatTip); its label becomes a menu entry.
 */
public final class Option {
	private String label;

	public Option(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}
}
