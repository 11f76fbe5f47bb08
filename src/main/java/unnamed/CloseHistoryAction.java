package unnamed;

/**
 * Closes the full friend list
 */
final class CloseHistoryAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param session the session
	 */
	CloseHistoryAction(Session session) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// The session argument is not stored. This action only closes the full list.
		MainCanvas.closeFullList();
	}
}
