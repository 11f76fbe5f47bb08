/*
 * Selects the item in the screen's chat model that equals the room from
 * PublicRoomScreen.getRoomList, then keeps the chat view's scroll in range.
 */
package unnamed;

final class SelectRoomAction implements Action {

	private PublicRoomScreen screen;

	SelectRoomAction(PublicRoomScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		BaseForm form = screen.chatModel;
		RoomItem room = PublicRoomScreen.getRoomList(screen);
		BaseForm target = form;
		if (form.items != null && target.items.length != 0) {
			// The search runs from the end, so the last matching group is chosen. With no items or
			// no match, the selection stays as it was.
			for (int i1 = target.items.length - 1; i1 >= 0; i1--) {
				if (target.items[i1] instanceof ItemGroup
						&& room.equals((ItemGroup) target.items[i1])) {
					target.setSelectedIndex(i1);
					break;
				}
			}
		}
		screen.chatView.clampScroll();
	}

}
