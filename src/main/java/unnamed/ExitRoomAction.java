package unnamed;

final class ExitRoomAction implements Action {

	final PublicRoomScreen screen;

	ExitRoomAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (PublicRoomScreen.getRoomList(screen) == null || PublicRoomScreen.getRoomList(screen).isJoined()) {
			MainCanvas.showAlert(Localizer.get().msgJoinRoomFirst);
			return;
		}
		String[] labels = new String[2];
		labels[0] = Localizer.get().btnOk;
		labels[1] = Localizer.get().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new RoomInfoAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(Localizer.get().msgPublicRoomHelp, labels, actions, 1);
	}

}
