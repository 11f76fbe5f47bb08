/*
 * Works in two steps with one class. An instance with ok false opens a message dialog whose Send
 * is a second instance with ok true. That instance collects the id of every child of every
 * top-level entry in the list and sends the typed text to all of them.
 */
package unnamed;

/**
 * Asks for a message and sends it to every buddy of the list. The instance made by run() is the
 * Send of the dialog.
 */
final class ChatToAllAction implements Action {

	private ChatScreen screen;
	private boolean ok;

	ChatToAllAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (!ok) {
			ChatToAllAction send = new ChatToAllAction(screen);
			send.ok = true;
			String[] labels = { AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel };
			Action[] actions = { send, MainCanvas.defaultCallback };
			MainCanvas.openScreen(AppContext.getInstance().labelChatToAll + " " + AppContext.getInstance().labelWithMessage, labels, actions, 4);
			return;
		}
		// Only second-level items are collected; the top-level entries themselves are never sent
		// to.
		ObjectList ids = new ObjectList();
		MenuItem[] groups = screen.chatModel.items;
		for (int i = 0; groups != null && i < groups.length; i++) {
			for (int j = 0; groups[i].getSubItems() != null && j < groups[i].getSubItems().length; j++)
				ids.add(groups[i].getSubItems()[j].getId());
		}
		// Nothing is sent when the text is empty or no buddy was found, but the dialog is still
		// closed below.
		if (MainCanvas.menuLeft.getText() != null && MainCanvas.menuLeft.getText().length() > 0 && ids.size() > 0) {
			String[] names = new String[ids.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = (String) ids.get(i);
			ChatClient.getInstance().sendMessageToUsers(names, MainCanvas.menuLeft.getText(), screen.chatType);
		}
		MainCanvas.goBack();
	}

}
