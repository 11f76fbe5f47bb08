package unnamed;

final class SearchNameAction implements Action {
	private NameSearchScreen parent;

	SearchNameAction(NameSearchScreen parent0) {
		parent = parent0;
	}

	public final void run() {
		if (Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0) {
			MainCanvas.goBack();
			MainCanvas.openHome();
			parent.home.hasMore = true;
			ChatClient.getInstance().sendUserInfo(MainCanvas.menuLeft.getText(),
				0);
		}
	}
}
