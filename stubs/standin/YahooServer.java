/*
 * Stand-in for the second, YMSG-style messenger server (TCP 5050): one connection of it, run by
 * ChatServer, which keeps the accounts, who is logged on and the login challenges. A packet is
 * "YMSG", 4 version bytes, u16 body length, u16 service, u32 status, u32 session, then a body of
 * key C0 80 value C0 80 pairs; in replies the status is in byte 5 and the session at 12 and 16.
 * Login: 0x57 {1} -> 0x57 {13, 94} challenges; the own server answers them (request 88) for the
 * right password; 0x54 {6, 96} with those answers -> 0x55 {59 cookies, 87 groups}, 0x01 logon
 * with online buddies. Then presence 0x04/0x03/0xC6, messages 0x06 (kept while the other side is
 * logged off, then sent as one status-5 batch), 0xBE invisible check, 0xA1 ping; logging off or
 * closing the connection tells buddies 0x02.
 */
package standin;

import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class YahooServer implements Runnable {

	private final ChatServer srv;
	private final Socket sock;
	private OutputStream out;
	private final int session;
	String account, c1, c2, answer1, answer2;
	ChatServer.Conn own;
	private boolean loggedOn;
	private String status = "0", message;

	YahooServer(ChatServer srv, Socket sock) {
		this.srv = srv;
		this.sock = sock;
		this.session = 1 + srv.random.nextInt(Integer.MAX_VALUE - 1);
	}

	public void run() {
		try {
			out = sock.getOutputStream();
			DataInputStream in = new DataInputStream(sock.getInputStream());
			byte[] head = new byte[20];
			while (true) {
				try {
					in.readFully(head);
				} catch (IOException e) {
					break;
				}
				if (head[0] != 'Y' || head[1] != 'M' || head[2] != 'S' || head[3] != 'G') {
					log(-1, "bad header, closing");
					break;
				}
				int length = ((head[8] & 255) << 8) | (head[9] & 255), service = ((head[10] & 255) << 8) | (head[11] & 255);
				long hstatus = ((head[12] & 255L) << 24) | ((head[13] & 255) << 16) | ((head[14] & 255) << 8) | (head[15] & 255);
				byte[] body = new byte[length];
				in.readFully(body);
				List<String[]> pairs = pairs(body);
				synchronized (srv) {
					try {
						log(service, handle(service, hstatus, pairs));
					} catch (RuntimeException e) {
						log(service, "failed: " + e);
					}
				}
			}
		} catch (IOException e) {
			// the connection ended
		} finally {
			close();
		}
	}

	/** Logs off, tells the buddies and closes the socket. */
	void close() {
		synchronized (srv) {
			srv.conns.remove(this);
			if (c1 != null) srv.challenges.remove(c1);
			if (own != null && own.yahoo == this) own.yahoo = null;
			if (loggedOn && srv.yOnline.get(account) == this) {
				srv.yOnline.remove(account);
				tellBuddies(2, false);
				log(2, "logged off");
			}
			loggedOn = false;
		}
		try {
			sock.close();
		} catch (IOException e) {
		}
	}

	private String handle(int service, long hstatus, List<String[]> p) {
		String from = value(p, "1");
		switch (service) {
		case 0x57: {
			ChatServer.YAccount y = from == null ? null : srv.yahoo.get(from);
			if (y == null || account != null) {
				send(0x54, 0, "66", "3");
				return "unknown account " + from;
			}
			account = from;
			c1 = srv.hex(8);
			c2 = srv.hex(8);
			srv.challenges.put(c1, this);
			send(0x57, 0, "1", account, "13", c1, "94", c2);
			return "challenge for " + account;
		}
		case 0x54: {
			if (account == null || answer1 == null || !answer1.equals(value(p, "6")) || !answer2.equals(value(p, "96"))
					|| !account.equals(value(p, "0"))) {
				send(0x54, 0, "66", "13");
				close();
				return "login refused";
			}
			srv.challenges.remove(c1);
			YahooServer old = srv.yOnline.get(account);
			if (old != null) { // logged in elsewhere: the older session is told through its own-server link
				if (old.own != null) old.own.send(new ChatServerWire.Out(5).b1(53, 1));
				old.loggedOn = false;
				old.close();
			}
			srv.yOnline.put(account, this);
			loggedOn = true;
			status = hstatus == 12 ? "12" : "0";
			ChatServer.YAccount me = srv.yahoo.get(account);
			StringBuilder groups = new StringBuilder();
			for (Map.Entry<String, List<String>> g : me.groups.entrySet()) {
				if (g.getValue().isEmpty()) continue;
				groups.append(groups.length() == 0 ? "" : "\n").append(g.getKey()).append(':').append(String.join(",", g.getValue()));
			}
			send(0x55, 0, "59", "T=" + srv.hex(12) + "; path=/", "59", "Y=" + srv.hex(12) + "; path=/", "87", groups.toString());
			List<String> logon = new ArrayList<String>();
			logon.addAll(Arrays.asList("0", account, "1", account));
			for (List<String> l : me.groups.values()) {
				for (String b : l) {
					YahooServer s = srv.yOnline.get(b);
					if (s == null || s.status.equals("12")) continue;
					logon.addAll(Arrays.asList("7", b, "10", s.status));
					if (s.message != null) logon.addAll(Arrays.asList("19", s.message));
				}
			}
			send(0x01, 0, logon.toArray(new String[0]));
			if (!me.offline.isEmpty()) {
				List<String> batch = new ArrayList<String>();
				for (String[] m : me.offline) batch.addAll(Arrays.asList("31", "6", "4", m[0], "5", account, "14", m[1], "15", m[2]));
				me.offline.clear();
				send(0x06, 5, batch.toArray(new String[0]));
			}
			tellBuddies(status.equals("12") ? 3 : 4, true);
			return "logged on " + account + (status.equals("12") ? " invisible" : "");
		}
		case 0x03:
		case 0x04:
		case 0xC6:
			if (!loggedOn) return "not logged on";
			status = value(p, "10") == null ? (service == 3 ? "12" : "0") : value(p, "10");
			message = service == 0xC6 ? value(p, "19") : null;
			tellBuddies(service, true);
			return "status " + status + (message == null ? "" : " " + message);
		case 0x06: {
			String to = value(p, "5"), text = value(p, "14");
			if (!loggedOn || to == null || text == null || !srv.yahoo.containsKey(to)) return "message dropped";
			YahooServer s = srv.yOnline.get(to);
			if (s != null) {
				s.send(0x06, 0, "4", account, "5", to, "14", text, "15", String.valueOf(System.currentTimeMillis() / 1000));
				return "message to " + to;
			}
			srv.yahoo.get(to).offline.add(new String[] { account, text, String.valueOf(System.currentTimeMillis() / 1000) });
			return "message kept for " + to;
		}
		case 0xBE: {
			String target = value(p, "5");
			YahooServer s = target == null ? null : srv.yOnline.get(target);
			if (s != null && s.status.equals("12")) send(0xBE, 0, "4", target);
			return "invisible check " + target;
		}
		case 0xA1:
			return "ping";
		default:
			return "unknown service, ignored";
		}
	}

	/** Sends this account's presence to every logged-on user who has it in a group. */
	private void tellBuddies(int service, boolean withStatus) {
		for (YahooServer s : srv.yOnline.values()) {
			if (s == this) continue;
			boolean isBuddy = false;
			for (List<String> l : srv.yahoo.get(s.account).groups.values()) isBuddy |= l.contains(account);
			if (!isBuddy) continue;
			if (!withStatus) s.send(service, 0, "7", account);
			else if (message != null) s.send(service, 0, "7", account, "10", status, "19", message);
			else s.send(service, 0, "7", account, "10", status);
		}
	}

	private void send(int service, int status, String... kv) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String s : kv) {
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			body.write(b, 0, b.length);
			body.write(0xC0);
			body.write(0x80);
		}
		byte[] head = { 'Y', 'M', 'S', 'G', 0, (byte) status, 0, 0, (byte) (body.size() >> 8), (byte) body.size(),
				(byte) (service >> 8), (byte) service, (byte) (session >> 24), (byte) (session >> 16), (byte) (session >> 8),
				(byte) session, (byte) (session >> 24), (byte) (session >> 16), (byte) (session >> 8), (byte) session };
		try {
			synchronized (this) {
				out.write(head);
				body.writeTo(out);
				out.flush();
			}
		} catch (IOException e) {
			try { sock.close(); } catch (IOException x) { }
		}
	}

	private static List<String[]> pairs(byte[] body) {
		List<String> fields = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i + 1 < body.length; i++) {
			if ((body[i] & 255) == 0xC0 && (body[i + 1] & 255) == 0x80) {
				fields.add(new String(body, start, i - start, StandardCharsets.UTF_8));
				start = ++i + 1;
			}
		}
		List<String[]> p = new ArrayList<String[]>();
		for (int i = 0; i + 1 < fields.size(); i += 2) p.add(new String[] { fields.get(i), fields.get(i + 1) });
		return p;
	}

	private static String value(List<String[]> p, String key) {
		for (String[] kv : p) if (kv[0].equals(key)) return kv[1];
		return null;
	}

	private void log(int service, String what) {
		System.out.println("5050 " + (account == null ? "-" : account) + " 0x" + Integer.toHexString(service) + " " + what);
	}
}
