/*
 * Builds the buddy-list commands, then replaces menuCommand with a hidden Functions command that
 * runs RefreshListAction. It also sets the actions a buddy offers when fired and calls onEnter.
 * reload fills the menu with the chat-to entries; run leaves that menu and switches on the invite
 * mode.
 */
package unnamed;

/**
 * The Ola buddy-list tab. Its menu command opens the chat-to submenu; MainCanvas.refreshChats
 * puts it in the conference-invite selection mode (ChatScreen.sendMessage).
 */
public final class ListView extends ChatScreen implements Action {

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
		// Five actions are offered. The history entry reads the selected buddy only when it runs,
		// so it always uses the buddy that is current at that moment, and it asks for history days
		// starting from 0L.
		chatView.buddies = new ActionItem[] { chatCommand, viewMeCommand, viewProfileCommand, changeAliasCommand,
				new ActionItem(AppContext.getInstance().labelChatHistory, new Action() {
					public void run() {
						MainCanvas.openHome();
						ChatClient.getInstance().requestHistoryDays(chatModel.getSelected().getId(), 0L);
					}
				}) };
	}

	/**
	 * Fills the menu with the chat-to entries and shows it again.
	 */
	final void reload() {
		// The list is rebuilt on every call, so the entries are never doubled. Because showMenu
		// then gets a list other than mainMenu, it counts as a submenu, and the next openMenu
		// brings back the page's own list.
		clearMenu();
		addMenuItem(chatToCommand);
		addMenuItem(chatToGroupCommand);
		addMenuItem(chatToAllCommand);
		addMenuItem(new ActionItem(AppContext.getInstance().labelInviteToConferenceMode, this));
		addMenuItem(new ActionItem(AppContext.getInstance().labelChatRoom, new Action() {
			public void run() {
				MainCanvas.openHome();
				ChatClient.getInstance().requestRoomList();
			}
		}));
		showMenu(13, -1);
	}

	/**
	 * The conference-invite mode: buddies are checked, then Invite (InviteMultiAction). Its menu
	 * takes the place of the page's own, not of the submenu this runs from.
	 */
	public void run() {
		// The menu is closed first so the submenu is gone before the list changes mode.
		closeMenu();
		MainCanvas.refreshChats();
	}
}
