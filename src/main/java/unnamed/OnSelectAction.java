package unnamed;

final class OnSelectAction implements Action {

	private PublicRoomScreen screen;

	OnSelectAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (screen.form.isRoomSelected()) {
			if (PublicRoomScreen.getRoomList(screen) != null && ((PublicRoom) screen.form.getCurrent()).getId() == PublicRoomScreen.getRoomList(screen).getId()) {
				ChatClient.getInstance().sendUnblock(PublicRoomScreen.getRoomList(screen).getId());
				PublicRoomScreen.getRoomList(screen).setJoined(true);
				PublicRoomScreen.getRoomList(screen).setStatus(-7);
				PublicRoomScreen.getRoomList(screen).setMembers((MenuItem[]) null);
				MainCanvas.curtChatsPanel.panel.removeChat(String.valueOf(PublicRoomScreen.getRoomList(screen).getId()));
				screen.form.clearSelection();
				screen.reloadMenu();
				PublicRoomScreen.clearRoomList(screen, null);
			} else {
				MainCanvas.openHome();
				if (PublicRoomScreen.getRoomList(screen) != null) {
					ChatClient.getInstance().sendUnblock(PublicRoomScreen.getRoomList(screen).getId());
					PublicRoomScreen.getRoomList(screen).setJoined(true);
					PublicRoomScreen.getRoomList(screen).setMembers((MenuItem[]) null);
					PublicRoomScreen.getRoomList(screen).setStatus(-7);
				}
				ChatClient.getInstance().joinRoom(((PublicRoom) screen.form.getCurrent()).getId());
			}
		} else if (screen.itemList.items != null && screen.itemList.items.length > 0) {
			if (screen.itemList.items.length > 1) {
				screen.currentList = null;
				for (int i1 = 0; i1 < screen.itemList.items.length; i1++) {
					screen.removeItem(screen.itemList.items[i1]);
				}
				screen.layoutChildren(screen.width / 2, screen.itemList.getSelectedIndex());
				return;
			}
			if (screen.itemList.items[0].action != null) {
				screen.itemList.items[0].action.run();
				return;
			}
		} else {
			BuddyListScreen.showScreen(screen.form.getSelected(), true);
			return;
		}
	}

}
