package unnamed;

final class SendPrivateAction implements Action {

	private ChatHolder holder;

	SendPrivateAction(ChatHolder holder) {
		this.holder = holder;
	}

	public final void run() {
		if (Fonts.trim(MainCanvas.menuLeft.getText()) == null || Fonts.trim(MainCanvas.menuLeft.getText()).length() <= 0) {
			ChatClient.getInstance().setPresence((short) 2, (short) 0, null, holder.chat.replyType);
			holder.chat.setAlias("");
		} else {
			ChatClient.getInstance().setPresence((short) 2, (short) 0, MainCanvas.menuLeft.getText(), holder.chat.replyType);
			holder.chat.setAlias(MainCanvas.menuLeft.getText());
		}
		MainCanvas.goBack();
	}

}
