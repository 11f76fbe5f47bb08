/*
 * Ignores its screen argument; run starts a new conference through MainCanvas.
 */
package unnamed;

final class RoomInviteAction implements Action {

	RoomInviteAction(PublicRoomScreen screen) {
	}

	public final void run() {
		MainCanvas.newConference();
	}

}
