package unnamed;

public final class ChatListView extends TreeView {
	private ItemListScreen model3 = new ItemListScreen();

	public ChatListView(int x, int y, int width, int height) {
		// x and y are ignored; the view is always placed at 0,0.
		super(0, 0, width, height);
		
		setModel(model3);
		title = AppContext.getInstance().labelEmpty;
		
		setListener(new OpenChatAction(this));
	}

	public final void reset() {
		super.reset();
	}

	public final void addChat(MenuItem item) {
		model3.getModel().addItem(item);
		model3.refresh();
	}

	public final void removeChat(MenuItem item) {
		model3.getModel().remove(item);
		model3.refresh();
	}

	public final void removeRoomByName(String nickName) {
		if (model3 == null
				|| model3.getModel() == null
				|| model3.getModel().getChildren() == null) {
			return;
		}
		for (int i = 0; i < model3.getModel().getChildren().length; i++) {
			// Only type 11 entries match, and only the first match is removed.
			if (((BuddyInfo) (model3.getModel().getChildren()[i])).getProvider() == 11
					&& (model3.getModel().getChildren()[i]).identifier.equals(nickName)) {
				removeChat(model3.getModel().getChildren()[i]);
				return;
			}
		}
	}

	public final boolean isEmpty() {
		return !model3.hasVisibleItem();
	}

	/**
	 * An empty list yields null, not an empty array, so callers must test for null.
	 */
	public final MenuItem[] getItems() {
		if (model3.getModel().getChildren() != null
				&& model3.getModel().getChildren().length != 0) {
			return model3.getModel().getChildren();
		} else {
			return null;
		}
	}

	static ItemListScreen getChatModel(ChatListView view) {
		return view.model3;
	}

}
