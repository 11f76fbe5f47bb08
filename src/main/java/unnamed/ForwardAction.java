/*
 * Offers the currently open chats as forward targets. With no list it shows an alert; otherwise it
 * opens the nick picker, whose Send runs SendToChatAction with this action.
 */
package unnamed;

final class ForwardAction
    implements Action {

  public final void run() {
    MenuItem menuitem[];

    // A null item array shows an alert and opens nothing. An empty array still opens the nick
    // picker.
    if ( (menuitem = MainCanvas.curtChatsPanel.chatList.getItems()) == null) {
      MainCanvas.showAlert( AppContext.getInstance().msgNoCurrentChattingNick);
      return;
    }
    else {
      Action actions[] = {
              new SendToChatAction(this), MainCanvas.defaultCallback
          };
      String labels[] = { AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel};
      MainCanvas.openScreen(AppContext.getInstance().labelCurrentChattingNicks,labels, actions,
                         10);
    }
  }

}
