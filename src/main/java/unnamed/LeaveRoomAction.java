/*
 * Sends a leave request for the current room when one is set, then closes the public room screen
 * either way.
 */
package unnamed;

final class LeaveRoomAction implements Action {

	private PublicRoomScreen screen;

	LeaveRoomAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (PublicRoomScreen.getRoomList(screen) != null) {
			ChatClient.getInstance().sendLeaveRoom(PublicRoomScreen.getRoomList(screen).getRoomId());
		}
		MainCanvas.closePublicRoom();
	}

}
