/*
 * Handles Accept on the terms page. The settings are saved before the page closes, so the flag is
 * stored before the login form appears.
 */
package unnamed;

final class AcceptTermsAction implements Action {

	AcceptTermsAction(TermsScreen inputState) {
	}

	/** Accept on the first-run page: remembered at 20, then the login form. */
	public final void run() {
		ContactStore.settings[20] = "1";
		ContactStore.getInstance().save();
		MainCanvas.closeTerms();
	}

}
