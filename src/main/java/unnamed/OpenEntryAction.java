/*
 * Goes back, opens home, sets hasMore and requests page 0 for the room key at the stored index.
 */
package unnamed;

final class OpenEntryAction implements Action {
	private HomeScreen parent;
	private final int index;

	OpenEntryAction(HomeScreen home, int index0) {
		parent = home;
		index = index0;
	}

	public final void run() {
		MainCanvas.goBack();
		MainCanvas.openHome();
		parent.hasMore = true;
		ChatClient.getInstance().requestMePage(RuntimeFlags.roomKeys[index], 0);
	}
}
