/*
 * Moves the selection down one place when the buddy's entry sits at or above the selected index,
 * then clamps the view's scroll. Entries below the selection leave it unchanged.
 */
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
		if ((i = screen.chatModel.indexOf(buddy.getKey())) > -1 && i <= screen.chatModel.getSelectedIndex()) {
			screen.chatModel.setSelectedIndex(screen.chatModel.getSelectedIndex() + 1);
			screen.chatView.clampScroll();
		}
	}

}
