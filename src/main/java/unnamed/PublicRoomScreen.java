/*
 * A ChatScreen in mode 2 that lists public rooms and their members, with a fixed four-item menu.
 * loadRooms fills the selected room with members and remembers it as roomList. removeRoom and
 * updateRoom change it only when the room id matches, and renameRoom changes it whenever some room
 * is loaded. findRoom looks up a top-level room by its numeric id.
 */
package unnamed;

public class PublicRoomScreen extends ChatScreen {
	private RoomItem roomList = null;
	private ActionItem inviteCommand;
	private ActionItem leaveCommand;
	private ActionItem createCommand;
	private ActionItem refreshCommand;

	public PublicRoomScreen() {

		initSecondaryCommands();
		chatView.title = AppContext.getInstance().labelChatRoom;
		chatModel.setMode(2);
		
		this.createCommand = new ActionItem(AppContext.getInstance().labelBroadcast, new BroadcastAction(this));
		this.inviteCommand = new ActionItem(AppContext.getInstance().labelInvite, new RoomInviteAction(this));
		this.leaveCommand  = new ActionItem(AppContext.getInstance().labelClose, new LeaveRoomAction(this));
		this.refreshCommand = new ActionItem(AppContext.getInstance().labelStatusMessage, new RoomStatusMessageAction(this));

		initLists();

		onEnter();
		this.chatView.setListener(new OnSelectAction(this));
	}
	
	/**
	 * Called from the constructor after the commands it needs are set up.
	 */
	protected final void initLists() {
		// A fire on a member offers chat, Me page, profile and status message, in this order.
		chatView.buddies = new ActionItem[4];
		chatView.buddies[0] = chatCommand;
		chatView.buddies[1] = viewMeCommand;
		chatView.buddies[2] = viewProfileCommand;
		chatView.buddies[3] = statusHashCommand;
	}

	/**
	 * Rebuilds the menu of this screen.
	 */
	public final void onEnter() {
		clearMenu();

		addMenuItem(this.refreshCommand);
		addMenuItem(this.createCommand);
		addMenuItem(this.inviteCommand);
		addMenuItem(this.leaveCommand);
	}

	public final void loadRooms(BuddyInfo[] rooms) {

		// Labels are updated first, so the members appear with their current text.
		for (int i = rooms.length - 1; i >= 0; i--) {
			rooms[i].updateLabel();
		}

		// The selected item is taken as the room being opened. From here on it is the one that
		// updates and removals apply to.
		roomList = ((RoomItem) (chatModel.getSelectedItem()));
		roomList.setChildren(rooms);
		roomList.setClosed(false);
		roomList.setStatusIcon(-6);
		chatModel.refresh();
		chatModel.setPendingAction(new SelectRoomAction(this));
		
		invalidate();
	}


	public final void removeRoom(String roomId, long id) {
		int index;
		if (roomList == null || roomList.getRoomId() != id) {
			return;
		}
		if ((index = chatModel.indexOf(roomId)) > -1) {
			roomList.removeItemById(roomId);	
			
			// When a member above the selection is removed, the index moves up one so the same
			// member stays selected. For example, with index 5 selected and index 2 removed, the
			// selection becomes 4.
			if (index < chatModel.getSelectedIndex())
			{
				chatModel.setSelectedIndex(chatModel.getSelectedIndex() - 1);
			}
			
			chatModel.refresh();
		}
	}

	public final void updateRoom(long rid, BuddyInfo roomItem) {
		AdvanceItemAction action = null;
		BuddyInfo item;
		// The label is updated even when the update is then ignored for a different room.
		roomItem.updateLabel();
		if (roomList == null || roomList.getRoomId() != rid) {
			return;
		}
		

		if ((item = (BuddyInfo) (chatModel.findItem(roomItem.getId()))) != null) {
			item.setTitle(roomItem.getTitle());
		}

		else {
			// A new member is appended and an AdvanceItemAction is queued. An existing one only
			// gets its title updated, and null is passed as the pending action.
			roomList.addItem(roomItem);
			action = new AdvanceItemAction(this, roomItem);
		}
		
		chatModel.refresh();
		chatModel.setPendingAction(action);
	}

	public final void renameRoom(String name, String roomId) {
		BuddyInfo item;
		// Needs only a loaded room; the room id is not checked here.
		if (roomList == null) {
			return;
		}

		if ((item = (BuddyInfo) (chatModel.findItem(roomId))) != null) {
			item.setTitle(name);
			item.updateLabel();
			chatModel.refresh();
		}
	}

	public final String getName() {
		return "publicRoomScreen";
	}
	
	public final RoomItem findRoom(long rId) {
		// Every top-level item is cast to RoomItem. Returns null when no item has this id.
		for (int i = 0; i < chatModel.items.length; i++) {
			if (((RoomItem) (chatModel.items[i])).getRoomId() == rId) {
				return (RoomItem) (chatModel.items[i]);
			}
		}
		return null;
	}
	
	static RoomItem getRoomList(PublicRoomScreen screen) {
		return screen.roomList;
	}
	
	static void clearRoomList(PublicRoomScreen screen, RoomItem room) {
		screen.roomList = null;
	}

}
