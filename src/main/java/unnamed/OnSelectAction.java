/*
 * Handles selection on the public room screen. A room entry joins or leaves a room, a row with
 * buddies opens a menu or runs its only action, and any other row opens the buddy list.
 */
package unnamed;

final class OnSelectAction implements Action {

	private PublicRoomScreen screen;

	OnSelectAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (screen.chatModel.isGroupSelected()) {
			// Selecting the room already joined leaves it: the client marks the room closed, drops
			// its children and removes it from the chat list. The reference is cleared last
			// because the earlier calls read it.
			if (PublicRoomScreen.getRoomList(screen) != null && ((RoomItem) screen.chatModel.getSelected()).getRoomId() == PublicRoomScreen.getRoomList(screen).getRoomId()) {
				ChatClient.getInstance().sendLeaveRoom(PublicRoomScreen.getRoomList(screen).getRoomId());
				PublicRoomScreen.getRoomList(screen).setClosed(true);
				PublicRoomScreen.getRoomList(screen).setStatusIcon(-7);
				PublicRoomScreen.getRoomList(screen).setChildren((MenuItem[]) null);
				MainCanvas.curtChatsPanel.chatList.removeRoomByName(String.valueOf(PublicRoomScreen.getRoomList(screen).getRoomId()));
				screen.chatModel.clearSelection();
				screen.onEnter();
				PublicRoomScreen.clearRoomList(screen, null);
			} else {
				// Selecting another room leaves the current one first, when there is one, and then
				// sends the enter request.
				MainCanvas.openHome();
				if (PublicRoomScreen.getRoomList(screen) != null) {
					ChatClient.getInstance().sendLeaveRoom(PublicRoomScreen.getRoomList(screen).getRoomId());
					PublicRoomScreen.getRoomList(screen).setClosed(true);
					PublicRoomScreen.getRoomList(screen).setChildren((MenuItem[]) null);
					PublicRoomScreen.getRoomList(screen).setStatusIcon(-7);
				}
				ChatClient.getInstance().sendEnterRoom(((RoomItem) screen.chatModel.getSelected()).getRoomId());
			}
		} else if (screen.chatView.buddies != null && screen.chatView.buddies.length > 0) {
			// Several buddies give a pop-up menu at the centre of the selected row. A single buddy
			// runs its action directly, or nothing happens if it has no action.
			if (screen.chatView.buddies.length > 1) {
				screen.clearMenu();
				for (int i1 = 0; i1 < screen.chatView.buddies.length; i1++) {
					screen.addMenuItem(screen.chatView.buddies[i1]);
				}
				screen.showMenu(screen.width / 2, screen.chatView.getSelectedCenterY());
				return;
			}
			if (screen.chatView.buddies[0].action != null) {
				screen.chatView.buddies[0].action.run();
				return;
			}
		} else {
			BuddyListScreen.showScreen(screen.chatModel.getSelected(), true);
			return;
		}
	}

}
