/*
 * Keeps the list of open chats as one ItemListScreen model shown in a TreeView. Adding or removing
 * goes through the model and then refreshes it, and selecting an entry runs OpenChatAction.
 */
package unnamed;

public final class ChatListView extends TreeView {
	private ItemListScreen chatModel = new ItemListScreen();

	public ChatListView(int x, int y, int width, int height) {
		// The x and y arguments are not passed on; the view always starts at 0,0.
		super(0, 0, width, height);
		
		setModel(chatModel);
		title = AppContext.getInstance().labelEmpty;
		
		setListener(new OpenChatAction(this));
	}

	public final void reset() {
		super.reset();
	}

	public final void addChat(MenuItem item) {
		chatModel.getModel().addItem(item);
		chatModel.refresh();
	}

	public final void removeChat(MenuItem item) {
		chatModel.getModel().remove(item);
		chatModel.refresh();
	}

	/**
	 * Removes only the first room entry, meaning provider 11, whose identifier equals the given
	 * name, then returns. Every child is cast to BuddyInfo.
	 */
	public final void removeRoomByName(String nickName) {
		if (chatModel == null
				|| chatModel.getModel() == null
				|| chatModel.getModel().getChildren() == null) {
			return;
		}
		for (int i = 0; i < chatModel.getModel().getChildren().length; i++) {
			if (((BuddyInfo) (chatModel.getModel().getChildren()[i])).getProvider() == 11
					&& (chatModel.getModel().getChildren()[i]).identifier.equals(nickName)) {
				removeChat(chatModel.getModel().getChildren()[i]);
				return;
			}
		}
	}

	public final boolean isEmpty() {
		return !chatModel.hasVisibleItem();
	}

	/**
	 * An empty model gives null, not an empty array, so callers must check for null.
	 */
	public final MenuItem[] getItems() {
		if (chatModel.getModel().getChildren() != null
				&& chatModel.getModel().getChildren().length != 0) {
			return chatModel.getModel().getChildren();
		} else {
			return null;
		}
	}

	static ItemListScreen getChatModel(ChatListView view) {
		return view.chatModel;
	}

}
