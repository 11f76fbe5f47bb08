package unnamed;

final class OnSelectAction implements Action {

	private PublicRoomScreen screen;

	OnSelectAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (screen.form.isRoomSelected()) {
			if (PublicRoomScreen.getRoomList(screen) != null && ((RoomItem) screen.form.getCurrent()).getRoomId() == PublicRoomScreen.getRoomList(screen).getRoomId()) {
				ChatClient.getInstance().sendUnblock(PublicRoomScreen.getRoomList(screen).getRoomId());
				PublicRoomScreen.getRoomList(screen).setClosed(true);
				PublicRoomScreen.getRoomList(screen).setStatusIcon(-7);
				PublicRoomScreen.getRoomList(screen).setChildren((MenuItem[]) null);
				MainCanvas.curtChatsPanel.panel.removeChat(String.valueOf(PublicRoomScreen.getRoomList(screen).getRoomId()));
				screen.form.clearSelection();
				screen.reloadMenu();
				PublicRoomScreen.clearRoomList(screen, null);
			} else {
				MainCanvas.openHome();
				if (PublicRoomScreen.getRoomList(screen) != null) {
					ChatClient.getInstance().sendUnblock(PublicRoomScreen.getRoomList(screen).getRoomId());
					PublicRoomScreen.getRoomList(screen).setClosed(true);
					PublicRoomScreen.getRoomList(screen).setChildren((MenuItem[]) null);
					PublicRoomScreen.getRoomList(screen).setStatusIcon(-7);
				}
				ChatClient.getInstance().sendBlock(((RoomItem) screen.form.getCurrent()).getRoomId());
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
