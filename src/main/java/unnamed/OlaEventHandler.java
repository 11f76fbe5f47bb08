/*
 * Receives the callbacks of both server links and updates the static screens and state in
 * MainCanvas. Most work starts in onReply, which switches on the service of a reply and turns its
 * flat list of keyed parts into groups, buddies, messages, posts or pages with the static helpers
 * below. Many branches first pop the wait screen that the request opened. Some branches also read
 * and clear state shared with the actions that sent the request: SearchAction.lookUp,
 * InviteMultiAction.pending, OldMessagesAction.asked, and the flags of CameraScreen and
 * RecordForm.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Brings what both server links report to the screens.
 *
 * Own-server replies and pushes understood by onReply. The service is the code of the request
 * that is answered or that causes the push. Field types: S UTF-8, B byte, I int32, L 8 bytes,
 * U16, B[] raw; numbers are big-endian. "per x: a, b" means a repeated run that each key a starts.
 * Field 1 (B) non-zero means failed (onError, texts below); it may be left out when 0.
 * PacketReader handles 95 96 151 42 88 and the 113/114 chunks itself (95 3 S host?; 96 and 151
 * 43 B[] key; 88 78 S, 73 S; 113 214 U16 chunk wanted; 114 213 U16 total on the first, 214 U16 i,
 * 23 B[] data); 97 152 25 113 114 then come here too. Other replies are ignored.
 *   1   23 B[] picture, 43 B[] key          registration picture: showImage (the key, for the
 *                                           password of request 2, is taken by PacketReader)
 *   2   -                                   registered: msgRegisterSuccess
 *   5   push 53 B provider                  logged in elsewhere (0 Ola, 1 Yahoo)
 *   11  7 S user, 22 S full name, 13 S status text, 58 L birthday ms, 23 B[] avatar?   showProfile
 *   12  -                                   msgUpdateProfileSuccess
 *   14  push per message: 7 S sender, 8 S text, 9 L time ms?   new (or offline) 1:1 messages
 *   15 17 19 20  the buddy groups as in 97  buddy added, group added, buddy moved, group renamed:
 *                                           the list is rebuilt from them, the wait dialog closes
 *   16 18 54 55  -                          buddy or group removed (the client drops it itself),
 *                                           alias or permissions set: the wait dialog closes
 *   21  push (no 100) per buddy: 7 S nick, 12 B status (2 online, 1 invisible, 0 offline), 13 S text?
 *                                           presence of Ola buddies
 *   21  push 100 L room id, 7 S nick, 13 S status text   a room member's status
 *   25  -                                   password changed: msgSaveSuccess
 *   26  25 L conference id                  conference created: its chat opens
 *   27  push 25 L conference id, 7 S inviter   invited: the conference chat opens
 *   30  push 25 L conference id, 7 S nick   nick left the conference
 *   31  push 25 L conference id, 7 S sender, 8 S text   conference message
 *   39  push 7 S sender, 24 S media id, 37 I size bytes   media received: "view now?"
 *   44  7 S nick, 12 B status, 13 S text?  status of a newly opened chat's buddy (as 21), or of a nick "Chat to" looks up
 *   48  per buddy: 7 S Yahoo id, 22 S alias?   Yahoo buddy list kept by the server
 *   57  7 S partner, per message: 2 S sender, 8 S text, 9 L time ms   older lines of a chat (a page, More the next)
 *   59  7 S title, per day: 9 L date ms, 204 I count   history day list
 *   60  7 S partner, per message: 2 S sender, 8 S text, 9 L time ms   history page
 *   63  push 25 L conference id, 7 S sender, 24 S media id, 37 I size   media received (as 39)
 *   67  per category: 200 L id, 26 S name   photo box
 *   23  200 L category id, per photo: 24 S media id, 2 S owner, 37 I size, 9 L time ms
 *   81  per room, in this order: 100 L room id, 26 S name, 13 S title   public room list
 *   85  (no 100) per member: 7 S nick, 12 B status, 13 S status text   members of the room entered
 *   85  push 100 L room id, 7 S nick, 12 B status, 13 S status text   member joined
 *   86  push 100 L room id, 7 S nick        member left
 *   87  push 100 L room id, 7 S sender, 8 S text   room message
 *   97  per group: 21 S name, per buddy: 7 S nick, 22 S alias?, 12 B status, 13 S text?;
 *       30 B Yahoo allowed?, 31 B server keeps Yahoo contacts?, per feed: 32 S Me owner,
 *       33 S button label; 34 S chat tip ×n   logged in: tabs open
 *   100 per category: 200 L id, 26 S name   game store
 *   101 200 L category id, per game: 65 L game id, 26 S name   games of a category
 *   102 8 S url                             game chosen: the url opens
 *   103 7 S owner, 66 B follow state, 72 L next cursor, per post: 2 S poster, 8 S text
 *       (a media as ESC id '#' and its view link), 9 L time ms, 72 L post id, SMS form?:
 *       90 S title, 91 S number, 92 S body, per field: 93 B type (ItemFactory.createItem),
 *       94 S label, per choice: 95 S text, 96 S value      a Me page
 *   103 push (no 7) 204 I count             new Me posts
 *   104 7 S nick, 66 B follow state         follow state changed
 *   104 push (no 66) 7 S nick               nick asks to follow you
 *   109 push 7 S opponent, 209 B[] [game, op]: op 1 invitation, 2 accepted (the board opens, the
 *       inviter moves first), 3 declined, 5 replay request; [game, 8, fx, fy, tx, ty] (U16 each)
 *       a move, also sent back to its maker (whose turn it stays not), [game, 9, x, y] a placed
 *       piece: applied to the board, then it is one's turn; op 4 the game left (a win here), 6
 *       replay accepted (a new board, the asker moves first), 7 replay declined
 *   113 24 S media id                       upload done ('P' photo, 'V' video, 'S' sound)
 *   114 24 S media id (on the last chunk)   download done, in RuntimeFlags.transferData
 */
public class OlaEventHandler implements SessionListener {

	/**
	 * Shows an alert only; the screens stay as they are.
	 */
	public void onReconnecting() {
		MainCanvas.setChatAlert(AppContext.getTexts().msgReconnecting, 5);
	}

	/**
	 * The screens are closed and released before the login form opens, and the alert comes last so
	 * it appears over the form.
	 */
	public void onConnectionLost() {
		MainCanvas.closeAllScreens();
		MainCanvas.releaseScreens();
		MainCanvas.showLoginForm(true);
		MainCanvas.showAlert(AppContext.getTexts().msgLostConnection);
	}

	public void onError(Object source, int code, Object detail) {
		AppContext t = AppContext.getTexts();
		// Codes 29 and 30 are the Yahoo connection errors. They reset the Yahoo list and drop the
		// Yahoo chats (type 1) before the alert.
		if (code == 29 || code == 30) {
			MainCanvas.reopenYahooList();
			MainCanvas.curtChatsPanel.removeChatsByType((short) 1);
		}
		// The busy mark and the wait screen are cleared for every code, including code 9, which
		// then returns without an alert.
		if (MainCanvas.listScreen != null) {
			MainCanvas.listScreen.setBusy(false);
		}
		MainCanvas.popScreen();
		if (code == 9) {
			return;
		}
		// Indexed by error code: texts[9] is null, since code 9 has returned by this point, and
		// the last index is 37.
		String[] texts = {t.msgUnknownError, t.msgTimeOut, t.msgValidationNumberInvalid, t.msgDuplicatedNick,
				t.msgInvalidPhoneNumber, t.msgValidationNumberInvalid, t.msgNotEnoughInformation,
				t.msgInvalidNickOrPassword, t.msgNonExistingNick, null, t.msgInvalidPassword, t.msgFullNameInvalid,
				t.msgIsOffline, t.msgNoSharingPhoto, t.msgChatRoomFull, t.msgExpiredPhoto, t.msgReconnecting,
				t.msgCannotSetPermission, t.msgNoSharingPhoto, t.msgDuplicatedGroup, t.msgCannotAddBuddyToGroup,
				t.msgGroupNameInvalid, t.msgAccountInactivated, t.msgAccountLocked, t.msgSpamWarning,
				t.msgInvalidPermission, t.msgContentNotFound, t.msgContentNotFound, t.msgEndOfContent,
				t.msgYahooConnectionFailed, t.msgYahooConnectionProblem, t.msgPhoneNoInternetPermission,
				t.msgServerBusy, t.msgCheckGprsConnection, t.msgEndOfContent, t.msgContentNotFound,
				t.msgActionNotAllowed, t.msgNewVersionFound};
		// Code 0, a negative code or a code of 38 or more shows the unknown-error text. For
		// example, code 7 gives msgInvalidNickOrPassword.
		String text = code > 0 && code < texts.length ? texts[code] : t.msgUnknownError;
		if (source instanceof YahooPacket) {
			YahooPacket reply = (YahooPacket) source;
			// Code 10 on a password-change reply (service 25) names the old password. Code 12 puts
			// the reply's nick (key 7) in front of the offline text.
			if (code == 10 && reply.getService() == 25) {
				text = t.msgOldPasswordInvalid;
			} else if (code == 12) {
				text = reply.getString(7) + " " + text;
			}
		}
		MainCanvas.showAlert(text);
	}

	/**
	 * Both progress callbacks ignore the step and replace the current screen with a titled wait
	 * screen.
	 */
	public void onProgressChanged(short step) {
		MainCanvas.popScreen();
		MainCanvas.openTitledScreen(AppContext.getTexts().msgChangingServer);
	}

	public void onProgress(short step) {
		MainCanvas.popScreen();
		MainCanvas.openTitledScreen(AppContext.getTexts().msgEncryptingData);
	}

	public void onFileProgress(int done, int total) {
		// A total of 0 leaves the last percentage in place. Otherwise, for example, 300 of 1200
		// gives 25.
		if (total > 0) {
			Dialog.progress = done * 100 / total;
		}
		MainCanvas.needsRepaint = true;
	}

	public void onBuddyList(BuddyInfo[] buddies, short provider) {
		// Only buddies already in the provider's model get the new alias. Unknown ids are skipped,
		// and the list is refreshed once after the loop.
		MediaListModel model = panel(provider).getChatModel();
		for (int i = 0; i < buddies.length; i++) {
			BuddyInfo buddy = (BuddyInfo) model.findItem(buddies[i].getId());
			if (buddy != null) {
				buddy.setAlias(buddies[i].getDisplayName());
				buddy.updateDisplay();
			}
		}
		model.refresh();
	}

	public void onStatus(String user, short state) {
		// Applies only while the Me screen shows that user.
		if (MainCanvas.meScreen != null && MainCanvas.meScreen.greeting.equals(user)) {
			MainCanvas.meScreen.status = state;
		}
	}

	public void onLoginByAnother(short provider) {
		AppContext t = AppContext.getTexts();
		// A Yahoo sign-in elsewhere resets only the Yahoo side and keeps this session. Any other
		// provider ends the session and returns to the login form.
		if (provider == 1) {
			MainCanvas.reopenYahooList();
			MainCanvas.curtChatsPanel.removeChatsByType((short) 1);
			MainCanvas.showAlert(t.msgYahooLoggedIn);
			return;
		}
		ChatClient.getInstance().loggedOn = false;
		MainCanvas.closeAllScreens();
		MainCanvas.releaseScreens();
		MainCanvas.showLoginForm(true);
		MainCanvas.showAlert(t.msgAccountLoggedIn);
	}

	public void onMessage(ChatMessage message, short provider) {
		MainCanvas.curtChatsPanel.showNewMessage(message, provider);
		MainCanvas.setChatAlert(message.getSender() + ": " + message.getText(), 4);
		MainCanvas.vibrate(500);
	}

	public void onOfflineMessages(ChatMessage[] messages, short provider) {
		// Each offline message goes through onMessage, so each one gets its own alert and
		// vibration.
		for (int i = 0; i < messages.length; i++) {
			onMessage(messages[i], provider);
		}
	}

	public void onStatusChange(BuddyInfo[] buddies, short provider) {
		AppContext t = AppContext.getTexts();
		MediaListModel model = panel(provider).getChatModel();
		for (int i = 0; i < buddies.length; i++) {
			BuddyInfo buddy = (BuddyInfo) model.findItem(buddies[i].getId());
			if (buddy == null) {
				continue;
			}
			// The online or offline alert fires only when the status changed. Status 2 counts as
			// online, and any other value uses the offline text. The new status and text are
			// stored either way.
			if (buddy.getStatus() != buddies[i].getStatus()) {
				boolean online = buddies[i].getStatus() == 2;
				MainCanvas.setChatAlert(buddy.getDisplayName() + " " + (online ? t.msgOnline : t.msgOffline), online ? 0 : 2);
			}
			buddy.setStatus(buddies[i].getStatus());
			buddy.setStatusMessage(buddies[i].getStatusMessage());
			buddy.updateDisplay();
		}
		model.refresh();
	}

	public void onLogon(Object data, int code, ItemGroup[] groups, short provider) {
		// The Yahoo list is shown and filled before popScreen removes the wait screen.
		MainCanvas.showYahooList();
		MainCanvas.yahooPanel.getChatModel().setBuddies(groups);
		MainCanvas.popScreen();
	}

	public void onInvisible(String id) {
		MainCanvas.setChatAlert(id + " " + AppContext.getTexts().msgIsInvisible, 6);
	}

	public void onReply(YahooPacket reply) {
		AppContext t = AppContext.getTexts();
		PacketPart[] parts = reply.getParts();
		// These fields are read for every service. The branches below treat a room of 0 as a reply
		// without a 100 part.
		long room = reply.getLong(100);
		long conf = reply.getLong(25);
		String nick = reply.getString(7);
		String text = reply.getString(8);
		switch (reply.getService()) {
		case 1:
			MainCanvas.popScreen();
			MainCanvas.showImage(reply.getData(23));
			break;
		case 2:
			MainCanvas.popScreen();
			MainCanvas.showAlert(t.msgRegisterSuccess);
			break;
		case 5:
			onLoginByAnother((short) reply.getLong(53));
			break;
		case 11:
			MainCanvas.showProfile(nick, reply.getString(22), reply.getString(13), reply.getLong(58), reply.getData(23));
			break;
		case 12:
			MainCanvas.popScreen();
			MainCanvas.showAlert(t.msgUpdateProfileSuccess);
			break;
		case 14:
			onOfflineMessages(messages(parts, 7), (short) 0);
			break;
		case 21:
			// A room member's status renames the room entry and stops here. Without a room, case
			// 21 falls through to the buddy presence handling of case 44.
			if (room != 0L) {
				MainCanvas.publicRoomPanel.renameRoom(reply.getString(13), nick);
				break;
			}
		case 44:
			// Answers a pending "Chat to" look-up: when this nick is the one searched for, its
			// screen opens and the pending entry is cleared, so it opens only once.
			if (SearchAction.lookUp != null && SearchAction.lookUp.getId().equals(nick)) {
				BuddyListScreen.showScreen(SearchAction.lookUp, true);
				SearchAction.lookUp = null;
			}
			onStatusChange(buddies(parts, (short) 0), (short) 0);
			break;
		case 25:
			MainCanvas.popScreen();
			MainCanvas.showAlert(t.msgSaveSuccess);
			break;
		case 26:
			// A new conference opens a chat under the own name. Any invitees held by
			// InviteMultiAction are invited right away and then cleared.
			MainCanvas.curtChatsPanel.notifyMessage(MainCanvas.myUsername, conf, (short) 0);
			if (InviteMultiAction.pending != null) {
				ChatClient.getInstance().sendConferenceInvite(conf, InviteMultiAction.pending, (short) 0);
				InviteMultiAction.pending = null;
			}
			break;
		case 27:
			MainCanvas.curtChatsPanel.notifyMessage(nick, conf, (short) 0);
			break;
		case 30:
			MainCanvas.curtChatsPanel.updateMessage(conf, nick + " " + t.msgLeftConference, 5, "");
			break;
		case 31:
			MainCanvas.curtChatsPanel.receiveMessage(nick, conf, text);
			MainCanvas.vibrate(500);
			break;
		case 39:
		case 63:
			// Pushes 39 and 63 build the same prompt. OK runs an ItemFactory on this media, and
			// the size is shown in whole KB.
			MediaItem item = new MediaItem();
			item.setMediaId(reply.getString(24));
			item.setBuddyId(nick);
			item.setSize((int) reply.getLong(37));
			String[] labels = {t.btnOk, t.labelCancel};
			Action[] actions = {new ItemFactory(this, item), MainCanvas.defaultCallback};
			MainCanvas.openScreen(nick + " " + t.msgMediaSavedToStorage + " " + t.labelWithSize + " " + item.getSize() / 1024
					+ "KB. " + t.msgViewNowQuestion, labels, actions, 1);
			MainCanvas.vibrate(500);
			break;
		case 48:
			BuddyInfo[] yahoo = buddies(parts, (short) 1);
			onBuddyList(yahoo, (short) 1);
			break;
		case 57:
			// The ask offset moves on by the number of lines received. An empty page marks the
			// history as ready (no more lines). The More button of the new screen is then pointed
			// at another OldMessagesAction.
			ChatMessage[] older = messages(parts, 2);
			OldMessagesAction.asked.startIndex += older.length;
			OldMessagesAction.asked.ready = older.length == 0;
			MainCanvas.showFullList(nick, older);
			((Session) MainCanvas.getDisplayedScreen()).more.action = new OldMessagesAction(MainCanvas.chatWindow, true);
			break;
		case 60:
			MainCanvas.showFullList(nick, messages(parts, 2));
			break;
		case 59:
			Vector dates = new Vector();
			Vector counts = new Vector();
			// Dates (9) and counts (204) are collected separately and paired by position, so the
			// reply must carry one count for each date.
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].type == 9) {
					dates.addElement(new Long(num(parts[i])));
				} else if (parts[i].type == 204) {
					counts.addElement(new Long(num(parts[i])));
				}
			}
			long[] days = new long[dates.size()];
			int[] sizes = new int[days.length];
			for (int i = 0; i < days.length; i++) {
				days[i] = ((Long) dates.elementAt(i)).longValue();
				sizes[i] = (int) ((Long) counts.elementAt(i)).longValue();
			}
			ItemGroup day = MainCanvas.dateListScreen == null ? null : MainCanvas.dateListScreen.selector.getSelectedItem();
			// A single day equal to the selected day, which has no children yet, is the answer to
			// expanding that day. It becomes one child entry in the open tree instead of opening a
			// new list.
			if (day != null && days.length == 1 && day.getChildren() == null && day.value.equals(String.valueOf(days[0]))) {
				// the entries of the day asked for (LoadAction): a fire on one asks for its page (60)
				MenuItem entry = new MenuItem(day.getText());
				entry.value = day.value;
				day.setChildren(new MenuItem[] {entry});
				day.setClosed(false);
				MainCanvas.dateListScreen.selector.refresh();
				MainCanvas.popScreen();
				break;
			}
			MainCanvas.showDateList(nick, days, sizes);
			break;
		case 67:
		case 23:
			Vector photos = new Vector();
			for (int i = 0; i < parts.length; i++) {
				// Each 24 part starts a photo, and for service 67 each 200 part starts a category.
				// Parts before the first start are skipped because m is still null. A service 23
				// reply gives every photo the reply's single 200 value as its category.
				MediaItem m = photos.isEmpty() ? null : (MediaItem) photos.lastElement();
				if (parts[i].type == 200 && reply.getService() == 67 || parts[i].type == 24) {
					photos.addElement(m = new MediaItem());
				}
				if (m == null) {
				} else if (parts[i].type == 200) {
					m.setCategoryId(new Long(num(parts[i])));
				} else if (parts[i].type == 26) {
					m.setCategoryName(str(parts[i]));
				} else if (parts[i].type == 24) {
					m.setMediaId(str(parts[i]));
					m.setId(str(parts[i]));
					m.setCategoryId(new Long(reply.getLong(200)));
				} else if (parts[i].type == 2) {
					m.setBuddyId(str(parts[i]));
				} else if (parts[i].type == 37) {
					m.setSize((int) num(parts[i]));
				} else if (parts[i].type == 9) {
					m.setTime(num(parts[i]));
				}
			}
			MediaItem[] media = new MediaItem[photos.size()];
			photos.copyInto(media);
			MainCanvas.popScreen();
			if (reply.getService() == 67) {
				MainCanvas.showPhotoBox(media);
			} else {
				MainCanvas.photoBoxScreen.addItems(String.valueOf(reply.getLong(200)), media);
			}
			break;
		case 100:
		case 101:
			Vector games = new Vector();
			for (int i = 0; i < parts.length; i++) {
				ContactItem c = games.isEmpty() ? null : (ContactItem) games.lastElement();
				// Items start at a 200 part for the store (100) and at a 65 part for a category's
				// games (101). That number becomes both the count and the id value, and the
				// following 26 name becomes both address and label.
				if (parts[i].type == (reply.getService() == 100 ? 200 : 65)) {
					games.addElement(c = new ContactItem());
					c.setCountValue(num(parts[i]));
					c.setIdValue(num(parts[i]));
				} else if (c != null && parts[i].type == 26) {
					c.setAddress(str(parts[i]));
					c.setLabel(str(parts[i]));
				}
			}
			ContactItem[] store = new ContactItem[games.size()];
			games.copyInto(store);
			MainCanvas.popScreen();
			if (reply.getService() == 100) {
				MainCanvas.showGameBox(store);
			} else {
				MainCanvas.gameBoxScreen.addItems(String.valueOf(reply.getLong(200)), store);
			}
			break;
		case 102:
			MainCanvas.popScreen();
			MainCanvas.openUrl(text);
			break;
		case 81:
			Vector rooms = new Vector();
			// Rooms are read as fixed triples of id, name and title. An incomplete trailing triple
			// is ignored. For example, 7 parts give two rooms and the seventh part is dropped.
			for (int i = 0; i + 2 < parts.length; i += 3) {
				rooms.addElement(new RoomItem(num(parts[i]), str(parts[i + 1]), str(parts[i + 2])));
			}
			RoomItem[] list = new RoomItem[rooms.size()];
			rooms.copyInto(list);
			MainCanvas.showPublicRoom(list);
			break;
		case 85:
			BuddyInfo[] members = buddies(parts, (short) 0);
			// Without a room this is the member list of the room entered. With a room it is one
			// member joining, taken from the first buddy.
			if (room == 0L) {
				MainCanvas.popScreen();
				MainCanvas.publicRoomPanel.loadRooms(members);
			} else {
				MainCanvas.publicRoomPanel.updateRoom(room, members[0]);
			}
			break;
		case 86:
			if (room != 0L) {
				MainCanvas.publicRoomPanel.removeRoom(nick, room);
			}
			break;
		case 87:
			if (room != 0L) {
				MainCanvas.curtChatsPanel.receiveRoomMessage(room, nick, text);
			}
			break;
		case 97:
			login(reply, parts);
			break;
		case 103:
			// A count part (204) means a new-posts notice: there is no page and no popScreen.
			// Otherwise the page's next cursor is kept in RuntimeFlags.meCursor before the screen
			// is updated.
			if (reply.getData(204) != null) {
				MainCanvas.setChatAlert(t.labelYouGot + " " + reply.getLong(204) + " " + t.msgNewMeMessages, 4);
				MainCanvas.setMeRefresh();
				break;
			}
			RuntimeFlags.meCursor = reply.getLong(72);
			MainCanvas.popScreen();
			MainCanvas.updateMeScreen(nick, (short) reply.getLong(66), posts(parts));
			break;
		case 104:
			// A follow-state part means the state changed. Without it, the nick is asking to
			// follow.
			if (reply.getData(66) != null) {
				onStatus(nick, (short) reply.getLong(66));
			} else {
				MainCanvas.showAlert(nick + " " + t.msgRequestListenMessages);
			}
			break;
		case 109:
			byte[] op = reply.getData(209);
			// An invitation or replay request first makes sure a chat with the sender exists, so
			// that the notice has somewhere to go.
			if (op[1] == 1 || op[1] == 5) {
				openChat(nick, parts);
			}
			if (op[1] == 1) {
				MainCanvas.appendFromRoom(nick, op[0]);
			} else if (op[1] == 2) {
				MainCanvas.chatWindow.showBoard(AcceptAction.newBoard(nick, op[0], true));
			} else if (op[1] == 3) {
				MainCanvas.showAlert(nick + " " + t.msgDenyPlayGame);
			} else if (op[1] == 5) {
				MainCanvas.appendNotice(nick, op[0]);
			} else if (op[1] == 6) {
				MainCanvas.showAlert(t.msgReplayAccepted);
				MainCanvas.chatWindow.showBoard(AcceptAction.newBoard(nick, op[0], true));
			} else if (op[1] == 7) {
				MainCanvas.showAlert(t.msgReplayNotAccepted);
			} else if (op[1] == 4 && MainCanvas.chatWindow.getBoard() != null
					&& nick.equals(MainCanvas.chatWindow.getBoard().getGameId())
					&& MainCanvas.chatWindow.getBoard().isInteractive()) {
				MainCanvas.chatWindow.getBoard().end(2);
				MainCanvas.showAlert(nick + " " + t.labelQuit);
			} else if ((op[1] == 8 || op[1] == 9) && MainCanvas.chatWindow.getBoard() != null
					&& nick.equals(MainCanvas.chatWindow.getBoard().getGameId())) {
				ChessBoard board = MainCanvas.chatWindow.getBoard();
				// The target square is taken from the last four bytes, so it works for both
				// layouts. For example, [g, 8, fx(2), fy(2), tx(2), ty(2)] ends with tx and ty,
				// and [g, 9, x(2), y(2)] ends with x and y.
				int x = Record.toShort(op[op.length - 4], op[op.length - 3]);
				int y = Record.toShort(op[op.length - 2], op[op.length - 1]);
				board.setMyTurn(true);
				if (op[1] == 8) {
					int fx = Record.toShort(op[2], op[3]), fy = Record.toShort(op[4], op[5]);
					// The turn is decided from the source cell before move changes it. A value of
					// 2 there leaves it not one's turn, and any other value makes it one's turn.
					board.setMyTurn(board.cells[fx][fy][0] != 2);
					board.move(fx, fy, x, y);
					board.lastMove = new int[] {fx, fy, x, y};
				} else {
					board.place(x, y, 1);
				}
				MainCanvas.needsRepaint = true;
			}
			break;
		case 113:
			uploaded(reply.getString(24));
			break;
		case 114:
			downloaded(reply.getString(24));
			break;
		// Buddy-list edits that return groups rebuild the Ola list, then fall through to close the
		// wait screen as the removal and permission replies do.
		case 15:
		case 17:
		case 19:
		case 20:
			MainCanvas.olaPanel.getChatModel().setBuddies(groups(parts));
		case 16:
		case 18:
		case 54:
		case 55:
			MainCanvas.popScreen();
			break;
		default:
		}
	}

	/**
	 * Login accepted: buddy groups, flags, Me feeds and chat tips, then the tabs.
	 */
	private void login(YahooPacket reply, PacketPart[] parts) {
		// The Me feed owners (32), their button labels (33) and the chat tips (34) are collected
		// in one pass, and owners and labels are paired by position.
		Vector keys = new Vector();
		Vector labels = new Vector();
		Vector tips = new Vector();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].type == 32) {
				keys.addElement(str(parts[i]));
			} else if (parts[i].type == 33) {
				labels.addElement(str(parts[i]));
			} else if (parts[i].type == 34) {
				tips.addElement(new ChatTip(str(parts[i]), null));
			}
		}
		// The Yahoo flag changes only when part 30 is present. Part 31 is always read, and a
		// missing part counts as false.
		if (reply.getData(30) != null) {
			RuntimeFlags.yahooEnabled = reply.getLong(30) != 0L;
		}
		RuntimeFlags.usesServerContacts = reply.getLong(31) != 0L;
		RuntimeFlags.roomKeys = new String[keys.size()];
		keys.copyInto(RuntimeFlags.roomKeys);
		RuntimeFlags.roomLabels = new String[labels.size()];
		labels.copyInto(RuntimeFlags.roomLabels);
		MainCanvas.chatRooms = new ChatTip[tips.size()];
		tips.copyInto(MainCanvas.chatRooms);
		// The unread count starts at the number of chat tips.
		MainCanvas.unreadCount = tips.size();
		// Screens are closed and the tabs are set up before the buddy groups are loaded into the
		// Ola panel.
		MainCanvas.closeAllScreens();
		MainCanvas.initTabs();
		MainCanvas.inGameMode = true;
		MainCanvas.olaPanel.getChatModel().setBuddies(groups(parts));
	}

	/**
	 * The buddy groups of a 97 reply or of a buddy-list edit (15-20): each 21 part starts a group,
	 * each 7 part after it is one of its buddies.
	 */
	private static ItemGroup[] groups(PacketPart[] parts) {
		// 7 parts that come before the first 21 part belong to no group and are dropped.
		Vector groups = new Vector();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].type == 21) {
				groups.addElement(new ItemGroup(str(parts[i])));
			} else if (parts[i].type == 7 && !groups.isEmpty()) {
				((ItemGroup) groups.lastElement()).addItem(buddy(parts, i, (short) 0));
			}
		}
		ItemGroup[] list = new ItemGroup[groups.size()];
		groups.copyInto(list);
		return list;
	}

	/**
	 * Upload finished: the purpose flags of the camera or the recorder say what the new media id
	 * is for (sent to the chat's buddy, posted to Me with the caption kept, set as the avatar, sent
	 * by SMS, or only saved).
	 */
	private void uploaded(String id) {
		AppContext t = AppContext.getTexts();
		// The second character of the media id tells a photo ('P') from a recording. Only the
		// first purpose flag found set is acted on and cleared. With none set, the upload counts
		// as just saved.
		if (id.charAt(1) == 'P') {
			// These two photo fields are set before the purpose is checked, whatever that purpose
			// turns out to be.
			CameraScreen.imageReady = true;
			CameraScreen.pendingTarget = id;
			if (CameraScreen.videoReady) {
				CameraScreen.videoReady = false;
				MainCanvas.sendMediaTo(MainCanvas.chatWindow.buddy, id, false);
			} else if (CameraScreen.flipped) {
				CameraScreen.flipped = false;
				ChatClient.getInstance().postMe(CameraScreen.lastError, id);
				MainCanvas.appendMeMessage(CameraScreen.lastError);
				MainCanvas.popScreen();
				MainCanvas.showAlert(t.msgPostMeSuccess);
			} else if (CameraScreen.zoomed) {
				CameraScreen.zoomed = false;
				ChatClient.getInstance().sendTextData(id, (short) 0);
			} else if (CameraScreen.rotated) {
				CameraScreen.rotated = false;
				MainCanvas.sendOlamCommand(id);
			} else {
				MainCanvas.popScreen();
				MainCanvas.showAlert(t.msgSaveSuccess);
			}
			return;
		}
		// Recordings set their saved state and path the same way before their purpose flags are
		// checked in order.
		RecordForm.saved = true;
		RecordForm.recordPath = id;
		if (RecordForm.uploaded) {
			RecordForm.uploaded = false;
			MainCanvas.sendTextTo(MainCanvas.chatWindow.buddy, id);
		} else if (RecordForm.recordName != null) {
			ChatClient.getInstance().postMe(RecordForm.recordName, id);
			MainCanvas.appendMeMessage(RecordForm.recordName);
			RecordForm.recordName = null;
			MainCanvas.popScreen();
			MainCanvas.showAlert(t.msgPostMeSuccess);
		} else if (RecordForm.smsPending) {
			RecordForm.smsPending = false;
			MainCanvas.sendOlamCommand(id);
		} else {
			MainCanvas.popScreen();
			MainCanvas.showAlert(t.msgSaveSuccess);
		}
	}

	/**
	 * Download finished: a photo goes to the image viewer, other media to the media form.
	 */
	private void downloaded(String id) {
		// The bytes are the ones collected in RuntimeFlags.transferData while the chunks arrived.
		byte[] data = RuntimeFlags.transferData;
		MediaItem item = new MediaItem();
		item.setMediaId(id);
		item.setData(data);
		MainCanvas.popScreen();
		// Type 1 is decoded into an Image for the viewer and marked ready. Every other type goes
		// to the media form.
		if (item.getType() == 1) {
			CameraScreen.previewImage = Image.createImage(data, 0, data.length);
			RuntimeFlags.mediaReady = true;
			MainCanvas.openImageViewer(id);
		} else {
			MainCanvas.showMediaForm(item);
		}
	}

	/**
	 * An invitation or replay request needs the sender's chat (MainCanvas.appendFromRoom and
	 * appendNotice mark it); it is opened as a message opens it (ChatsScreen.showNewMessage).
	 */
	private static void openChat(String nick, PacketPart[] parts) {
		// Nothing is opened when a chat with the nick already exists. Otherwise the Ola buddy
		// entry is used if there is one, else the first buddy built from the packet.
		if (MainCanvas.curtChatsPanel.findChat(nick, (short) 0) == null) {
			BuddyInfo buddy = (BuddyInfo) MainCanvas.olaPanel.getChatModel().findItem(nick);
			BuddyListScreen.showScreen(buddy != null ? buddy : buddies(parts, (short) 0)[0], false);
		}
	}

	private static ChatScreen panel(short provider) {
		// Provider 0 is the Ola panel. Any other value picks the Yahoo panel.
		return provider == 0 ? MainCanvas.olaPanel : MainCanvas.yahooPanel;
	}

	/**
	 * One buddy from the part at index (key 7) and the 22, 12 and 13 parts after it, up to the
	 * next 7.
	 */
	private static BuddyInfo buddy(PacketPart[] parts, int index, short provider) {
		BuddyInfo b = new BuddyInfo();
		b.setId(str(parts[index]));
		// The alias starts as the id and is replaced by a following 22 part. The scan stops at the
		// next buddy (7) or group (21).
		b.setAlias(str(parts[index]));
		b.setProvider(provider);
		for (int i = index + 1; i < parts.length && parts[i].type != 7 && parts[i].type != 21; i++) {
			if (parts[i].type == 22) {
				b.setAlias(str(parts[i]));
			} else if (parts[i].type == 12) {
				b.setStatus((short) num(parts[i]));
			} else if (parts[i].type == 13) {
				b.setStatusMessage(str(parts[i]));
			}
		}
		b.updateDisplay();
		return b;
	}

	private static BuddyInfo[] buddies(PacketPart[] parts, short provider) {
		Vector v = new Vector();
		for (int i = 0; i < parts.length; i++) {
			// Every 7 part starts one buddy, so a reply about one nick gives a one-element array.
			if (parts[i].type == 7) {
				v.addElement(buddy(parts, i, provider));
			}
		}
		BuddyInfo[] result = new BuddyInfo[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	 * Messages that each start at a part of the sender key, with the 8 (text) and 9 (time) parts
	 * after it.
	 */
	private static ChatMessage[] messages(PacketPart[] parts, int senderKey) {
		Vector v = new Vector();
		ChatMessage m = null;
		for (int i = 0; i < parts.length; i++) {
			// A text or time part before the first sender part is ignored. A second 8 or 9 part
			// for the same message overwrites the first.
			if (parts[i].type == senderKey) {
				v.addElement(m = new ChatMessage());
				m.setSenderId(str(parts[i]));
				m.setSenderName(str(parts[i]));
			} else if (m != null && parts[i].type == 8) {
				m.setText(str(parts[i]));
			} else if (m != null && parts[i].type == 9) {
				m.setTime(num(parts[i]));
			}
		}
		ChatMessage[] result = new ChatMessage[v.size()];
		v.copyInto(result);
		return result;
	}

	/** The posts of a Me page, each with its pages. */
	private static ChatMessage[] posts(PacketPart[] parts) {
		ChatMessage[] posts = messages(parts, 2);
		// The n-th 2 part is the start of posts[n], because messages made exactly one post per 2
		// part in the same order. Each post's pages are read from the part after its start.
		for (int i = 0, n = 0; i < parts.length; i++) {
			if (parts[i].type == 2) {
				posts[n].setPages(pages(posts[n++], parts, i + 1));
			}
		}
		return posts;
	}

	/**
	 * The pages of the post whose parts start at index from: its media (the mark-up is taken out
	 * of the text), its SMS form, delme on one's own post or replyto, chatto, viewme and copy on
	 * another's, then wap and call for each web address and phone number in the text.
	 */
	private static Page[] pages(ChatMessage post, PacketPart[] parts, int from) {
		AppContext t = AppContext.getTexts();
		Vector v = new Vector();
		String text = post.getText() == null ? "" : post.getText();
		// A media reference runs from an ESC character to the next '#' or the end of the text. For
		// example, "look \033abc#" gives id "abc" and the text becomes "look". A view link right
		// after the mark is also removed, and the text is trimmed.
		int esc = text.indexOf('\033');
		if (esc >= 0) {
			int end = text.indexOf('#', esc) < 0 ? text.length() : text.indexOf('#', esc);
			String id = text.substring(esc + 1, end);
			String rest = text.substring(Math.min(end + 1, text.length()));
			String link = " http://media.example/view?c=" + id;
			if (rest.startsWith(link)) {
				rest = rest.substring(link.length());
			}
			post.setText(text = (text.substring(0, esc) + rest).trim());
			// Ids of three or more characters get a view page only when MediaItem reports a type
			// from 1 to 3, which indexes the kinds and titles.
			if (id.length() > 2) {
				MediaItem media = new MediaItem();
				media.setMediaId(id);
				String[] kinds = {null, "openphoto", "openvideo", "openaudio"};
				String[] titles = {null, t.labelViewPhotoAction, t.labelViewVideo, t.labelOpenVoice};
				if (media.getType() != 0) {
					page(v, kinds[media.getType()], titles[media.getType()], id).media = media;
				}
			}
		}
		long id = 0L;
		Page form = null;
		Vector fields = new Vector();
		// Only the parts of this post are read, up to the next 2 part. A 91 or 92 part relies on a
		// 90 part earlier in the same post to create the SMS page.
		for (int i = from; i < parts.length && parts[i].type != 2; i++) {
			int key = parts[i].type;
			if (key == 72) {
				id = num(parts[i]);
			} else if (key == 90) {
				form = page(v, "sms", str(parts[i]), null);
				form.name = form.title;
			} else if (key == 91) {
				form.smsNumber = form.target = str(parts[i]);
			} else if (key == 92) {
				form.body = form.prefix = str(parts[i]);
			} else if (key == 93) {
				// Each 93 part adds a field whose choices (95) and values (96) are read up to the
				// next field or post. A following 94 part labels the field added last.
				FormField field = new FormField();
				field.setComponent(ItemFactory.createItem((int) num(parts[i])));
				field.setChoices(strs(parts, i + 1, 95));
				field.setChoiceLabels(strs(parts, i + 1, 96));
				fields.addElement(field);
			} else if (key == 94) {
				((FormField) fields.lastElement()).getComponent().setLabel(str(parts[i]));
			}
		}
		if (form != null) {
			form.fields = new FormField[fields.size()];
			fields.copyInto(form.fields);
		}
		String poster = post.getSender();
		// The own post gets a delete page carrying the post id (72). Other people's posts get
		// reply, chat, view and copy pages, and the copy page keeps the text with the media
		// mark-up removed.
		if (poster.equals(MainCanvas.myUsername)) {
			page(v, "delme", t.labelDelete, null).id = id;
		} else {
			page(v, "replyto", t.labelReplyTo, poster).id = id;
			page(v, "chatto", t.labelChatTo, poster);
			page(v, "viewme", t.labelViewMe, poster);
			page(v, "copy", t.labelCopy, null).text = text;
		}
		String[] words = TextUtil.split(text, " ", -1);
		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			if (word.startsWith("http://") || word.startsWith("www.")) {
				page(v, "wap", word, word.startsWith("www.") ? "http://" + word : word);
			} else if (isPhoneNumber(word)) {
				page(v, "call", word, null).phoneNumber = word;
			}
		}
		Page[] result = new Page[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	 * The page is appended and also returned, so that callers can set its extra fields.
	 */
	private static Page page(Vector pages, String kind, String title, String value) {
		Page page = new Page();
		page.kind = kind;
		page.title = title;
		page.value = value;
		pages.addElement(page);
		return page;
	}

	/** The strings of the key's parts from index from up to the next field (93) or post (2). */
	private static String[] strs(PacketPart[] parts, int from, int key) {
		Vector v = new Vector();
		for (int i = from; i < parts.length && parts[i].type != 93 && parts[i].type != 2; i++) {
			if (parts[i].type == key) {
				v.addElement(str(parts[i]));
			}
		}
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	/** Eight or more digits, with a leading '+' allowed. */
	private static boolean isPhoneNumber(String word) {
		int digits = 0;
		for (int i = 0; i < word.length(); i++) {
			if (Character.isDigit(word.charAt(i))) {
				digits++;
			} else if (word.charAt(i) != '+' || i > 0) {
				return false;
			}
		}
		return digits >= 8;
	}

	private static String str(PacketPart part) {
		try {
			// When UTF-8 decoding throws, the bytes are decoded with the platform's default
			// encoding instead.
			return new String(part.data, "UTF-8");
		} catch (Exception e) {
			return new String(part.data);
		}
	}

	private static long num(PacketPart part) {
		long value = 0L;
		for (int i = 0; i < part.data.length; i++) {
			// Bytes are combined big-endian and unsigned. For example, 01 02 gives 258, and an
			// empty part gives 0. With more than eight bytes, the earliest ones are shifted out.
			value = (value << 8) | (part.data[i] & 255);
		}
		return value;
	}
}
