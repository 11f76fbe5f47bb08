/*
 * Reads packets on its own thread, started by the constructor, and turns each into SessionListener
 * callbacks chosen by the packet's service code. Logon data is gathered across packets: service
 * 0x55 packets merge into pendingMessage, early service 1 packets into pendingStatus, and
 * handleLogon consumes both to build the buddy groups before marking the client logged on. Ten
 * null reads in a row or an unexpected exception end the loop and close the connection through
 * ChatClient. stop() ends the loop from another thread.
 */
package unnamed;

import java.io.InputStream;
import java.util.Date;

public class YahooPacketReader implements Runnable {

	/**
	 * Service 1 packets that arrive while not logged on, merged together; handleLogon applies them
	 * and clears the field.
	 */
	private YahooPacket pendingStatus = null;
	/**
	 * Merged service 0x55 packets whose keys 59, 87 and 7 feed handleLogon; used once, then set to
	 * null.
	 */
	private YahooPacket pendingMessage = null;
	/**
	 * Null until setListener; packets read while it is null are dropped by run.
	 */
	private SessionListener listener;
	private PacketParser reader;
	private boolean stopped = false;

	public YahooPacketReader(InputStream is) {
		pendingStatus = null;
		this.pendingMessage = null;
		reader = new PacketParser(is);
		stopped = false;
		// The thread starts before the constructor returns, so reading begins before setListener
		// can be called.
		new Thread(this).start();
	}

	public void run() {
		// Budget of consecutive null reads: each null costs one and a sleep, and any packet
		// refills it. Starting at 10, nine 3 second sleeps pass before the tenth null ends the
		// loop.
		int errors = 10;
		stopped = false;
		while (!stopped) {
			YahooPacket pkt = null;
			try {
				pkt = (reader == null ? null : reader.readYmsgPacket());
				if (pkt == null) {
					LogScreen.logError(YahooPacketReader.class, "Yahoo Null Packet");
					errors--;
					if (errors <= 0) {
						stopped = true;
						ChatClient.getInstance().closeYahooConnection();
						// Error 29 is reported only while logged on and with a client state other
						// than 5 or 6.
						if (listener != null && (ChatClient.getInstance().yahooLoggedOn && ChatClient.getInstance().state != 5 && ChatClient.getInstance().state != 6)) {
							try {
								listener.onError(null, 29, null);
							} catch (Exception e) {
								LogScreen.logError(YahooPacketReader.class, "Call Fail");
								LogScreen.logWarning(YahooPacketReader.class, e);
							}
						}
					} else {
						try {
							Thread.sleep(3000);
						} catch (Exception e) {
						}
					}
				} else {
					errors = 10;
				}
			} catch (NullPointerException npe) {
			} catch (OutOfMemoryError error) {
			} catch (Exception e) {
				// Other exceptions raise the same event as the null-read limit and then close the
				// connection unless stop() already did. NullPointerException and OutOfMemoryError
				// are dropped without a log.
				if (listener != null && (ChatClient.getInstance().yahooLoggedOn && ChatClient.getInstance().state != 5 && ChatClient.getInstance().state != 6)) {
					try {
						listener.onError(null, 29, null);
					} catch (Exception e2) {
						LogScreen.logError(YahooPacketReader.class, "Call Fail");
						LogScreen.logWarning(YahooPacketReader.class, e2);
					}
				}
				if (!stopped) {
					stopped = true;
					ChatClient.getInstance().closeYahooConnection();
				}
				pkt = null;
			}
			if (pkt != null && listener != null) {
				try {
					int service = pkt.getService();
					// Status -1 packets get a first pass: services 0x54 and 0x2 go to their own
					// handlers and the continue restarts the read loop; other services with more
					// than one part fall through to the normal dispatch below.
					if (pkt.getStatus() == -1L) {
						switch (service) {
						case 0x54:
							handleLogoutNotice(pkt);
							continue;
						case 0x2:
							handleLoginByOther(pkt);
							continue;
						default:
							// short packets with status -1 carry nothing else to handle
							if (pkt.getParts().length <= 1) {
								continue;
							}
						}
					}
					switch (service) {
					case 0x54:
						handleLogoutNotice(pkt);
						break;
					case 190:
						handleInvisible(pkt);
						break;
					case 1:
						handleLogon(pkt);
						break;
					case 3:
					case 4:
					case 0xc6:
						handleBuddyStatus(pkt);
						break;
					case 0x2:
						handleBuddyOffline(pkt);
						break;
					case 0x6:
						handleMessages(pkt);
						break;
					case 0x55:
						// Not handled here; these are buffered until a service 1 packet reaches
						// handleLogon.
						if (pendingMessage == null) {
							pendingMessage = pkt;
							break;
						}
						pendingMessage.merge(pkt);
						break;
					case 0x57:
						// Keys 13 and 94 go to sendVerification; execution then reaches the empty
						// default.
						String url1 = pkt.getValue("13");
						String url2 = pkt.getValue("94");
						ChatClient.getInstance().sendVerification(url1, url2);
					default:
					}
				} catch (Exception e) {
					LogScreen.logWarning(YahooPacketReader.class, e);
				}
			}
		}
		LogScreen.logError(YahooPacketReader.class, "End thread yahoo.... " + new Date(System.currentTimeMillis()));
	}

	/**
	 * Without key 7, the session is treated as taken over: the client is marked logged off, the
	 * connection closed and onLoginByAnother called. With key 7 and an active logon, the listed
	 * ids are reported offline; otherwise nothing happens.
	 */
	private void handleLoginByOther(YahooPacket pkt) {
		String num;
		if ((num = pkt.getValue("7")) == null) {
			ChatClient.getInstance().yahooLoggedOn = false;
			ChatClient.getInstance().closeYahooConnection();
			if (this.listener != null) {
				LogScreen.logError(YahooPacketReader.class, "Login by another one yahoo");
				try {
					this.listener.onLoginByAnother((short) 1);
				} catch (Exception e) {
					LogScreen.logError(YahooPacketReader.class, "Call LoginByAnother");
					LogScreen.logWarning(YahooPacketReader.class, e);
				}
			}
		} else if (ChatClient.getInstance().yahooLoggedOn) {
			handleBuddyOffline(pkt);
		}
	}

	/**
	 * Key 66 is read as a number: 13, 14 or 3 report error 7, any other value error 30, and the
	 * connection is then closed whether or not a listener is set. A missing or non-numeric key 66
	 * leaves the connection open.
	 */
	private void handleLogoutNotice(YahooPacket pkt) {
		String stat;
		try {
			if ((stat = pkt.getValue("66")) == null) {
				return;
			}
			long status = Long.parseLong(stat);
			if (this.listener != null) {
				if (status == 13L || status == 14L || status == 3L) {
					this.listener.onError(null, 7, null);
				} else {
					this.listener.onError(null, 30, null);
				}
			}
			ChatClient.getInstance().closeYahooConnection();
		} catch (NumberFormatException nfe) {
		}
	}

	private void handleMessages(YahooPacket pkt) {
		String messageText;
		// Packets without key 14 are ignored.
		if ((messageText = pkt.getValue("14")) == null) {
			return;
		}
		// Is this an offline message?
		if (pkt.getStatus() == 5) {
			int count;
			// The number of key 31 values fixes the message count; each message then takes the
			// next value of keys 4, 5, 14 and 15, walked as four parallel cursors.
			if ((count = pkt.countValues("31")) > 0) {
				ChatMessage[] messages = new ChatMessage[count];
				int senderIndex = pkt.firstIndex("4", 0);
				int senderNameIndex = pkt.firstIndex("5", 0);
				int msgIndex = pkt.firstIndex("14", 0);
				int timeIndex = pkt.firstIndex("15", 0);
				String senderID;
				String senderName;
				String msg;
				String ts;
				long time;
				for (int i = 0; i < count; i++) {
					senderID = pkt.getValueAt(senderIndex);
					senderName = pkt.getValueAt(senderNameIndex);
					msg = pkt.getValueAt(msgIndex);
					ts = pkt.getValueAt(timeIndex);
					// Scaled by 1000 before setTime, so "1200" becomes 1200000.
					time = Long.parseLong(ts);
					time *= 1000L;
					senderIndex = pkt.nextIndex("4", senderIndex);
					senderNameIndex = pkt.nextIndex("5", senderNameIndex);
					msgIndex = pkt.nextIndex("14", msgIndex);
					timeIndex = pkt.nextIndex("15", timeIndex);
					messages[i] = new ChatMessage();
					messages[i].setSenderName(senderName);
					messages[i].setSenderId(senderID);
					msg = TextUtil.stripMarkup(msg);
					messages[i].setText(msg);
					messages[i].setTime(time);
				}
				if (this.listener != null) {
					try {
						this.listener.onOfflineMessages(messages, (short) 1);
					} catch (Exception e) {
						LogScreen.logError(YahooPacketReader.class, "Call getOfflineMessages");
						LogScreen.logWarning(YahooPacketReader.class, e);
					}
				}
			}
		} else {
			String senderID = pkt.getValue("4");
			String senderName = pkt.getValue("5");
			if (this.listener != null) {
				// "<ding>" or "ola" in any case becomes "Ola!!!" before markup stripping; these
				// single messages get no time set.
				if (messageText.equalsIgnoreCase("<ding>") || messageText.toLowerCase().equals("ola")) {
					messageText = "Ola!!!";
				}
				ChatMessage message = new ChatMessage();
				message.setSenderName(senderName);
				message.setSenderId(senderID);
				message.setText(TextUtil.stripMarkup(messageText));
				try {
					this.listener.onMessage(message, (short) 1);
				} catch (Exception e) {
					LogScreen.logError(YahooPacketReader.class, "Call receiveMessage");
					LogScreen.logWarning(YahooPacketReader.class, e);
				}
			}
		}
	}

	/**
	 * Splits the packet into one entry per key 7 value; keys 10 and 19 are searched only between
	 * that value and the next, with a negative bound for the last entry. A key 19 message gives
	 * status 2 with that message, status 12 or no key 10 gives 0, and any other status gives 2.
	 * One slot is used per key 7 value, matching the array size.
	 */
	private void handleBuddyStatus(YahooPacket pkt) {
		int count;
		if ((count = pkt.countValues("7")) > 0) {
			BuddyInfo[] buddies = new BuddyInfo[count];
			int nIndex = pkt.firstIndex("7", 0);
			int statusIndex;
			int msgIndex;
			String name;
			String msg;
			boolean end = false;
			for (int i = 0; !end; i++) {
				int i0 = nIndex;
				if ((nIndex = pkt.nextIndex("7", i0)) < 0) {
					end = true;
				}
				msg = null;
				// Default marking key 10 as absent; it maps the same way as 12.
				long status = 1515563606L;
				name = pkt.getValueAt(i0);
				if ((statusIndex = pkt.nextIndexInRange("10", i0, nIndex)) >= 0) {
					String s_status = pkt.getValueAt(statusIndex);
					status = Long.parseLong(s_status);
				}
				if ((msgIndex = pkt.nextIndexInRange("19", i0, nIndex)) >= 0) {
					msg = pkt.getValueAt(msgIndex);
					msg = TextUtil.stripUrls(msg);
				}
				buddies[i] = new BuddyInfo();
				buddies[i].setId(name);
				if (msg != null) {
					buddies[i].setStatus((short) 2);
					buddies[i].setStatusMessage(msg);
				} else if (status == 12L || status == 1515563606L) {
					buddies[i].setStatus((short) 0);
				} else {
					buddies[i].setStatus((short) 2);
				}
				buddies[i].setDeviceType((short) 2);
			}
			if (this.listener != null) {
				try {
					this.listener.onStatusChange(buddies, (short) 1);
				} catch (Exception e) {
					LogScreen.logError(YahooPacketReader.class, "Call changeStatus");
					LogScreen.logWarning(YahooPacketReader.class, e);
				}
			}
		}
	}

	/**
	 * Reports every key 7 value with status 0 in a single onStatusChange call.
	 */
	private void handleBuddyOffline(YahooPacket pkt) {
		int count;
		if ((count = pkt.countValues("7")) > 0) {
			int i = 0;
			String buddyID;
			BuddyInfo[] buddies = new BuddyInfo[count];
			int nIndex = pkt.firstIndex("7", 0);
			boolean end = false;
			while (!end) {
				int i0 = nIndex;
				if ((nIndex = pkt.nextIndex("7", i0)) < 0) {
					end = true;
				}
				buddyID = pkt.getValueAt(i0);
				buddies[i] = new BuddyInfo();
				buddies[i].setId(buddyID);
				buddies[i].setStatus((short) 0);
				i++;
			}
			if (this.listener != null) {
				try {
					this.listener.onStatusChange(buddies, (short) 1);
				} catch (Exception e) {
					LogScreen.logError(YahooPacketReader.class, "Call changeStatus");
					LogScreen.logWarning(YahooPacketReader.class, e);
				}
			}
		}
	}

	/**
	 * A packet with key 7 either joins pendingStatus while not logged on, or is reported at once
	 * as status changes. Then, only while not logged on and with pendingMessage set, logon is
	 * finished: groups are built from pendingMessage, the statuses of pendingMessage and then
	 * pendingStatus are applied to them, and the client is marked logged on.
	 */
	private void handleLogon(YahooPacket pkt) {
		String buddyID;
		if ((buddyID = pkt.getValue("7")) != null) {
			if (!ChatClient.getInstance().yahooLoggedOn) {
				if (pendingStatus == null) {
					pendingStatus = pkt;
				} else {
					pendingStatus.merge(pkt);
				}
			} else {
				int count;
				if ((count = pkt.countValues("7")) > 0) {
					BuddyInfo[] buddies = new BuddyInfo[count];
					int nIndex = pkt.firstIndex("7", 0);
					int sIndex;
					int msgIndex;
					long status;
					String msg;
					String s_status;
					boolean end = false;
					for (int i = 0; !end; i++) {
						int i0 = nIndex;
						if ((nIndex = pkt.nextIndex("7", i0)) < 0) {
							end = true;
						}
						status = 1515563606L;
						msg = null;
						buddyID = pkt.getValueAt(i0);
						buddies[i] = new BuddyInfo();
						buddies[i].setId(buddyID);
						if ((sIndex = pkt.nextIndexInRange("10", i0, nIndex)) >= 0) {
							s_status = pkt.getValueAt(sIndex);
							status = Long.parseLong(s_status);
						}
						if ((msgIndex = pkt.nextIndexInRange("19", i0, nIndex)) >= 0) {
							msg = pkt.getValueAt(msgIndex);
							msg = TextUtil.stripUrls(msg);
							// Setting 0 makes any buddy with a message end up with status 2 below.
							status = 0L;
						}
						if (status != 1515563606L && status != 12L) {
							buddies[i].setStatus((short) 2);
						} else {
							buddies[i].setStatus((short) 0);
						}
						buddies[i].setStatusMessage(msg);
						buddies[i].setDeviceType((short) 2);
					}
					if (this.listener != null) {
						try {
							this.listener.onStatusChange(buddies, (short) 1);
						} catch (Exception e) {
							LogScreen.logError(YahooPacketReader.class, "Call changeStatus");
							LogScreen.logWarning(YahooPacketReader.class, e);
						}
					}
				}
			}
		}
		// Stays empty, and reaches onLogon empty, when pendingMessage has no key 59.
		ItemGroup[] groups = new ItemGroup[0];
		if (!ChatClient.getInstance().yahooLoggedOn && pendingMessage != null) {
			int yIdx;
			if ((yIdx = pendingMessage.firstIndex("59", 0)) >= 0) {
				boolean endY = false;
				while (!endY) {
					int y0 = yIdx;
					if ((yIdx = pendingMessage.nextIndex("59", y0)) < 0) {
						endY = true;
					}
					// Each key 59 value is cut at its first ';' and sorted by its first character;
					// T and Y values are stored on ChatClient with their first two characters
					// replaced, so "T\tabc;x" becomes "T=abc". A null value stops the scan.
					String cookie = pendingMessage.getValueAt(y0);
					if (cookie == null) {
						break;
					}
					if (cookie.indexOf(";") >= 0) {
						cookie = cookie.substring(0, cookie.indexOf(";"));
					}
					switch (cookie.charAt(0)) {
					case 67: // 'C'
						ChatClient.getInstance();
						new StringBuffer("C=").append(cookie.substring(2)).toString();
						break;

					case 84: // 'T'
						ChatClient.getInstance().pendingUser = "T=" + cookie.substring(2);
						break;

					case 89: // 'Y'
						ChatClient.getInstance().pendingRoom = "Y=" + cookie.substring(2);
						break;

					default:
						break;
					}
				}
				try {
					int groupsIndex;
					// Key 87 holds one group per line as name:id1,id2; for example
					// "Friends:ann,bob" yields group Friends with two buddies whose id and alias
					// are both the listed id. A parse failure is logged and logon goes on.
					if ((groupsIndex = pendingMessage.firstIndex("87", 0)) >= 0) {
						String groupString = pendingMessage.getValueAt(groupsIndex);
						String gArray[];
						if ((gArray = TextUtil.split(groupString, "\n", -1)) != null) {
							groups = new ItemGroup[gArray.length];
							for (int i1 = 0; i1 < gArray.length; i1++) {
								int kIndex = gArray[i1].indexOf(":");
								groups[i1] = new ItemGroup(gArray[i1].substring(0, kIndex));
								String t = gArray[i1].substring(kIndex + 1);
								String tArray[] = TextUtil.split(t, ",", -1);
								for (int t1 = 0; t1 < tArray.length; t1++) {
									BuddyInfo buddy = new BuddyInfo();
									buddy.setId(tArray[t1]);
									buddy.setAlias(tArray[t1]);
									buddy.setDeviceType((short) 2);
									buddy.setProvider((short) 1);
									groups[i1].addItem(buddy);
								}
							}
						}
					}
				} catch (Exception e) {
					LogScreen.logException(YahooPacketReader.class, e);
				}
			}
			int sIndex;
			int buddyDone;
			if ((buddyDone = pendingMessage.countValues("7")) > 0) {
				int i1 = pendingMessage.firstIndex("7", 0);
				int msgIndex;
				boolean end = false;
				nextBuddy: while (!end) {
					int a0 = i1;
					if ((i1 = pendingMessage.nextIndex("7", a0)) < 0) {
						end = true;
					}
					long status = 1515563606L;
					String msg = null;
					buddyID = pendingMessage.getValueAt(a0);
					if ((sIndex = pendingMessage.nextIndexInRange("10", a0, i1)) >= 0) {
						String s_status = pendingMessage.getValueAt(sIndex);
						status = Long.parseLong(s_status);
					}
					if ((msgIndex = pendingMessage.nextIndexInRange("19", a0, i1)) >= 0) {
						msg = pendingMessage.getValueAt(msgIndex);
						msg = TextUtil.stripUrls(msg);
					}
					// Uses the status rules of handleBuddyStatus, but only updates buddies already
					// in groups, matched by id ignoring case; ids in no group are skipped.
					for (int t0 = 0; t0 < groups.length; t0++) {
						MenuItem items[] = groups[t0].getChildren();
						for (int t3 = 0; t3 < items.length; t3++) {
							if (!(items[t3] instanceof BuddyInfo)) {
								LogScreen.logError(YahooPacketReader.class, "Process Logon......Buddy Node " + t3 + "  Line: 606");
								continue;
							}
							BuddyInfo buddy = (BuddyInfo) items[t3];
							if (!buddy.getId().toLowerCase().equals(buddyID.toLowerCase())) {
								continue;
							}
							if (msg != null) {
								buddy.setStatus((short) 2);
								buddy.setStatusMessage(msg);
							} else if (status == 12L || status == 1515563606L) {
								buddy.setStatus((short) 0);
							} else {
								buddy.setStatus((short) 2);
							}
							buddy.setDeviceType((short) 2);
							// only the first matching entry is updated
							continue nextBuddy;
						}

					}

				}

			}
			pendingMessage = null;
			// Applied after the pendingMessage statuses with the same matching, so for the same
			// buddy these values win.
			if (pendingStatus != null) {
				if ((buddyDone = pendingStatus.countValues("7")) > 0) {
					int i1 = pendingStatus.firstIndex("7", 0);
					int msgIndex;
					boolean end = false;
					nextBuddy: while (!end) {
						int a0 = i1;
						if ((i1 = pendingStatus.nextIndex("7", a0)) < 0) {
							end = true;
						}
						long status = 1515563606L;
						String msg = null;
						buddyID = pendingStatus.getValueAt(a0);
						if ((sIndex = pendingStatus.nextIndexInRange("10", a0, i1)) >= 0) {
							String s_status = pendingStatus.getValueAt(sIndex);
							status = Long.parseLong(s_status);
						}
						if ((msgIndex = pendingStatus.nextIndexInRange("19", a0, i1)) >= 0) {
							msg = pendingStatus.getValueAt(msgIndex);
							msg = TextUtil.stripUrls(msg);
						}
						for (int t0 = 0; t0 < groups.length; t0++) {
							MenuItem items[] = groups[t0].getChildren();
							for (int t3 = 0; t3 < items.length; t3++) {
								if (!(items[t3] instanceof BuddyInfo)) {
									LogScreen.logError(YahooPacketReader.class, "Process Logon......Buddy Node " + t3 + "  Line: 683");
									continue;
								}
								BuddyInfo buddy = (BuddyInfo) items[t3];
								if (!buddy.getId().toLowerCase().equals(buddyID.toLowerCase())) {
									continue;
								}
								if (msg != null) {
									buddy.setStatus((short) 2);
									buddy.setStatusMessage(msg);
								} else if (status == 12L || status == 1515563606L) {
									buddy.setStatus((short) 0);
								} else {
									buddy.setStatus((short) 2);
								}
								buddy.setDeviceType((short) 2);
								continue nextBuddy;
							}

						}

					}

				}
				pendingStatus = null;
			}
			// Set before onLogon and the ChatClient requests below, which run in this order once
			// per logon.
			ChatClient.getInstance().yahooLoggedOn = true;
			if (this.listener != null) {
				try {
					this.listener.onLogon(null, 0, groups, (short) 1);

				} catch (Exception e) {
					LogScreen.logError(YahooPacketReader.class, "Call logon");
					LogScreen.logWarning(YahooPacketReader.class, e);
				}
			}
			ChatClient.getInstance();
			ChatClient.setYahooReady();
			ChatClient.getInstance().sendStatusRequest();
			ChatClient.getInstance().sendAccountCheck();
			ChatClient.getInstance().refreshBuddyList();
			ChatClient.getInstance().requestBuddyList();
		}
	}

	/**
	 * Passes the key 4 id to onInvisible.
	 */
	private void handleInvisible(YahooPacket pkt) {
		String id = pkt.getValue("4");
		pkt.getValue("20");
		if (this.listener != null) {
			try {
				this.listener.onInvisible(id);
			} catch (Exception e) {
				LogScreen.logError(YahooPacketReader.class, "Call isInvisible");
				LogScreen.logWarning(YahooPacketReader.class, e);
			}
		}
	}

	public final void setListener(SessionListener sl) {
		listener = sl;
	}

	/**
	 * The loop ends at its next check, and an exception from a read in progress is handled without
	 * a second closeYahooConnection call.
	 */
	public final void stop() {
		stopped = true;
		if (reader != null) {
			reader.close();
			reader = null;
		}
	}
}
