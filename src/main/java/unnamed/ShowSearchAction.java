package unnamed;

final class ShowSearchAction implements Action {

	final ChatScreen parent;

	ShowSearchAction(ChatScreen screen) {
		this.parent = screen;
	}

	public final void run() {
		String[] labels = new String[2];
		labels[0] = Localizer.get().btnSearch;
		labels[1] = Localizer.get().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new SearchAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(Localizer.get().msgSearch,
				labels, actions, 4);
		MainCanvas.menuLeft.setHeight(20);
	}

}
