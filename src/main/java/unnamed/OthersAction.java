/*
 * Opens the nick prompt: OK is a SearchNameAction built with this action, and Cancel is the shared
 * MainCanvas.defaultCallback. The home screen stays in home.
 */
package unnamed;

/**
 * Asks for a nick and opens that user's Me page (SearchNameAction).
 */
final class OthersAction implements Action {
	final HomeScreen home;

	OthersAction(HomeScreen home) {
		this.home = home;
	}

	public final void run() {
		String[] labels = { AppContext.getInstance().btnOk, AppContext.getInstance().labelCancel };
		Action[] actions = { new SearchNameAction(this), MainCanvas.defaultCallback };
		MainCanvas.openScreen(AppContext.getInstance().msgEnterNick, labels, actions, 4);
	}
}
