/*
 * Declares the one callback a widget calls, onAction, which takes no arguments and returns
 * nothing.
 */
package unnamed;

/**
 * Called back when something happens to the widget it is set on.
 */
interface Listener {

	void onAction();
}
