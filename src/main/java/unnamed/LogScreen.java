/*
 * Keeps a single on-screen form of log lines. The static log helpers prefix the caller's class
 * name and append through one synchronized method. Back shows MainCanvas on the MIDlet's display,
 * and Clear empties the form and writes a fresh start time. The form is created on first use by
 * any of these, whether or not it is ever shown.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class LogScreen extends Form implements CommandListener {
	private static int index = 0;
	private static LogScreen instance;
	/**
	 * Lines appended since the form was made or last cleared; the start line is not counted.
	 */
	private static int lineCount = 0;

	protected LogScreen() {
		super("All log");
		// The form listens to its own Back and Clear commands.
		setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(new Command("Clear", Command.OK, 1));
		append("Start at " + new Date(System.currentTimeMillis()).toString());
	}

	public final void commandAction(Command event, Displayable d) {
		// Commands are matched by label text, so these strings must match the ones added in the
		// constructor.
		if (event.getLabel().equals("Back")) {
			OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
		} else if (event.getLabel().equals("Clear")) {
			deleteAll();
			lineCount = 0;
			append("Start at " +
				new Date(System.currentTimeMillis()).toString());
		}
	}

	public static LogScreen getInstance() {
		// This check is not synchronized itself; calls that come through log hold the class lock.
		if (instance == null) {
			instance = new LogScreen();
		}

		return instance;
	}

	/** Appends one line to the log; Clear empties it. One thread at a time, as the Form is not safe for more. */
	public static synchronized void log(String msg) {
		getInstance().append(msg + "\n");
		lineCount++;
	}

	public static void log(Class clazz, String msg) {
		// Output reads as the fully qualified class name, then a colon, then the message.
		log(clazz.getName() + ": " + msg);
	}

	public static void logError(Class clazz, String msg) {
		// Same output as log; nothing marks the line as an error.
		log(clazz, msg);
	}

	public static void logException(Class clazz, Throwable e) {
		// String.valueOf keeps a null throwable from failing; it is logged as null.
		log(clazz, String.valueOf(e));
	}

	public static void logWarning(Class clazz, Exception e) {
		log(clazz, String.valueOf(e));
	}

	public static void logObject(Class clazz, Object o) {
		log(clazz, String.valueOf(o));
	}

	/**
	 * Codes 1 to 37 map to their constant names; 0, negatives and anything above 37 return Unknown
	 * reason.
	 */
	public static String failReasonText(int reason) {
		switch (reason) {
		case 1:
			return "FAIL_CONNECTION";
		case 2:
			return "FAIL_WRONG_VERIFICATION_CODE";
		case 3:
			return "FAIL_DUPLICATED_USERNAME";
		case 4:
			return "FAIL_BAD_PHONENUMBER_FORMAT";
		case 5:
			return "FAIL_WRONG_PHONE_CONFIRMATION_CODE";
		case 6:
			return "FAIL_LACK_INFORMATION";
		case 7:
			return "FAIL_INVALID_USERNAME_PASSWORD";
		case 8:
			return "FAIL_BUDDY_NOT_EXIST";
		case 9:
			return "FAIL_NO_OFFLINE_MESSAGES";
		case 10:
			return "FAIL_INVALID_PASSWORD";
		case 11:
			return "FAIL_INVALID_FULL_NAME";
		case 12:
			return "FAIL_USER_NOT_ONLINE";
		case 13:
			return "FAIL_CANNOT_SHARE_MORE_PHOTO";
		case 14:
			return "FAIL_ROOM_IS_FULL";
		case 15:
			return "FAIL_PHOTO_NOT_AVAILABLE";
		case 16:
			return "FAIL_RECONNECTING";
		case 17:
			return "FAIL_CANNOT_SET_PERMISSION";
		case 18:
			return "FAIL_NO_SHARING_PHOTO";
		case 19:
			return "FAIL_DUPLICATED_GROUP_ID";
		case 20:
			return "FAIL_CANNOT_ADD_BUDDY_TO_THIS_GROUP";
		case 21:
			return "FAIL_INVALID_GROUP_ID";
		case 22:
			return "FAIL_INACTIVATED_ACCOUNT";
		case 23:
			return "FAIL_LOCKED_ACCOUNT";
		case 24:
			return "FAIL_SPAM_ACTION";
		case 25:
			return "FAIL_INVALID_PERMISSION";
		case 26:
			return "FAIL_CATEGORY_NOT_FOUND";
		case 27:
			return "FAIL_NEWS_NOT_FOUND";
		case 28:
			return "FAIL_NO_MORE_NEWS";
		case 29:
			return "FAIL_YAHOO_CONNECTION";
		case 30:
			return "FAIL_YAHOO_PROBLEM";
		case 31:
			return "FAIL_PHONE_SECURITY_PROBLEM";
		case 32:
			return "FAIL_LOGIN_SERVER_BUSY";
		case 33:
			return "FAIL_NOT_CONNECTED";
		case 34:
			return "FAIL_CANNOT_LOAD_MORE";
		case 35:
			return "FAIL_CONTENT_NOT_FOUND";
		case 36:
			return "FAIL_ACTION_NOT_ALLOWED";
		case 37:
			return "FAIL_DIFFERENCE_VERSION";
		default:
			return "Unknown reason";
		}
	}
}
