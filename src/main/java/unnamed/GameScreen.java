/*
 * Keeps one content widget, a chat or a game board, and the input line as its only two children.
 * showChat and showBoard both clear the widgets and add the content first, so focusContent can
 * rely on children[0]. The smiley popup, once visible, takes every key and tap and is drawn over
 * everything else. tick asks the user about an invitation or replay that was flagged while the
 * chat was hidden. The menu is built by WindowMenuAction, which refreshMenu runs in place of
 * Layout's default.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The chat window (tab "chatWindow"): the ChatContent of one chat with the input line below it,
 * or the board while a game is on. Its menu holds a Chat and a Media submenu and Smiley.
 */
public class GameScreen extends Layout {
	/** Height of the name banner at the top of a ChatContent. */
	public static int titleHeight = Fonts.header.getHeight() + 6;
	public ChatContent view;
	/** The partner of the chat shown. */
	public BuddyInfo buddy;
	public OlaTextField inputField;
	/** The smiley panel (SmileyAction); while it shows, it takes the keys and taps and is drawn on top. */
	public SmileyPanel popup;
	public int contentWidth = width - 10;
	/** One row of the pop-up menu. */
	public int itemHeight = Fonts.main.getHeight() + 5;
	public ActionItem pasteMenuItem;
	public ActionItem chatCommand;
	public ActionItem menuCommand;
	ActionItem sendCommand;
	ActionItem historyItem;
	ActionItem permissionsItem;
	ActionItem pairGameItem;
	ActionItem caroItem;
	ActionItem backCommand;
	ActionItem smallPhotoItem;
	ActionItem largePhotoItem;
	ActionItem photoItem;
	ActionItem audioItem;
	ActionItem videoItem;
	ActionItem smileyItem;
	ActionItem replayItem;
	ActionItem leaveItem;
	private WindowMenuAction windowMenu = new WindowMenuAction(this);
	private GameBoardView boardView;

	public GameScreen() {
		layoutType = 1;
		// The input sits one text line plus 5 pixels above the soft-key bar: with height 320, a
		// 30-pixel bar and a 16-pixel font it starts at y 269. showBoard later sizes the board to
		// end at this y.
		inputField = new OlaTextField("", "", 2, height - commandBarHeight - Fonts.normal.getHeight() - 5, width - 4, 0);
		// Select in the field sends, like the send command.
		inputField.selectListener = new SendAction(this);
		// The focused input draws its band this high over the chat's bottom; the newest line ends above it.
		ChatContent.margin = Fonts.normal.getHeight() + 5;
		AppContext t = AppContext.getInstance();
		pasteMenuItem = new ActionItem(t.labelPaste, new PasteAction(this));
		chatCommand = new ActionItem(t.labelChat, new ChatMenuAction(this));
		// chatCommand and menuCommand start hidden.
		chatCommand.visible = false;
		menuCommand = new ActionItem(t.labelMedia, new MediaMenuAction(this));
		menuCommand.visible = false;
		sendCommand = new ActionItem(t.btnSend, new SendAction(this));
		historyItem = new ActionItem(t.labelChatHistory, new OldMessagesAction(this, false));
		permissionsItem = new ActionItem(t.labelSetPermission, new PermissionsAction(this));
		pairGameItem = new ActionItem(t.labelPairGame, new InvitePairGameAction(this));
		caroItem = new ActionItem(t.labelCaro, new InviteCaroAction(this));
		backCommand = new ActionItem(t.btnBack, windowMenu);
		smallPhotoItem = new ActionItem(t.labelSmallPhoto, new SmallPhotoAction(this));
		largePhotoItem = new ActionItem(t.labelLargePhoto, new LargePhotoAction(this));
		photoItem = new ActionItem(t.labelDefaultPhoto, new DefaultPhotoAction(this));
		audioItem = new ActionItem(t.labelSendAudio, new RecordAudioAction(this));
		videoItem = new ActionItem(t.labelSendVideo, new RecordVideoAction(this));
		smileyItem = new ActionItem(t.btnSmiley, new SmileyAction(this));
		replayItem = new ActionItem(t.labelReplay, new ReplayAction(this));
		leaveItem = new ActionItem(t.labelClose, new LeaveGameAction(this, false));
	}

	static ChatContent getChat(GameScreen g) {
		return g.view;
	}

	/** The history state of the chat shown: ready (no older messages) and startIndex. */
	static ChatContent getState(GameScreen g) {
		return g.view;
	}

	static ActionItem getSendCommand(GameScreen g) {
		return g.sendCommand;
	}

	static ActionItem getBackCommand(GameScreen g) {
		return g.backCommand;
	}

	/** Shows a chat (ChatsScreen) with the input line focused. */
	public final void showChat(ChatContent cc) {
		view = cc;
		// buddy is taken from the chat being shown, so the invite and photo actions always act on
		// this chat's partner.
		buddy = cc.contact;
		cc.visible = true;
		// clearWidgets drops the old children and resets focusIndex, so the chat becomes
		// children[0] and the input children[1].
		clearWidgets();
		addChild(cc);
		addChild(inputField);
		focusInput();
	}

	/** Shows the board of a game in place of the chat; showChat(view) brings the chat back. */
	public final void showBoard(ChessBoard board) {
		// The board view is made once and sized from the top of the page down to the input's top.
		// Later games reuse it and only swap its board.
		if (boardView == null) {
			boardView = new GameBoardView(left, top, width, inputField.posY - top);
			boardView.setKeyHandler(new BoardInputHandler());
		}
		// The key handler and the view are given the same board, so cursor moves from the keys
		// show up in what is drawn.
		boardView.getKeyHandler().setBoard(board);
		boardView.setBoard(board);
		clearWidgets();
		addChild(boardView);
		addChild(inputField);
		focusContent();
	}

	/** The board shown last, or null before the first game. */
	final ChessBoard getBoard() {
		return boardView == null ? null : boardView.getBoard();
	}

	/** The board while it is shown in place of the chat, else null. */
	final ChessBoard shownBoard() {
		// This compares identity with children[0]. After showChat the chat is first, so this
		// returns null even though getBoard still returns the last board.
		return children != null && children[0] == boardView ? getBoard() : null;
	}

	final void hideChat() {
		view.visible = false;
	}

	final void removeCommand(ActionItem item) {
		// Walks backwards so that removeAt does not skip the element after a removed one, and
		// every occurrence is removed. A null list starts at -1 and the loop never runs.
		for (int i = menu.items == null ? -1 : menu.items.size() - 1; i >= 0; i--) {
			if (menu.items.get(i) == item) {
				menu.items.removeAt(i);
			}
		}
	}

	/** Notes the game invitation just sent (1 pair game, 2 Caro) in the chat. */
	final void setAccessStatus(short game) {
		AppContext t = AppContext.getInstance();
		view.addNotice(t.labelPlayGame + " " + t.gameNames[game] + " " + t.msgWithMeQuestion, 9, "");
	}

	public final void focusInput() {
		// Deselecting everything first leaves only one selected widget, which is what
		// Layout.getFocus expects when it picks the first selected child.
		clearFocus();
		inputField.setSelected(true);
	}

	public final void focusContent() {
		clearFocus();
		// Needs at least one child, so it is only meaningful after showChat or showBoard.
		children[0].setSelected(true);
	}

	/** Hides the smiley panel (SmileyPanel). */
	public final void close() {
		// Assumes popup has been set; the visible checks elsewhere allow it to be null.
		popup.visible = false;
		focusInput();
	}

	public void drawFrame(Graphics g) {
		// The popup is painted after super.drawFrame, so it covers the widgets, the tab strip and
		// an open menu.
		super.drawFrame(g);
		if (popup != null && popup.visible) {
			popup.paint(g);
		}
	}

	public void onKeyPressed(int key) {
		// While the popup shows, keys never reach Layout, so the soft key cannot open the menu and
		// the tabs do not change.
		if (popup != null && popup.visible) {
			popup.onKeyPressed(key);
			return;
		}
		super.onKeyPressed(key);
	}

	protected void onPointerPressed(int x, int y) {
		if (popup != null && popup.visible) {
			popup.onPointerPressed(x, y);
			return;
		}
		super.onPointerPressed(x, y);
	}

	/** The chat and the board use the arrows themselves; up from the input goes back to them. */
	protected void navigate(int key) {
		// Replaces Layout's focus stepping: other arrows do not move focus and go on to the
		// focused widget through afterKey, and down from the chat does not reach the input.
		if (key == -1 && inputField.isSelected()) {
			focusContent();
		}
	}

	/**
	 * An invitation (hidden) or replay request (autoScroll) that MainCanvas.appendFromRoom or
	 * appendNotice marked on the chat while it was not shown is asked once it shows.
	 */
	protected void tick() {
		super.tick();
		// The invitation flag is checked first; if both flags are set, the replay prompt waits for
		// a later tick. Each flag is cleared before its prompt, so each prompt is asked only once.
		if (view != null && view.hidden) {
			view.hidden = false;
			MainCanvas.setChatPending(view.title, view.flags);
		} else if (view != null && view.autoScroll) {
			view.autoScroll = false;
			MainCanvas.confirmDecline(view.title, view.flags);
		}
	}

	protected void refreshMenu(int x, int y) {
		// x and y are ignored; WindowMenuAction chooses the items and shows the menu.
		windowMenu.run();
	}

	public String getName() {
		return "chatWindow";
	}
}
