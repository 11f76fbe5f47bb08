/*
 * Asks for confirmation before deleting the selected entry of a ChatScreen. A group that still has
 * children is refused with an alert. Otherwise a yes/no dialog opens, naming the group or buddy.
 */
package unnamed;

final class ConfirmAction implements Action {
    final ChatScreen screen;
    
	ConfirmAction(ChatScreen screen) {
		this.screen = screen;
	}
	
	public final void run() {
		if (screen.chatModel.isGroupSelected()) {
			// A null children array counts as empty, so such a group may be deleted.
			if (screen.chatModel.getSelectedItem().getChildren() != null
					&& screen.chatModel.getSelectedItem().getChildren().length > 0) {
				MainCanvas.showAlert(AppContext.getInstance().msgCannotDeleteNotEmptyGroup);
	
				return;
			}

			// Yes runs DeleteGroupAction for a group and DeleteAction for a buddy; no runs the default
			// callback.
			MainCanvas.openScreen(new StringBuffer(String.valueOf(AppContext.getInstance().msgConfirmDeleteGroup)).append(" ")
					.append(screen.chatModel.getSelectedItem().getName()).append("?")
					.toString(), new String[]{AppContext.getInstance().labelYes, AppContext.getInstance().labelNo}, new Action[]{new DeleteGroupAction(this), MainCanvas.defaultCallback}, 1);
		} else {


			// For a buddy, the dialog names the entry with getSelectedName instead of the item's
			// own name.
			MainCanvas.openScreen(new StringBuffer(String.valueOf(AppContext.getInstance().msgConfirmDeleteNick)).append(" ")
					.append(screen.chatModel.getSelectedName()).append("?")
					.toString(), new String[]{AppContext.getInstance().labelYes, AppContext.getInstance().labelNo}, new Action[]{new DeleteAction(this), MainCanvas.defaultCallback}, 1);
		}
	}
}
