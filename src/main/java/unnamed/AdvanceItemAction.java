package unnamed;

final class AdvanceItemAction implements Action {

	private PublicRoomScreen screen;

	private final BuddyInfo buddy;

	AdvanceItemAction(PublicRoomScreen screen, BuddyInfo buddy) {
		this.screen = screen;
		this.buddy = buddy;
	}

	public final void run() {
		int i;
		if ((i = screen.form.indexOf(buddy.getKey())) > -1 && i <= screen.form.getIndex()) {
			screen.form.setIndex(screen.form.getIndex() + 1);
			screen.itemList.refresh();
		}
	}

}
