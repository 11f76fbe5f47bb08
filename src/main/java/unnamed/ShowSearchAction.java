/*
 * Opens a nickname entry screen with Chat and Cancel buttons, and caps input at 20 characters.
 * Chat runs a SearchAction, which reaches the screen through parent.
 */
package unnamed;

final class ShowSearchAction implements Action {

	final ChatScreen parent;

	ShowSearchAction(ChatScreen screen) {
		this.parent = screen;
	}

	public final void run() {
		String[] labels = new String[2];
		labels[0] = AppContext.getInstance().labelChat;
		labels[1] = AppContext.getInstance().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new SearchAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(AppContext.getInstance().msgEnterNick,
				labels, actions, 4);
		MainCanvas.menuLeft.setMaxLength(20);
	}

}
