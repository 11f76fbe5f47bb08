package unnamed;

final class RoomInfoAction implements Action {

	private ExitRoomAction action;

	RoomInfoAction(ExitRoomAction action) {
		this.action = action;
	}

	public final void run() {
		ChatClient.getInstance().sendRoomMute(PublicRoomScreen.getRoomList(action.screen).getId(), (short) 0);
		LogScreen.log(PublicRoomScreen.class, "Room id: " + String.valueOf(PublicRoomScreen.getRoomList(action.screen).getId()));
		BuddyInfo buddy;
		(buddy = new BuddyInfo()).setName(PublicRoomScreen.getRoomList(action.screen).getName());
		buddy.setTopic(PublicRoomScreen.getRoomList(action.screen).getName());
		buddy.setAlias(Localizer.get().roomAliasPrefix + " " + PublicRoomScreen.getRoomList(action.screen).getName());
		buddy.setProvider((short) 11);
		buddy.roomId = String.valueOf(PublicRoomScreen.getRoomList(action.screen).getId());
		buddy.setDeviceType(-10);
		MainCanvas.showChatWindow();
		MainCanvas.curtChatsPanel.openChat(buddy, true);
		MainCanvas.goBack();
	}

}
