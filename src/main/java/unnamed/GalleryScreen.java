/*
 * Shows stored media as one closed, non-selectable group per MediaItem passed in, with a fixed
 * list of refresh and close and a per-item menu. layoutItems (when a non-current entry is
 * selected) and layout both store the selected title in CameraScreen.pendingTarget and rebuild
 * userBuddies for that item. layout then shows that list as the menu.
 */
package unnamed;

public final class GalleryScreen extends MediaListScreen {
	private ActionItem nextCommand;
	private ActionItem saveCommand;
	private ActionItem deleteCommand;
	private ActionItem backCommand;
	private ActionItem clearCommand;
	private ActionItem prevCommand;
	private ActionItem thumbnailCommand;

	/**
	 * Builds no items or groups.
	 */
	public GalleryScreen() {
	}

	public GalleryScreen(MediaItem[] buddyInfos) {
		thumbnailCommand = new ActionItem(AppContext.getInstance().labelForward, new GalleryForwardAction(this));
		backCommand = new ActionItem(AppContext.getInstance().labelViewNow, new ViewNowAction(this));
		nextCommand = new ActionItem(AppContext.getInstance().labelViewOnWap, new ShowCardAction(this));
		clearCommand = new ActionItem(AppContext.getInstance().labelClose, new CloseGalleryAction(this));
		// The field named prevCommand carries the refresh label and runs CancelOrderAction.
		prevCommand = new ActionItem(AppContext.getInstance().labelRefresh, new CancelOrderAction(this));
		deleteCommand = new ActionItem(AppContext.getInstance().labelDelete, new ConfirmDeletePhotoAction(this));
		saveCommand = new ActionItem(AppContext.getInstance().labelSetAvatar, new GalleryAvatarAction(this));
		fixedBuddies = new ObjectList();
		fixedBuddies.add(prevCommand);
		fixedBuddies.add(clearCommand);
				
		chatModel.setMode(1);
		// Each input item gets its own group keyed by its category id, even when two items share a
		// category.
		ItemGroup[] buddies = new ItemGroup[buddyInfos.length];
		for (int i = 0; i < buddies.length; i++) {
			buddies[i] = new ItemGroup();
			buddies[i].groupId = String.valueOf(buddyInfos[i].getCategoryId());
			buddies[i].setSortKey(String.valueOf(buddyInfos[i].getCategoryId()));
			buddies[i].setName(buddyInfos[i].getCategoryName());
			buddies[i].hint = AppContext.getInstance().msgPressEnterToView;
			buddies[i].selectable = false;
			buddies[i].setClosed(true);
			buddies[i].sortOnlineFirst = false;
			buddies[i].showCount = false;
		}
		chatModel.setBuddies(buddies);
	}

	public final void addItems(String category, BuddyInfo[] items) {
		// Display fields are refreshed for each item before the superclass files them under the
		// category.
		for (int i = 0; i < items.length; ++i)
			items[i].updateDisplay();
		super.addItems(category, items);
	}

	private void buildMenu() {
		// The selection is cast to MediaItem, so it must be one.
		final MediaItem current = (MediaItem) chatModel.getSelected();
		userBuddies = new ObjectList();
		userBuddies.add(backCommand);
		userBuddies.add(nextCommand);
		userBuddies.add(galleryCommand);
		userBuddies.add(thumbnailCommand);
		userBuddies.add(ImageViewScreen.sendBySmsItem);
		// type 1 is a picture
		if (current.getType() == 1) {
			userBuddies.add(saveCommand);
		}
		userBuddies.add(deleteCommand);
	}

	protected final void onSizeChanged() {
		// The menu opens at the horizontal middle of the screen and the vertical centre of the
		// selected row.
		layout(width / 2, chatView.getSelectedCenterY());
	}

	protected final void layoutItems(int w, int h) {
		if (!chatModel.isCurrentBuddy()) {
			CameraScreen.pendingTarget = chatModel.getSelected().getTitle();
			buildMenu();
		}
		super.layoutItems(w, h);
	}

	protected final void layout(int w, int h) {
		CameraScreen.pendingTarget = chatModel.getSelected().getTitle();
		buildMenu();
		menu.items = userBuddies;
		super.showMenu(w, h);
	}
	
	/**
	 * Created once at class load and shared by every gallery screen.
	 */
	public static ActionItem galleryCommand = new ActionItem(AppContext.getInstance().labelPostMe, new PostStoredPhotoAction());
	
	public final String getName() {
		return "galeryScreen";
	}
	
}
