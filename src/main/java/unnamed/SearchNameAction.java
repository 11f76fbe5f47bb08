/*
 * If menuLeft holds non-blank text, goes back, opens home, sets hasMore and requests page 0 for
 * that text.
 */
package unnamed;

final class SearchNameAction implements Action {
	private OthersAction parent;

	SearchNameAction(OthersAction parent0) {
		parent = parent0;
	}

	public final void run() {
		if (Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0) {
			MainCanvas.goBack();
			MainCanvas.openHome();
			parent.home.hasMore = true;
			ChatClient.getInstance().requestMePage(MainCanvas.menuLeft.getText(),
				0);
		}
	}
}
