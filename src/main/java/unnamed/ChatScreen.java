/*
 * Builds a list screen: a MediaListModel shown through a BuddyListScreen that fills the area above
 * the command bar, plus the menu items that act on it. initCommands or initSecondaryCommands
 * creates the action items, and the menu builders and the '#'/'*' handler then use them. So one of
 * these must run first. onEnter and addMenuCommands rebuild the menu from empty, and the other
 * helpers append groups chosen by chatType and flags on MainCanvas. Each item's action is bound to
 * this screen and works through the shared model and view.
 */
package unnamed;

public class ChatScreen extends Layout {
	/**
	 * Both static items are created once when the class loads and are shared by every instance;
	 * their actions get no screen reference.
	 */
	public static ActionItem openCommand = new ActionItem(AppContext.getInstance().labelGames, new GameStoreAction());
	public static ActionItem hideCommand = new ActionItem(AppContext.getInstance().labelHide, new HideAction());
	private ActionItem editProfileCommand;
	protected ActionItem statusHashCommand;
	private ActionItem deleteCommand;
	private ActionItem addNickCommand;
	protected ActionItem selectItemCommand;
	private ActionItem allCommand;
	protected ActionItem chatToCommand;
	private ActionItem collapseAllCommand;
	private ActionItem moveRenameCommand;
	protected ActionItem accountCommand;
	protected ActionItem storeCommand;
	protected ActionItem showCommand;
	private ActionItem inviteCommand = null;
	private ActionItem aboutCommand;
	protected ActionItem viewProfileCommand;
	protected ActionItem chatToGroupCommand;
	private ActionItem statusMessageCommand;
	protected ActionItem changeAliasCommand;
	protected ActionItem closeCommand = null;
	private ActionItem onlineOnlyCommand;
	private ActionItem invisibleStatusCommand;
	private ActionItem availableCommand;
	protected ActionItem viewMeCommand;
	private ActionItem passwordCommand;
	private ActionItem addGroupCommand;
	private ActionItem chooseCommand;
	protected ActionItem chatToAllCommand;
	/**
	 * chatType 0 adds the select-item, profile and password items and public-room renaming; other
	 * values use rpcVersion instead of rpcFlags for the status item.
	 */
	protected short chatType = 0;
	protected BuddyListScreen chatView;
	protected MediaListModel chatModel;
	protected ActionItem chatCommand;
	protected int selectedIndex = -1;
	protected int rowHeight = Fonts.defaultStyle.getHeight() + 5;
	protected ActionItem menuCommand;

	/**
	 * Creates a fresh item for every command field except the invite, choose and close items and
	 * the two static ones. Show, store, account and select-item start hidden.
	 */
	protected final void initCommands() {
		addGroupCommand = new ActionItem(AppContext.getInstance().labelAddGroup, new AddGroupConfirmAction(this));

		deleteCommand = new ActionItem(AppContext.getInstance().labelDelete, new ConfirmAction(this));

		addNickCommand = new ActionItem(AppContext.getInstance().labelAddNick, new AddBuddyConfirmAction(this));

		showCommand = new ActionItem(AppContext.getInstance().labelShow, new ShowAction(this));
		showCommand.visible = false;
		storeCommand = new ActionItem(AppContext.getInstance().labelStore, new StoreAction(this));
		storeCommand.visible = false;
		moveRenameCommand = new ActionItem(AppContext.getInstance().labelMoveRename, new MoveRenameAction(this));

		editProfileCommand = new ActionItem(AppContext.getInstance().labelEditProfile, new EditProfileAction(this));

		accountCommand = new ActionItem(AppContext.getInstance().labelAccount, new AccountAction(this));
		accountCommand.visible = false;

		selectItemCommand = new ActionItem(AppContext.getInstance().titleActions, new ActionsAction(this));
		selectItemCommand.visible = false;

		passwordCommand = new ActionItem(AppContext.getInstance().labelPasswordTitle, new PasswordAction(this));

		chatToCommand = new ActionItem(AppContext.getInstance().labelChatTo, new ShowSearchAction(this));

		statusMessageCommand = new ActionItem(AppContext.getInstance().labelStatusMessage, new StatusMessageAction(this));

		statusHashCommand = new ActionItem(AppContext.getInstance().labelStatusMessageHash, new ShowMessageAction(this));

		invisibleStatusCommand = new ActionItem(AppContext.getInstance().labelInvisibleStatus, new InvisibleStatusAction(this));

		availableCommand = new ActionItem(AppContext.getInstance().labelAvailable, new AvailableAction(this));

		chatCommand = new ActionItem(AppContext.getInstance().labelChat, new BuddyChatAction(this));
		viewMeCommand = new ActionItem(AppContext.getInstance().labelViewMe, new ViewMeAction(this));
		viewProfileCommand = new ActionItem(AppContext.getInstance().labelViewProfile, new ViewProfileAction(this));
		changeAliasCommand = new ActionItem(AppContext.getInstance().labelChangeAlias, new ChangeAliasAction(this));
		onlineOnlyCommand = new ActionItem(AppContext.getInstance().labelOnlineOnly, new OnlineOnlyAction(this));
		allCommand = new ActionItem(AppContext.getInstance().labelAll, new AllAction(this));
		collapseAllCommand = new ActionItem(AppContext.getInstance().labelCollapseAll, new CollapseAllAction(this));

		aboutCommand = new ActionItem(AppContext.getInstance().labelAboutOla, new AboutAction(this));

		chatToGroupCommand = new ActionItem(AppContext.getInstance().labelChatToGroup, new ChatToGroupAction(this));

		chatToAllCommand = new ActionItem(AppContext.getInstance().labelChatToAll, new ChatToAllAction(this));
	}

	protected final void initSecondaryCommands() {
		// Replaces four items made by initCommands, or creates them if it never ran; the chat item
		// here runs MemberChatAction rather than BuddyChatAction.
		chatCommand = new ActionItem(AppContext.getInstance().labelChat, new MemberChatAction(this));
		viewMeCommand = new ActionItem(AppContext.getInstance().labelViewMe, new ViewMeAction(this));
		viewProfileCommand = new ActionItem(AppContext.getInstance().labelViewProfile, new ViewProfileAction(this));
		statusHashCommand = new ActionItem(AppContext.getInstance().labelStatusMessageHash, new ShowMessageAction(this));
	}

	/**
	 * Opens a two-choice screen naming the selected entry by its title: Move runs MoveNickAction
	 * and Cancel runs the default callback. The model must have a selection, since getSelected()
	 * is dereferenced.
	 */
	protected final void showHelp() {
		String[] labels = { AppContext.getInstance().labelMove, AppContext.getInstance().labelCancel };
		Action[] callbacks = { new MoveNickAction(this), MainCanvas.defaultCallback };
		MainCanvas.openScreen(AppContext.getInstance().msgConfirmMoveNick + " " + chatModel.getSelected().getTitle(), labels, callbacks, 2);
	}

	protected void initLists() {
		// The view gets a single row holding chatCommand, so that item must already exist or the
		// row is null.
		chatView.buddies = new ActionItem[1];
		chatView.buddies[0] = chatCommand;
	}

	/**
	 * Puts the text into the status message of the entry found under MainCanvas.myUsername, then
	 * redisplays it and refreshes the model. Nothing in the list changes if no such entry exists.
	 * For chatType 0 the public room panel, if one is open, is also renamed.
	 */
	protected final void setAlias(String aliasName) {
		MainCanvas.lastError = aliasName;
		BuddyInfo media;

		if ((media = (BuddyInfo) chatModel.findItem(MainCanvas.myUsername)) != null) {
			media.setStatusMessage(aliasName);
			media.updateDisplay();
			chatModel.refresh();
		}
		if (chatType == 0 && MainCanvas.publicRoomPanel != null)
			MainCanvas.publicRoomPanel.renameRoom(aliasName, MainCanvas.myUsername);
	}

	protected final void addReplyCommands() {
		addMenuItem(addNickCommand);
		addMenuItem(addGroupCommand);
		addMenuItem(moveRenameCommand);
		addMenuItem(deleteCommand);
	}

	protected final void addPlaybackCommands() {
		// A value of 2 offers the invisible item and any other value offers the available item.
		// chatType 0 tests rpcFlags, while other types test rpcVersion.
		if (chatType == 0) {
			if (MainCanvas.rpcFlags == 2)
				addMenuItem(invisibleStatusCommand);
			else
				addMenuItem(availableCommand);
		} else {
			if (MainCanvas.rpcVersion == 2)
				addMenuItem(invisibleStatusCommand);
			else
				addMenuItem(availableCommand);
		}

		addMenuItem(statusMessageCommand);
		BuddyInfo selectedBuddy;
		// The status-hash item is added only when the selection is not the current buddy and its
		// status message is non-empty. The || order matters: the getSelected read and BuddyInfo
		// cast happen only once isCurrentBuddy is false.
		if (chatModel.isCurrentBuddy() || (selectedBuddy = (BuddyInfo) chatModel.getSelected()).getStatusMessage() == null
				|| selectedBuddy.getStatusMessage().length() <= 0)
			;
		else
			addMenuItem(statusHashCommand);
		if (chatType == 0) {
			addMenuItem(editProfileCommand);
			addMenuItem(passwordCommand);
		}
		// About and logout always end this group, after any chatType-specific items.
		addMenuItem(aboutCommand);
		addMenuItem(LogoutCommand.menuItem);
	}

	public void onEnter() {
		// The menu is rebuilt from empty each time, so items added by addMenuCommands or the
		// helpers are dropped.
		clearMenu();

		addMenuItem(this.menuCommand);

		if (chatType == 0)
			addMenuItem(selectItemCommand);

		addMenuItem(storeCommand);
		addMenuItem(showCommand);
		addMenuItem(accountCommand);
	}

	public String getName() {
		return "chatScreen";
	}

	public final MediaListModel getChatModel() {
		return chatModel;
	}

	public final BuddyListScreen getChatView() {
		return chatView;
	}

	public final void sendMessage() {
		// While busy, the user only gets a message whose OK runs GoBackAction, and check mode is
		// not entered.
		if (busy) {
			MainCanvas.openSingleChoice(AppContext.getInstance().msgChooseFriendsToInvite, AppContext.getInstance().btnOk, new GoBackAction(null), 1);
			return;
		}
		// Check mode is switched on in the view and the menu is swapped for the invite set.
		chatView.enableCheckMode();
		addMenuCommands();
	}

	protected final void addMenuCommands() {
		clearMenu();

		// The invite, select and close items are created on first use and reused afterwards,
		// keeping their actions bound to this screen.
		if (inviteCommand == null)
			inviteCommand = new ActionItem(AppContext.getInstance().labelInvite, new InviteMultiAction(this));
		addMenuItem(inviteCommand);

		if (chooseCommand == null)
			chooseCommand = new ActionItem(AppContext.getInstance().labelSelect, new InviteSelectAction(this));
		addMenuItem(chooseCommand);

		// The show item is offered here only when this screen is also a ListView.
		if (this instanceof ListView)
			addMenuItem(showCommand);

		if (closeCommand == null)
			closeCommand = new ActionItem(AppContext.getInstance().labelClose, new CloseAction(this));
		addMenuItem(closeCommand);
	}

	public final void onKeyPressed(int keyCode) {
		// statusHashCommand must already exist when '#' or '*' is pressed, because its action is
		// run directly.
		super.onKeyPressed(keyCode);
		// '#' or '*'
		if (keyCode == 35 || keyCode == 42)
			statusHashCommand.action.run();
	}

	public ChatScreen() {
		// The view starts at the top-left, spans the full width and the height minus the command
		// bar plus one pixel. It is bound to the model, added as a child and marked selected.
		layoutType = 1;

		chatModel = new MediaListModel();

		chatView = new BuddyListScreen(0, 0, width, height - Layout.commandBarHeight + 1);

		chatView.setModel(chatModel);

		addChild(chatView);

		chatView.setSelected(true);

	}

	static void updateLayout(ChatScreen chat) {
		// Appends to the given screen's menu without clearing it: the all item in model mode 1,
		// otherwise online-only, then collapse-all.
		if (chat.chatModel.getMode() == 1)
			chat.addMenuItem(chat.allCommand);
		else
			chat.addMenuItem(chat.onlineOnlyCommand);
		chat.addMenuItem(chat.collapseAllCommand);
	}

}
