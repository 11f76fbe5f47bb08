/*
 * Shows a scrolling page of posts for one user or feed, with a More button after the posts, a
 * title box naming the page, and menus for following, posting and moving to other pages. Children
 * form a vertical column in which each sits 5 pixels below the previous one. onScrollChanged
 * recomputes every position from scrollY. addItems appends a batch at the end, appendItems pushes
 * entries onto the top, and refresh reloads the screen for another page. The static helpers
 * replace the menu with the photo menu or the page-switch menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomeScreen extends ScrollScreen {

	private ActionItem chooseDeleteItem;

	private ActionItem confirmDeleteItem;

	private ActionItem openListItem;

	private ActionItem refreshItem;

	private ActionItem clearCacheItem;

	private ActionItem setDefaultPhotoItem;

	private ActionItem largePhotoItem;

	private ActionItem smallPhotoItem;

	private ActionItem withVideoItem;

	private ActionItem withAudioItem;

	private ActionItem postWithItem;

	private ActionItem othersItem;

	private ActionItem openMainItem;

	private ActionItem deleteItem;

	/**
	 * Name of the page shown. It is also compared with the own username and with the room keys to
	 * decide which menu entries appear.
	 */
	public String greeting;

	/**
	 * Running total of entries added. clearList and removeSelectedPost leave it unchanged.
	 */
	public int roomCount;

	private Button greetingList;

	private Button emptyList;

	/**
	 * Follow state read by refreshMenu: 0 or 2 offers Follow, and 1 offers Stop following.
	 */
	public short status;

	/**
	 * Set once the list holds 50 or more children. The next refresh then clears the list before
	 * adding entries.
	 */
	public boolean hasMore;

	private boolean started;

	/**
	 * Animation ticks left before a delayed relayout. addItems sets it to 10, and animateScroll
	 * counts it down.
	 */
	private int refreshTicks;

	/**
	 * One menu item per room key, built once and then reused. It stays null until some key is
	 * non-null and non-empty.
	 */
	private ActionItem[] roomButtons;

	public HomeScreen(String name, short sVar, ChatMessage[] entries) {
		greeting = "Ola";
		roomCount = 0;
		status = 1;
		hasMore = false;
		started = true;
		refreshTicks = 0;
		roomButtons = null;
		// On the user's own page the status is forced to 1, whatever sVar says.
		if (!name.equals(MainCanvas.myUsername)) {
			status = sVar;
		} else {
			status = 1;
		}
		greeting = name;
		titleHeight = 78;
		greetingList = new Button(AppContext.getInstance().labelMore, new MoreEntriesAction(this), 0, 0,
				Fonts.menuFont.stringWidth(AppContext.getInstance().labelMore) + 10, Fonts.titleFont.getHeight() + 6);
		greetingList.toShade = 76;
		// Centres the More button horizontally. Its width is the label width plus 10.
		greetingList.posX = left + (width - greetingList.width) / 2;
		addItems(entries);
		// addItems appends the More button after the posts, so a non-empty batch makes children[0]
		// the first post.
		if (children != null && children.length > 0) {
			children[0].setSelected(true);
		}
		chooseDeleteItem = new ActionItem(AppContext.getInstance().labelFollow, new FollowAction(this));
		confirmDeleteItem = new ActionItem(AppContext.getInstance().labelStopFollowing, new UnfollowAction(this));
		openListItem = new ActionItem(AppContext.getInstance().labelRefresh, new RefreshPageAction(this));
		refreshItem = new ActionItem(AppContext.getInstance().labelHomepage, new HomepageAction(this));
		openMainItem = new ActionItem(AppContext.getInstance().btnBack, new CloseMeAction(this));
		clearCacheItem = new ActionItem(AppContext.getInstance().labelPostMe, new PostMeMessageAction(this));
		setDefaultPhotoItem = new ActionItem(AppContext.getInstance().labelDefaultPhoto, new DefaultPhotoAction(this));
		largePhotoItem = new ActionItem(AppContext.getInstance().labelLargePhoto, new LargePhotoAction(this));
		smallPhotoItem = new ActionItem(AppContext.getInstance().labelSmallPhoto, new SmallPhotoAction(this));
		withVideoItem = new ActionItem(AppContext.getInstance().labelWithVideo, new RecordVideoAction(this));
		withAudioItem = new ActionItem(AppContext.getInstance().labelWithAudio, new RecordAudioAction(this));
		postWithItem = new ActionItem(AppContext.getInstance().labelPostWith, new PostWithAction(this));
		// Created hidden. Both this item and deleteItem are still added by refreshMenu.
		postWithItem.visible = false;
		othersItem = new ActionItem(AppContext.getInstance().labelOthers, new OthersAction(this));
		deleteItem = new ActionItem(AppContext.getInstance().labelMePublic, new MePublicAction(this));
		deleteItem.visible = false;
		buildRoomButtons();
	}

	protected final void animateScroll() {
		super.animateScroll();
		// Counts down once per animation step, so the relayout runs on the tick that reaches zero.
		// For example, 10 ticks after addItems.
		if (refreshTicks > 0) {
			refreshTicks--;
			if (refreshTicks == 0) {
				relayout();
			}
		}
	}

	private void buildRoomButtons() {
		// Runs at most once: a built array is kept even if RuntimeFlags.roomKeys changes later.
		if (roomButtons != null) {
			return;
		}
		boolean bool = false;
		if (RuntimeFlags.roomKeys != null && RuntimeFlags.roomKeys.length > 0) {
			for (int i = 0; i < RuntimeFlags.roomKeys.length; i++) {
				if (RuntimeFlags.roomKeys[i] != null && !RuntimeFlags.roomKeys[i].equals("")) {
					bool = true;
					break;
				}
			}
		}
		// If every key is null or empty, no buttons are built and roomButtons stays null, so the
		// check repeats on the next call.
		if (!bool) {
			return;
		}
		roomButtons = new ActionItem[RuntimeFlags.roomKeys.length];
		for (int i = 0; i < roomButtons.length; i++) {
			// RuntimeFlags.roomLabels needs at least as many entries as roomKeys.
			roomButtons[i] = new ActionItem(RuntimeFlags.roomLabels[i], new OpenEntryAction(this, i));
		}
	}

	private void addItems(ChatMessage[] entries) {
		if (entries == null || entries.length <= 0) {
			return;
		}
		for (int i = 0; i < entries.length; i++) {
			// Every second entry (odd index) has selected2 cleared, which alternates a property
			// down the list.
			MessageItem item = new MessageItem(entries[i], 1, 10, width - 2);
			if (i % 2 != 0) {
				item.selected2 = false;
			}
			appendEntry(item);
			// hasMore is set while adding entries, not when the batch is finished.
			if (children != null && children.length >= 50) {
				hasMore = true;
			}
		}
		focusIndex = 0;
		roomCount += entries.length;
		// The More button goes after the posts of every batch.
		appendEntry(greetingList);
		onScrollChanged();
		calculateMinScroll();
		updateScrollBar();
		// Asks for a relayout after 10 animation ticks, through animateScroll.
		refreshTicks = 10;
	}

	public final void appendItems(ChatMessage[] entries) {
		if (!started) {
			return;
		}
		if (entries == null || entries.length <= 0) {
			return;
		}
		for (int i = 0; i < entries.length; i++) {
			MessageItem item = new MessageItem(entries[i], 1, 10, width - 2);
			if (i % 2 != 0) {
				item.selected2 = false;
			}
			// Each entry is inserted at index 0, so the batch ends up reversed. For entries [a,
			// b], b ends above a.
			insertChild(item, 0);
		}
		focusIndex = 0;
		roomCount += entries.length;
		// Drops any child named "olaButton" and re-appends the More button, so that button ends up
		// last again.
		removeNamed("olaButton");
		appendEntry(greetingList);
		onScrollChanged();
		calculateMinScroll();
		updateScrollBar();
	}

	protected final void onScrollChanged() {
		int i = scrollY;
		if (children != null && children.length > 0) {
			// Lays the column out from the top. With top 20, scrollStep 0 and scrollY -30, the
			// first child lands at -5. If it is 40 high, the next one lands at 40.
			children[0].posY = top + 5 + scrollStep + i;
			if (children.length > 1) {
				for (int i1 = 1; i1 < children.length; i1++) {
					children[i1].posY = children[i1 - 1].posY + children[i1 - 1].height + 5;
				}
			}
		}
		updateScrollBar();
	}

	public final void refresh(String name, short sVar, ChatMessage[] entries) {
		started = true;
		// A list that reached 50 children is emptied before the new page is loaded.
		if (hasMore) {
			clearList();
			hasMore = false;
		}
		greeting = name;
		if (!name.equals(MainCanvas.myUsername)) {
			status = sVar;
		} else {
			status = 1;
		}
		// An empty batch still updates the name and the follow state, but keeps the old children.
		if (entries == null || entries.length == 0) {
			return;
		}
		clearFocus();
		// Records whether the list was empty before this batch.
		boolean bool = true;
		if (children != null && children.length > 0) {
			bool = false;
			removeNamed("olaButton");
			if (children != null && children.length > 0) {
				// On a non-empty list, focus moves to the last existing child, which is where the
				// new batch joins the list.
				children[children.length - 1].setSelected(true);
			}
		}
		addItems(entries);
		if (bool) {
			// On a list that was empty, focus goes to the first new child. addItems has added at
			// least the More button, so children[0] exists.
			clearFocus();
			children[0].setSelected(true);
		}
		relayout();
	}

	protected final void paintGreeting(Graphics graphics) {
		super.paintGreeting(graphics);
		String greetingText = "";
		// Names longer than two characters are shown as they are. "me", "md" and "tl" show the
		// labelMePublic text, and any other short name shows nothing.
		if (greeting.length() > 2) {
			greetingText = greeting;
		} else if (greeting.equals("me")) {
			greetingText = AppContext.getInstance().labelMePublic;
		} else if (greeting.equals("md")) {
			greetingText = AppContext.getInstance().labelMePublic;
		} else if (greeting.equals("tl")) {
			greetingText = AppContext.getInstance().labelMePublic;
		}
		// Right-aligns the title box: its left edge is the text width plus the icon width plus 7
		// pixels in from the right, and it is clamped at 0.
		int i = left + width - Fonts.titleFont.stringWidth(greetingText) - MainCanvas.titleIcon.getWidth() - 7;
		if (i < 0) {
			i = 0;
		}
		graphics.setColor(16777215);
		graphics.fillRect(i - 2, 0, width - i, MainCanvas.titleIcon.getHeight() + 5);
		MainCanvas.drawRoundedBorder(graphics, MainCanvas.gradientColors[60], i - 3, top, width - i + 2,
				MainCanvas.titleIcon.getHeight() + 6, 1);
		// Simplifies to width - 1. The text is centred between the icon's right edge and that
		// point. With left 0, width 240, text 60 and icon 20: i = 153, and the text is centred at
		// 173 + 33 = 206.
		int i2 = i - 3 + width - i + 2;
		graphics.drawImage(MainCanvas.titleIcon, i, top + 1, 0);
		Fonts.titleFont.setBold(true);
		Fonts.titleFont.setColor(255);
		Fonts.titleFont.drawString(graphics, greetingText,
				i + MainCanvas.titleIcon.getWidth() + (i2 - (i + MainCanvas.titleIcon.getWidth())) / 2,
				top + MainCanvas.titleIcon.getHeight() - Fonts.titleFont.getBaseline(), 1);
		Fonts.titleFont.resetStyle();
		// With no children, a centred empty-list message is drawn instead.
		if (children == null || children.length == 0) {
			Fonts.titleFont.setColor(255);
			Fonts.titleFont.drawString(graphics, AppContext.getInstance().msgEmptyList, left + width / 2,
					top + (height - Layout.textHeight) / 2, 1);
		}
	}

	private void appendEntry(Widget widget) {
		if (children == null || children.length == 0) {
			// The first child sits at the list top and later ones go 5 pixels below the current
			// last child, the same spacing onScrollChanged uses.
			widget.posY = top + 5 + scrollStep + scrollY;
		} else {
			widget.posY = children[children.length - 1].posY + children[children.length - 1].height
					+ 5;
		}
		addChild(widget);
	}

	protected final void refreshMenu(int i, int i1) {
		clearMenu();
		pressedWidget = null;
		// Follow and Stop following appear only on another user's page, and never on the page
		// named "me".
		if (!greeting.equals(MainCanvas.myUsername)) {
			if (status == 0 || status == 2) {
				if (!greeting.equals("me")) {
					addMenuItem(chooseDeleteItem);
				}
			} else if (status == 1) {
				if (!greeting.equals("me")) {
					addMenuItem(confirmDeleteItem);
				}
			}
		}
		addMenuItem(clearCacheItem);
		addMenuItem(postWithItem);
		addMenuItem(openListItem);
		addMenuItem(deleteItem);
		addMenuItem(openMainItem);
		super.refreshMenu(i, i1);
	}

	private void clearList() {
		// Drops all children and resets both the current and the target scroll. roomCount and
		// focusIndex are not reset.
		children = null;
		scrollY = 0;
		targetScroll = 0;
	}

	public final void onKey(int i) {
		// For keys -1 and -2, the minimum scroll is recomputed before the base class handles the
		// key.
		if (i == -1 || i == -2) {
			calculateMinScroll();
		}
		super.onKey(i);
	}

	public final void onKeyPair(int i, int i1) {
		calculateMinScroll();
		super.onKeyPair(i, i1);
	}

	public final void handleKey(int i) {
		// Sends -1 and -2 through onKey so they get the same recalculation.
		if (i == -1 || i == -2) {
			onKey(i);
		} else {
			super.handleKey(i);
		}
	}

	public final void showEmptyState(int i) {
		// Replaces the list with a help box, an optional notice with the count of new messages,
		// and a centred button.
		clearList();
		WrappedTextBox textBox;
		(textBox = new WrappedTextBox(AppContext.getInstance().labelAboutMe, AppContext.getInstance().msgMeHelp, width - 2)).alignment = 1;
		appendEntry(textBox);
		if (i > 0) {
			WrappedTextBox countBox;
			(countBox = new WrappedTextBox(AppContext.getInstance().labelNotice,
					AppContext.getInstance().labelYouGot + " " + i + " " + AppContext.getInstance().msgNewMeMessages, width - 2)).alignment = 1;
			appendEntry(countBox);
		}
		int i1;
		// The button is at least two thirds of the screen wide. With width 240 and a 50-pixel
		// label: 60 < 160, so the width is 160 at x = 40.
		if ((i1 = Fonts.menuFont.stringWidth(AppContext.getInstance().labelMePublic) + 10) < 2 * width / 3) {
			i1 = 2 * width / 3;
		}
		emptyList = new Button(AppContext.getInstance().labelMePublic, new ShowOlaListAction(null), (width - i1) / 2, 0, i1,
				Fonts.menuFont.getHeight() + 6);
		emptyList.toShade = 76;
		appendEntry(emptyList);
		emptyList.setSelected(true);
		focusIndex = 0;
	}

	public static void showMePostDialog(String s, long l) {
		String[] labels = new String[2];
		labels[0] = AppContext.getInstance().btnSend;
		labels[1] = AppContext.getInstance().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new SaveAlarmAction(l);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(AppContext.getInstance().labelMeMessage, labels, actions, 4);
		// Pre-fills the input when text is given. A counter is shown, and input is capped at 140
		// characters.
		if (s != null) {
			MainCanvas.menuLeft.setText(s);
		}
		MainCanvas.menuLeft.showCounter = true;
		MainCanvas.menuLeft.setMaxLength(140);
	}

	public final void removeSelectedPost() {
		if (children == null || children.length <= 0) {
			return;
		}
		for (int i = 0; i < children.length; i++) {
			// Only MessageItem children are removed. The More button and the text boxes stay.
			if (children[i].isSelected() && children[i] instanceof MessageItem) {
				removeChildAt(i);
				clearFocus();
				if (children != null && children.length > 0) {
					// After the removal, the child now at the same index, which is the one that
					// followed the removed post, takes the selection.
					children[i].setSelected(true);
				}
				onScrollChanged();
				relayout();
				break;
			}
		}
	}

	/**
	 * Replaces the menu with the photo, audio and video options without showing it.
	 */
	static void clearAndRebuild(HomeScreen screen) {
		screen.clearMenu();
		screen.addMenuItem(screen.setDefaultPhotoItem);
		screen.addMenuItem(screen.largePhotoItem);
		screen.addMenuItem(screen.smallPhotoItem);
		screen.addMenuItem(screen.withAudioItem);
		screen.addMenuItem(screen.withVideoItem);
	}

	static void resetAndRefresh(HomeScreen screen) {
		screen.clearMenu();
		screen.addMenuItem(screen.refreshItem);
		screen.buildRoomButtons();
		if (screen.roomButtons != null && screen.roomButtons.length > 0) {
			for (int i = 0; i < screen.roomButtons.length; i++) {
				// Room entries whose key equals the current page name are skipped, so the menu
				// lists only the other rooms.
				if (RuntimeFlags.roomKeys[i] != null
						&& !screen.greeting.equals(RuntimeFlags.roomKeys[i])
						&& screen.roomButtons[i] != null) {
					screen.addMenuItem(screen.roomButtons[i]);
				}
			}
		}
		screen.addMenuItem(screen.othersItem);
		screen.showMenu(13, -1);
	}

}
