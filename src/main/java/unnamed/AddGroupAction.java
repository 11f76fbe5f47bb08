/*
 * The Add button of the add-group dialog. It reads and trims the dialog's text field at each use,
 * checks the name against the buddy list of the owning confirm action, then either sends the
 * add-group request or shows an alert.
 */
package unnamed;

final class AddGroupAction implements Action {
	private AddGroupConfirmAction owner;
	
	AddGroupAction(AddGroupConfirmAction owner) {
		this.owner = owner;
	}
	
	public final void run() {
		// A trimmed name that is null or empty is rejected.
		if (Fonts.trim(MainCanvas.menuLeft.getText()) != null
				&& Fonts.trim(MainCanvas.menuLeft.getText()).length() >  0) {
			// A name already present as an id in the list is refused. Otherwise an add request of
			// type 0 is sent and the screen returns home.
			if (owner.screen.chatModel.containsId(Fonts.trim(MainCanvas.menuLeft.getText()))) {
				// Neither alert path calls goBack, unlike the success path.
				MainCanvas.setChatAlert(AppContext.getInstance().msgDuplicatedGroup, 5);
			} else {
				// The dialog is closed and home opened before the request goes out.
				MainCanvas.goBack();
				MainCanvas.openHome();
				ChatClient.getInstance().sendAddGroup(Fonts.trim(MainCanvas.menuLeft.getText()), (short) 0);
			}

		} else {
			MainCanvas.setChatAlert(AppContext.getInstance().msgGroupNameInvalid, 5);
		}
	}
}
