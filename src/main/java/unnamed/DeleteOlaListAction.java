package unnamed;

final class DeleteOlaListAction implements Action {
	static final DeleteOlaListAction instance = new DeleteOlaListAction(null);

	DeleteOlaListAction(ChatsScreen parent4) {}

	public final void run() {
		MainCanvas.tabBar.showScreen("olaList");
	}
}
