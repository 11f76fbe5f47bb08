package unnamed;

final class DeleteOlaListAction implements Action {
	DeleteOlaListAction(ChatsScreen parent4) {}

	public final void run() {
		MainCanvas.tabBar.showScreen("olaList");
	}
}
