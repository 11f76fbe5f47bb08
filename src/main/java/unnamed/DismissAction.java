package unnamed;

final class DismissAction implements Action {

	DismissAction(PublicRoomScreen screen) {
	}

	public final void run() {
		MainCanvas.reconnect();
	}

}
