/*
 * Opens home, then asks for the history page at lastPollTime, using the pendingRequest offset
 * after this page's count has been added.
 */
package unnamed;

/**
 * Opens home and sends a request advanced by the session's step
 */
final class MoreHistoryAction implements Action {

	/** session associated to the action */
	private Session session;
	
	/**
	 * Instantiates a new action.
	 *
	 * @param session the session
	 */
	MoreHistoryAction(Session session) {
		this.session = session;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		MainCanvas.openHome();
		// The page's message count is added on every run and is never reset here. For example, a
		// pending value of 10 with 5 messages shown is sent as 15.
		MainCanvas.pendingRequest += session.view.realMessageCount;
		// The offset is read after the addition above, so the count must be added before this
		// call.
		ChatClient.getInstance().requestHistoryPage(MainCanvas.lastPollTime, MainCanvas.pendingRequest, false, (short) 0);
	}
}
