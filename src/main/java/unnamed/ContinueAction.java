/*
 * Acts on the screen's chat-model selection: a selected group with a hint goes to onBuddy, one
 * without toggles; an item titled labelMore goes to onItem, any other to onSizeChanged.
 */
package unnamed;

final class ContinueAction implements Action {

	 ContinueAction(MediaListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (this.screen.chatModel.isGroupSelected()) {
			ItemGroup group;
			if ((group = this.screen.chatModel.getSelectedItem()).hint != null) {
				this.screen.onBuddy(group);
			} else {
				this.screen.chatModel.toggleCurrentBuddy();
			}
		} else {
			MenuItem menuItem = this.screen.chatModel.getSelected();
			if (menuItem.getText().equals(AppContext.getInstance().labelMore)) {
				this.screen.onItem(menuItem);
			} else {
				this.screen.onSizeChanged();
			}

		}
	}

	private MediaListScreen screen;

}
