package unnamed;

/**
 * chatItems holds one ChatContent per entry shown in chatList; removals update both.
 */
public class ChatsScreen extends Layout {

	public ChatListView chatList;
	private ObjectList chatItems = new ObjectList();
	private ActionItem openCommand;
	private ActionItem deleteCommand;
	private ActionItem closeCommand;
	
	public ChatsScreen() {
		screenMode = 1;
		
		chatList = new ChatListView(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		chatList.setCaption(AppContext.getInstance().chatListCaption);
		addComponent(chatList);
		chatList.setActive(true);
		
		openCommand = new ActionItem(AppContext.getInstance().select, new OpenChatAction(this));
		this.deleteCommand = new ActionItem(AppContext.getInstance().delete, new DeleteChatAction(this));
		this.closeCommand = new ActionItem(AppContext.getInstance().back, new ChatsBackAction(this));
	}

	protected final void refreshMenu(int x, int y) {
		clearMenu();
		// An empty list offers only back; otherwise open and delete.
		if (((ItemListScreen) chatList.getListModel()).getModel().getChildren() == null
				|| ((ItemListScreen) chatList.getListModel()).getModel().getChildren().length == 0) {
			addMenuItem(this.closeCommand);
		} else {
			addMenuItem(this.openCommand);
			addMenuItem(this.deleteCommand);

		}
		super.refreshMenu(x, y);
	}

	private void updateCommands() {
		// alertTicks is reset only while at least one chat remains.
		if (MainCanvas.alertTicks > 0
				&& !chatList.isEmpty()) {
			MainCanvas.alertTicks = 0;
		}
	}

	public final void addChatItem(MenuItem item, boolean postOpen) {

		// Duplicates are skipped. Only type 0 chats request the buddy's status.
		if (!((ItemListScreen) chatList.getListModel()).contains((BuddyInfo) item)) {
			chatList.addChat(item);
			ChatContent cc = new ChatContent((BuddyInfo) item, true);
			chatItems.addElement(cc);
			if (cc.buddy.getType() == 0)
				ChatClient.getInstance().requestBuddyStatus(cc.buddy.getId(), cc.buddy.getType());
		}
		if (postOpen) {
			// Searches newest first and shows the first ChatContent whose buddy equals item.
			for (int i = chatItems.size() - 1; i >= 0; i--) {
				ChatContent cc = (ChatContent) chatItems.elementAt(i);
				if (cc.buddy.equals(item)) {
					MainCanvas.chatWindow.showChat(cc);
					break;
				}
			}
		}

	}

	public final void showNewMessage(ChatMessage message, short type) {
		BuddyInfo buddy;
		// Type 0 senders are looked up in olaPanel, all others in yahooPanel. Unknown senders get
		// a placeholder buddy with icon -11.
		if (type == 0)
			buddy = (BuddyInfo)MainCanvas.olaPanel.getTreeModel().findItem(message.getSender());
		else
			buddy = (BuddyInfo)MainCanvas.yahooPanel.getTreeModel().findItem(message.getSender());
		if (buddy == null) {
			buddy = new BuddyInfo();
			buddy.setKey(message.getSender());
			buddy.setDisplayName(message.getSender());
			buddy.setId(message.getSender());
			buddy.setNick(message.getSender());
			buddy.setIcon(-11);
			buddy.setType(type);
		}
		BuddyRegistry.register(buddy, false);

		// If no chat matches, the message is not stored.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc = (ChatContent) chatItems.elementAt(i);
			if (cc.buddy.getType() == type
					&& cc.buddy.getAddress().equals(message.getSender())) {
				cc.addMessage(message.getText(), 1, message.getSender());
				// No unread mark for the chat already on screen.
				if (MainCanvas.chatWindow.shown && cc.buddy.getAddress().equals(MainCanvas.chatWindow.buddy.getAddress()) && cc.buddy.getType() == MainCanvas.chatWindow.buddy.getType()){
					LogScreen.log(ChatsScreen.class, "Khong hien thi icon co tin nhan moi");
					return;
				}
				// state -1 marks the chat unread, and alertTicks 1 starts the alert.
				if (cc.buddy.state != -1) {
					// bat dau thay doi icon o day
					cc.buddy.state = -1;
					MainCanvas.alertTicks = 1;
					((ItemListScreen) chatList.getListModel()).refresh();
				}

				return;
			}
		}

	}
	public final void receiveMessage(String message, long rId, String sender) {
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc = (ChatContent) chatItems.elementAt(i);
			// Matched by conversationId alone, not by type.
			if (cc.buddy.conversationId == rId) {

				cc.addMessage(sender, 2, message);
				if (MainCanvas.chatWindow.shown && cc.buddy.getAddress().equals(MainCanvas.chatWindow.buddy.getAddress()) && cc.buddy.getType() == MainCanvas.chatWindow.buddy.getType()){
					LogScreen.log(ChatsScreen.class, "Khong hien thi icon co tin nhan moi");
					return;
				}
				cc.buddy.state = -1;
				MainCanvas.alertTicks = 1;
				((ItemListScreen) chatList.getListModel()).refresh();

				return;
			}


		}
	}
	public final void receiveRoomMessage(long rId, String message, String sender) {
		BuddyInfo buddy;
		RoomItem cc;
		// A room unknown to publicRoomPanel drops the message.
		if ((cc = (RoomItem)MainCanvas.publicRoomPanel.findRoom(rId)) == null) {
			LogScreen.log(RoomChatScreen.class, "Khong tim thay room nao tuong ung");
			return;
		}
		else {
			buddy = new BuddyInfo();
			buddy.setDisplayName(cc.getRoomName());
			buddy.setKey(cc.getRoomName());
			buddy.setId(AppContext.getInstance().roomPrefix + " " + cc.getRoomName());
			buddy.setType((short) 11);
		}
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc2 = (ChatContent) chatItems.elementAt(i);
			if (cc2.buddy.getType() == 11
					&& cc2.buddy.getAddress().equals(cc.getRoomName())) {
				cc2.addMessage(sender, 2, message);
				if (MainCanvas.chatWindow.shown && cc2.buddy.getAddress().equals(MainCanvas.chatWindow.buddy.getAddress()) && cc2.buddy.getType() == MainCanvas.chatWindow.buddy.getType()){
					LogScreen.log(ChatsScreen.class, "Khong hien thi icon co tin nhan moi");
					return;
				}
				cc2.buddy.state = -1;
				MainCanvas.alertTicks = 1;
				((ItemListScreen) chatList.getListModel()).refresh();

				return;
			}


		}
	}



	public final void startChat(String nick, long id, String pendingMessage) {
		// Incremented first so each conversation gets its own number, e.g. the third one is named
		// "<conversation> 3".
		MainCanvas.lastScreenId++;

		BuddyInfo buddy;
		(buddy = new BuddyInfo()).setKey(new StringBuffer("c: ").append(nick).toString());

		buddy.setDisplayName(new StringBuffer(String.valueOf(AppContext.getInstance().conversation)).append(" ").append(MainCanvas.lastScreenId).toString());
		buddy.setId(new StringBuffer(String.valueOf(AppContext.getInstance().conversation)).append(" ").append(MainCanvas.lastScreenId).toString());
		buddy.setNick(nick);
		buddy.setIcon(-10);
		buddy.conversationId = id;

		MainCanvas.showChatWindow();
		this.chatList.addChat(buddy);

		ChatContent cc;
		(cc = new ChatContent(buddy, true)).addMessage(pendingMessage, 5, "");
		this.chatItems.addElement(cc);
		MainCanvas.chatWindow.showChat(cc);
		MainCanvas.popScreen();
	}

	public final void notifyMessage(String nick, long id, short mode) {

		// A second chat for the same conversation id is refused.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			ChatContent cc = (ChatContent) chatItems.elementAt(i);
			if (cc.buddy.conversationId == id) {
				MainCanvas.showAlert(AppContext.getInstance().alreadyInChat);
				return;
			}
		}
		startChat(nick, id, new StringBuffer(String.valueOf(AppContext.getInstance().chatStartedWith)).append(" ").append(nick).toString());
	}

	public final String getScreenName() {
		return "currentChatNickScreen";
	}

	public final void updateMessage(long rid, String older, int newType, String newId) {

		for (int i = chatItems.size() - 1; i >= 0; i--) {

			ChatContent cc = (ChatContent) chatItems.elementAt(i);
			if (cc.buddy.conversationId == rid) {
				cc.addMessage(older, newType, newId);
				return;
			}


		}
	}



	public final void removeChat(BuddyInfo item) {
		if (chatItems == null
				|| chatItems.size() == 0)
			return;
		// The server is told first. An id that is not numeric makes Long.parseLong throw before
		// anything is removed locally.
		if (item.conversationId != 0)
			ChatClient.getInstance().closeConversation(item.conversationId, item.getType());
		else if (item.getType() == 11)
			ChatClient.getInstance().leaveRoom(Long.parseLong(item.identifier), (short)0);
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo pc = ((ChatContent) chatItems.elementAt(i)).buddy;
			if (pc.equals(item)) {
				if (MainCanvas.chatWindow != null
						&& MainCanvas.chatWindow.buddy.equals(pc)) {
					MainCanvas.tabBar.removeTab("chatWindow");
					MainCanvas.chatWindow = null;
				}

				MainCanvas.tabBar.showTab("curtChats");
				// Xoa item -> ko hien thi trong danh sach chat
				ChatContent cc;
				if ((cc = (ChatContent) chatItems.elementAt(i)).active == true) {
					cc.active = false;
				}
				if (cc.messageView != null) {
					cc.messageView = null;
				}

				chatItems.removeElementAt(i);
				// state -99 marks the buddy as removed. Only the first match is removed.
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

		// Walks backwards so removeElementAt does not skip the entry that shifts into slot i.
		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo item;
			item = ((ChatContent) chatItems.elementAt(i)).buddy;

			if (item.getType() == type) {
				if (MainCanvas.chatWindow != null
						&& MainCanvas.chatWindow.buddy.equals(item)) {
					MainCanvas.tabBar.removeTab("chatWindow");
					MainCanvas.chatWindow = null;

				}
				// Xoa item -> ko hien thi trong danh sach chat
				ChatContent cc;
				if ((cc = (ChatContent) chatItems.elementAt(i)).active == true) {
					cc.active = false;
				}
				if (cc.messageView != null) {
					cc.messageView = null;
				}

				chatItems.removeElementAt(i);
				item.state = -99;
				chatList.removeChat(item);

			}

		}

		updateCommands();
		// Closing type 1 chats also turns off message notification.
		if (type == 1)
			MainCanvas.notifyOnMessage = false;
	}

	public final ChatContent findChat(String joinId, short type) {

		if (chatItems == null
				|| chatItems.size() == 0)
			return null;

		for (int i = chatItems.size() - 1; i >= 0; i--) {
			BuddyInfo item;
			item = ((ChatContent) chatItems.elementAt(i)).buddy;

			if (item.getType() == type
					&& (item.getId()).equals(joinId)) {
				return (ChatContent) chatItems.elementAt(i);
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
			item = ((ChatContent) chatItems.elementAt(i)).buddy;

			if (item.getType() == type
					&& (item.getId()).equals(joinId)) {

				chatItems.removeElementAt(i);
				// The replacement keeps the old position in the list.
				chatItems.insertElementAt(newChat, i);
				return;
			}

		}
	}
	
	static void refreshChats(ChatsScreen screen) {
		screen.updateCommands();
	}

}
