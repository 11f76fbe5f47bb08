/*
 * Keeps the settings array and the server list in memory, and writes both to record 1 of the
 * "settings" record store: thirty UTF strings, then a server count, then that many UTF hosts. load
 * must run before settings are read, since it replaces every entry. save rewrites the whole
 * record, and every server change calls it. Failures are logged and otherwise ignored.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The saved settings (logins, theme, language, modes) and the own-server host list, kept in one
 * RMS record.
 */
final class ContactStore {
	/** The settings by index; every entry is non-null ("" when unset) after load(). */
	static String[] settings = new String[30];
	private static ContactStore instance;
	private Vector servers = new Vector();

	static ContactStore getInstance() {
		if (instance == null)
			instance = new ContactStore();
		return instance;
	}

	/** Reads the record back; entries never saved are "". */
	static void load() {
		ContactStore store = getInstance();
		for (int i = 0; i < settings.length; i++)
			settings[i] = "";
		store.servers.removeAllElements();
		try {
			RecordStore rs = RecordStore.openRecordStore("settings", true);
			if (rs.getNumRecords() > 0) {
				// Record 1 is the only record: save adds it when the store is empty and overwrites
				// it otherwise.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				for (int i = 0; i < settings.length; i++)
					settings[i] = in.readUTF();
				for (int i = in.readInt(); i > 0; i--)
					store.servers.addElement(in.readUTF());
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			LogScreen.logException(ContactStore.class, e);
		}
	}

	void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < settings.length; i++)
				out.writeUTF(settings[i] == null ? "" : settings[i]);
			out.writeInt(servers.size());
			for (int i = 0; i < servers.size(); i++)
				out.writeUTF((String) servers.elementAt(i));
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore("settings", true);
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			LogScreen.logException(ContactStore.class, e);
		}
	}

	/** The saved hosts, or null when none. */
	String[] getServers() {
		if (servers.size() == 0)
			return null;
		String[] list = new String[servers.size()];
		// copyInto fills a fresh array, so changes to the returned list do not touch the stored
		// Vector.
		servers.copyInto(list);
		return list;
	}

	void addServer(String server) {
		// A host already in the list as an equal string is neither added again nor saved.
		if (!servers.contains(server)) {
			servers.addElement(server);
			save();
		}
	}

	void saveServers(String[] list) {
		// The given list replaces the old one entirely and must be non-null.
		servers.removeAllElements();
		for (int i = 0; i < list.length; i++)
			servers.addElement(list[i]);
		save();
	}

	/** The locally kept buddy list; nothing stores one, so it is empty. */
	BuddyInfo[] getBuddies() {
		return new BuddyInfo[0];
	}

	/** [0] nick, [1] password, [2] "1" for Invisible: the saved login when it is user's. */
	static String[] parse(String user) {
		// Only the Ola login at 1, 2 and 3 is matched. For example, parse("bob") with "bob" saved
		// at 1 returns bob, the saved password and the saved flag, while any other user, or null,
		// gets an empty password and flag.
		if (user != null && user.equals(settings[1]))
			return new String[] { settings[1], settings[2], settings[3] };
		return new String[] { user, "", "" };
	}
}
