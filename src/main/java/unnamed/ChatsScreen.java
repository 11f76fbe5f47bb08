/*
 * Keeps the open conversations in two parallel stores: chatList, which shows the entries, and
 * chatItems, which holds one ChatContent per conversation. add and remove update both. Incoming
 * traffic is routed by searching chatItems newest first, using provider plus id for direct
 * messages, confId for conferences, and provider 11 plus room name for rooms. A matched
 * conversation gets a notice and, unless the chat window is showing it, is marked with state -1
 * and alertTicks 1 so the list shows a new-message icon. Conferences start through notifyMessage
 * and startChat, and removal notifies the server before both stores are updated.
 */
package unnamed;

public class ChatsScreen extends Layout {

	public ChatListView chatList;
	private ObjectList chatItems = new ObjectList();
	private ActionItem openCommand;
	private ActionItem deleteCommand;
	private ActionItem closeCommand;
	
	public ChatsScreen() {
		// layoutType is set before the list is added, and the three commands are built once so
		// refreshMenu can reuse them.
		layoutType = 1;
		
		chatList = new ChatListView(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		chatList.setCaption(AppContext.getInstance().labelChatting);
		addChild(chatList);
		chatList.setSelected(true);
		
		openCommand = new ActionItem(AppContext.getInstance().labelSelect, new OpenChatAction(chatList));
		this.deleteCommand = new ActionItem(AppContext.getInstance().btnClear, new DeleteChatAction(this));
		this.closeCommand = new ActionItem(AppContext.getInstance().btnBack, new ShowOlaListAction(this));
	}

	/**
	 * With no chats the menu holds only Back. Otherwise it holds Select and Clear.
	 */
	protected final void refreshMenu(int x, int y) {
		clearMenu();
		if (((ItemListScreen) ChatListView.getChatModel(chatList)).getModel().getChildren() == null
				|| ((ItemListScreen) ChatListView.getChatModel(chatList)).getModel().getChildren().length == 0) {
			addMenuItem(this.closeCommand);
		} else {
			addMenuItem(this.openCommand);
			addMenuItem(this.deleteCommand);

		}
		super.refreshMenu(x, y);
	}

	/**
	 * Clears a pending alert count only while the list still has a visible entry.
	 */
	private void updateCommands() {
		if (MainCanvas.alertTicks > 0
				&& !chatList.isEmpty()) {
			MainCanvas.alertTicks = 0;
		}
	}

	/**
	 * A buddy already in the model is not added twice. For a new entry with provider 0, the
	 * buddy's status is also requested.
	 */
	public final void addChatItem(MenuItem item, boolean postOpen) {

		if (!((ItemListScreen) ChatListView.getChatModel(chatList)).containsItem((BuddyInfo) item)) {
			chatList.addChat(item);
			ChatContent cc = new ChatContent((BuddyInfo) item, true);
			chatItems.add(cc);
			if (cc.contact.getProvider() == 0)
				ChatClient.getInstance().requestBuddyStatus(cc.contact.getId(), cc.contact.getProvider());
		}
		if (postOpen) {
			// Searches newest first and shows the first ChatContent whose buddy has item's name and
			// provider, as the duplicate check above matches them.
			for (int i = chatItems.size() - 1; i >= 0; i--) {
				ChatContent cc = (ChatContent) chatItems.get(i);
				if (cc.contact.getName().equals(item.getName()) && cc.contact.getProvider() == ((BuddyInfo) item).getProvider()) {
					MainCanvas.chatWindow.showChat(cc);
					break;
				}
			}
		}

	}

	/**
	 * Type 0 looks the sender up in the olaPanel model and any other type in the other panel. An
	 * unknown sender gets a placeholder buddy whose key, alias, id and label are all the sender,
	 * with status icon -11.
	 */
	public final void showNewMessage(ChatMessage message, short type) {
		BuddyInfo buddy;
		if (type == 0)
			buddy = (BuddyInfo)MainCanvas.olaPanel.getChatModel().findItem(message.getSender());
		else
			buddy = (BuddyInfo)MainCanvas.yahooPanel.getChatModel().findItem(message.getSender());
		if (buddy == null) {
			buddy = new BuddyInfo();
			buddy.setKey(message.getSender());
			buddy.setAlias(message.getSender());
			buddy.setId(message.getSender());
			buddy.setLabel(message.getSender());
			buddy.setStatusIcon(-11);
			buddy.setProvider(type);
		}
		BuddyListScreen.showScreen(buddy, false);

		// Only a conversation that is already in chatItems stores the text. If none matches,
		// nothing is recorded here.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc = (ChatContent) chatItems.get(i);
			if (cc.contact.getProvider() == type
					&& cc.contact.getId().equals(message.getSender())) {
				cc.addNotice(message.getText(), 1, message.getSender());
				if (MainCanvas.chatWindow.shown && cc.contact.getId().equals(MainCanvas.chatWindow.buddy.getId()) && cc.contact.getProvider() == MainCanvas.chatWindow.buddy.getProvider()){
					LogScreen.log(ChatsScreen.class, "Khong hien thi icon co tin nhan moi");
					return;
				}
				// The model is refreshed only when the state changes, so repeated messages do not
				// redraw each time.
				if (cc.contact.state != -1) {
					// bat dau thay doi icon o day
					cc.contact.state = -1;
					MainCanvas.alertTicks = 1;
					((ItemListScreen) ChatListView.getChatModel(chatList)).refresh();
				}

				return;
			}
		}

	}
	/**
	 * The first conference found with the same confId gets the notice, with the sender as first
	 * argument and the text as third.
	 */
	public final void receiveMessage(String message, long rId, String sender) {
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc = (ChatContent) chatItems.get(i);
			// Matched by confId alone, not by type.
			if (cc.contact.confId == rId) {

				cc.addNotice(sender, 2, message);
				if (MainCanvas.chatWindow != null && MainCanvas.chatWindow.shown && cc.contact.getId().equals(MainCanvas.chatWindow.buddy.getId()) && cc.contact.getProvider() == MainCanvas.chatWindow.buddy.getProvider()){
					LogScreen.log(ChatsScreen.class, "Khong hien thi icon co tin nhan moi");
					return;
				}
				cc.contact.state = -1;
				MainCanvas.alertTicks = 1;
				((ItemListScreen) ChatListView.getChatModel(chatList)).refresh();

				return;
			}


		}
	}
	public final void receiveRoomMessage(long rId, String message, String sender) {
		BuddyInfo buddy;
		RoomItem cc;
		// The room must be known to publicRoomPanel, or the message is only logged and dropped.
		if ((cc = (RoomItem)MainCanvas.publicRoomPanel.findRoom(rId)) == null) {
			LogScreen.log(ChatsScreen.class, "Khong tim thay room nao tuong ung");
			return;
		}
		else {
			buddy = new BuddyInfo();
			buddy.setAlias(cc.getRoomName());
			buddy.setKey(cc.getRoomName());
			buddy.setId(AppContext.getInstance().labelRoom + " " + cc.getRoomName());
			buddy.setProvider((short) 11);
		}
		// Matches a room conversation by provider 11 and an id equal to the room name.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc2 = (ChatContent) chatItems.get(i);
			if (cc2.contact.getProvider() == 11
					&& cc2.contact.getId().equals(cc.getRoomName())) {
				cc2.addNotice(sender, 2, message);
				if (MainCanvas.chatWindow != null && MainCanvas.chatWindow.shown && cc2.contact.getId().equals(MainCanvas.chatWindow.buddy.getId()) && cc2.contact.getProvider() == MainCanvas.chatWindow.buddy.getProvider()){
					LogScreen.log(ChatsScreen.class, "Khong hien thi icon co tin nhan moi");
					return;
				}
				cc2.contact.state = -1;
				MainCanvas.alertTicks = 1;
				((ItemListScreen) ChatListView.getChatModel(chatList)).refresh();

				return;
			}


		}
	}



	public final void startChat(String nick, long id, String pendingMessage) {
		// The counter numbers new conferences. If it was 2, it becomes 3 and the label and id
		// become the conference label followed by 3.
		MainCanvas.lastScreenId++;

		BuddyInfo buddy;
		(buddy = new BuddyInfo()).setKey(new StringBuffer("c: ").append(nick).toString());

		buddy.setLabel(new StringBuffer(String.valueOf(AppContext.getInstance().labelConference)).append(" ").append(MainCanvas.lastScreenId).toString());
		buddy.setId(new StringBuffer(String.valueOf(AppContext.getInstance().labelConference)).append(" ").append(MainCanvas.lastScreenId).toString());
		buddy.setAlias(nick);
		buddy.setStatusIcon(-10);
		buddy.confId = id;

		MainCanvas.showChatWindow();
		this.chatList.addChat(buddy);

		ChatContent cc;
		(cc = new ChatContent(buddy, true)).addNotice(pendingMessage, 5, "");
		// The join notice, type 5, is added before the chat is stored and shown, so it is the
		// first line the user sees.
		this.chatItems.add(cc);
		MainCanvas.chatWindow.showChat(cc);
		MainCanvas.popScreen();
	}

	public final void notifyMessage(String nick, long id, short mode) {

		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc = (ChatContent) chatItems.get(i);
			// Any conversation with this confId counts as already joined, whatever its provider.
			if (cc.contact.confId == id) {
				MainCanvas.showAlert(AppContext.getInstance().msgAlreadyJoinedConference);
				return;
			}
		}
		startChat(nick, id, new StringBuffer(String.valueOf(AppContext.getInstance().msgJustJoinedConference)).append(" ").append(nick).toString());
	}

	public final String getName() {
		return "currentChatNickScreen";
	}

	/**
	 * Only the first conversation found with this confId receives the notice.
	 */
	public final void updateMessage(long rid, String older, int newType, String newId) {

		for (int i = chatItems.size() - 1; i >= 0; i--) {

			ChatContent cc = (ChatContent) chatItems.get(i);
			if (cc.contact.confId == rid) {
				cc.addNotice(older, newType, newId);
				return;
			}


		}
	}



	public final void removeChat(BuddyInfo item) {
		if (chatItems == null
				|| chatItems.size() == 0)
			return;
		// A conference is left by confId. A room, provider 11, is closed using its identifier as a
		// number, so a non-numeric identifier makes Long.parseLong throw a NumberFormatException
		// before anything is removed.
		if (item.confId != 0)
			ChatClient.getInstance().sendLeaveConference(item.confId, item.getProvider());
		else if (item.getProvider() == 11)
			ChatClient.getInstance().sendRoomChatClosed(Long.parseLong(item.identifier), (short)0);
		// Only the first matching entry is removed. The chat window is hidden and cleared if it
		// shows that buddy, and the chats tab is shown.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo pc = ((ChatContent) chatItems.get(i)).contact;
			if (pc.equals(item)) {
				if (MainCanvas.chatWindow != null
						&& MainCanvas.chatWindow.buddy.equals(pc)) {
					MainCanvas.tabBar.hideScreen("chatWindow");
					MainCanvas.chatWindow = null;
				}

				MainCanvas.tabBar.showScreen("curtChats");
				// Xoa item -> ko hien thi trong danh sach chat

				chatItems.removeAt(i);
				// State -99 marks the buddy as closed after it leaves both stores.
				item.state = -99;
				chatList.removeChat(item);

				break;
			}


		}

	}
	public final void removeChatsByType(short type) {

		if (chatItems == null
				|| chatItems.size() == 0)
			return;

		// Walks backwards so removeAt does not skip the entry that shifts into slot i.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo item;
			item = ((ChatContent) chatItems.get(i)).contact;

			if (item.getProvider() == type) {
				if (MainCanvas.chatWindow != null
						&& MainCanvas.chatWindow.buddy.equals(item)) {
					MainCanvas.tabBar.hideScreen("chatWindow");
					MainCanvas.chatWindow = null;

				}
				// Xoa item -> ko hien thi trong danh sach chat

				chatItems.removeAt(i);
				item.state = -99;
				chatList.removeChat(item);

			}

		}

		updateCommands();
		// Closing every type 1 chat also turns notifyOnMessage off.
		if (type == 1)
			MainCanvas.notifyOnMessage = false;
	}

	/**
	 * Returns the newest conversation with this provider and id, or null when there is none or the
	 * list is empty.
	 */
	public final ChatContent findChat(String joinId, short type) {

		if (chatItems == null
				|| chatItems.size() == 0)
			return null;

		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo item;
			item = ((ChatContent) chatItems.get(i)).contact;

			if (item.getProvider() == type
					&& (item.getId()).equals(joinId)) {
				return (ChatContent) chatItems.get(i);
			}

		}
		return null;
	}

	public final void replaceChat(ChatContent newChat, String joinId, short type) {
		if (chatItems == null
				|| chatItems.size() == 0)
			return;

		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo item;
			item = ((ChatContent) chatItems.get(i)).contact;

			if (item.getProvider() == type
					&& (item.getId()).equals(joinId)) {

				// Removing and inserting at the same index keeps the replaced chat in its place.
				chatItems.removeAt(i);
				chatItems.insert(newChat, i);
				return;
			}

		}
	}
	
	static void refreshChats(ChatsScreen screen) {
		screen.updateCommands();
	}

}
