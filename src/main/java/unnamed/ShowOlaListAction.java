/*
 * Switches the tab bar to the screen named "olaList"; the ChatsScreen argument is ignored.
 */
package unnamed;

final class ShowOlaListAction implements Action {
	ShowOlaListAction(ChatsScreen parent4) {}

	public final void run() {
		MainCanvas.tabBar.showScreen("olaList");
	}
}
