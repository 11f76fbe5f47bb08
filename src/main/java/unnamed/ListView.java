package unnamed;

/**
 * The Ola buddy-list tab. Its menu command opens the chat-to submenu; MainCanvas.refreshChats
 * puts it in the conference-invite selection mode (ChatScreen.sendMessage).
 */
public final class ListView extends ChatScreen {

	public ListView() {
		initCommands();
		menuCommand = new ActionItem(AppContext.getInstance().labelFunctions, new RefreshListAction(this));
		menuCommand.visible = false;
		initLists();
		onEnter();
	}

	/**
	 * A fire on a buddy offers chat, Me page, profile and alias.
	 */
	protected final void initLists() {
		chatView.buddies = new ActionItem[] { chatCommand, viewMeCommand, viewProfileCommand, changeAliasCommand };
	}

	/**
	 * Fills the menu with the chat-to entries and shows it again.
	 */
	final void reload() {
		clearMenu();
		addMenuItem(chatToCommand);
		addMenuItem(chatToGroupCommand);
		addMenuItem(chatToAllCommand);
		showMenu(13, -1);
	}
}
