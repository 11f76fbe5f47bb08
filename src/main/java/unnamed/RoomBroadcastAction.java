/*
 * Opens a broadcast chat for the room returned by PublicRoomScreen.getRoomList. It tells the
 * server the room chat opened and logs the room id. It then builds a BuddyInfo that stands for the
 * room, adds it to the chat panel, and returns to the previous screen.
 */
package unnamed;

final class RoomBroadcastAction implements Action {

	private BroadcastAction action;

	RoomBroadcastAction(BroadcastAction action) {
		this.action = action;
	}

	public final void run() {
		ChatClient.getInstance().sendRoomChatOpened(PublicRoomScreen.getRoomList(action.screen).getRoomId(), (short) 0);
		LogScreen.log(PublicRoomScreen.class, "Room id: " + String.valueOf(PublicRoomScreen.getRoomList(action.screen).getRoomId()));
		BuddyInfo buddy;
		(buddy = new BuddyInfo()).setName(PublicRoomScreen.getRoomList(action.screen).getName());
		buddy.setDescription(PublicRoomScreen.getRoomList(action.screen).getName());
		buddy.setAlias(AppContext.getInstance().labelBroadcast + " " + PublicRoomScreen.getRoomList(action.screen).getName());
		buddy.setProvider((short) 11);
		buddy.setId(PublicRoomScreen.getRoomList(action.screen).getRoomName());
		buddy.identifier = String.valueOf(PublicRoomScreen.getRoomList(action.screen).getRoomId());
		buddy.setStatusIcon(-10);
		// The chat window is shown before the item is added, and goBack runs last.
		MainCanvas.showChatWindow();
		MainCanvas.curtChatsPanel.addChatItem(buddy, true);
		MainCanvas.goBack();
	}

}
