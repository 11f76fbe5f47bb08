package unnamed;

final class ConfirmAction implements Action {
    final ChatScreen screen;
    
	ConfirmAction(ChatScreen screen) {
		this.screen = screen;
	}
	
	public final void run() {
		// A group can only be deleted when it has no children.
		if (screen.chatModel.isGroupSelected()) {
			if (screen.chatModel.getSelectedItem().getChildren() != null
					&& screen.chatModel.getSelectedItem().getChildren().length > 0) {
				MainCanvas.showAlert(AppContext.getInstance().groupNotEmpty);
	
				return;
			}

			// Yes runs SaveAction for a group and DeleteAction for a buddy; no runs the default
			// callback.
			MainCanvas.showDialog(new StringBuffer(String.valueOf(AppContext.getInstance().confirmDeleteGroup)).append(" ")
					.append(screen.chatModel.getSelectedItem().getName()).append("?")
					.toString(), new String[]{AppContext.getInstance().yes, AppContext.getInstance().no}, new Action[]{new SaveAction(this), MainCanvas.defaultCallback}, 1);
		} else {


			MainCanvas.showDialog(new StringBuffer(String.valueOf(AppContext.getInstance().confirmDeleteBuddy)).append(" ")
					.append(screen.chatModel.getSelectedName()).append("?")
					.toString(), new String[]{AppContext.getInstance().yes, AppContext.getInstance().no}, new Action[]{new DeleteAction(this), MainCanvas.defaultCallback}, 1);
		}
	}
}
