package unnamed;

/**
 * A command: what a menu item, a button, a dialog choice or a callback does when it is chosen.
 */
interface Action {

	/**
	 * Does the command.
	 */
	void run();
}
