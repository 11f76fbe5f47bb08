/*
 * Drives the program as a user would, for the tests: start boots MicroEmulator headless on a fresh
 * folder, with the servers and the MIDlet. Every later helper acts through the emulator's display
 * and reads the result back from MainCanvas's static state. Keys go in through press, which hands
 * each key to DisplayAccess and then calls sync so the display thread has handled it. Text boxes
 * are filled by type, which calls the box's OK command directly. Nearly every step ends in
 * waitFor, which polls a condition until it holds. start must come first, since the other helpers
 * read the display and the screens it brings up.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import com.zendator.ola.me.main.OlaMIDlet;

/**
 * Test helper: runs the program in MicroEmulator inside this JVM (surefire gives each test class
 * a JVM of its own) the way the README's start command does, with the stand-in servers on
 * loopback and its own RMS folder. Keys go through the emulator's display; what is shown is read
 * back from MainCanvas.
 */
final class Phone {

	/**
	 * Key codes passed to keyPressed. Digit and '#' keys are pressed elsewhere as their char
	 * values, so these negative codes never clash with them.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6, BACK = -7;

	/**
	 * Kept across start calls in one JVM, so a later start reuses the running server.
	 * ReconnectTest stops it and replaces it, and RegisterTest reads its connections.
	 */
	static standin.ChatServer server;
	/**
	 * The folder made by start and set as user.home; the nanoTime suffix keeps two runs with the
	 * same name apart.
	 */
	static File home;

	/** Starts the servers (unless started) and the MIDlet, and waits for its first page. */
	static void start(String name) throws Exception {
		home = new File("target/phones/" + name + "-" + System.nanoTime()).getAbsoluteFile();
		home.mkdirs();
		// Both properties are set before the emulator and the MIDlet start, so anything that reads
		// them during start points into this run's folder. SmsTest reads the outbox file back
		// through sms.outbox.
		System.setProperty("user.home", home.getPath());
		System.setProperty("sms.outbox", new File(home, "sms-outbox.txt").getPath());
		if (server == null) {
			server = standin.ChatServer.start("stubs/standin/seed.txt");
		}
		standin.Launcher.start();
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--rms", "file",
				"com.zendator.ola.me.main.OlaMIDlet"});
		// Returns once the splash has handed over to a page, that is, once MainCanvas reports any
		// displayed screen.
		waitFor("the first page after the splash", new Callable<Boolean>() {
			public Boolean call() {
				return MainCanvas.getDisplayedScreen() != null;
			}
		});
	}

	/** From a fresh start: accepts the first-run page, then logs in and waits for the tabs. */
	static void login(String nick, String password) throws Exception {
		// On a fresh store the first page is TermsScreen. Any dialog over it is closed first, then
		// MENU and FIRE accept it.
		if (MainCanvas.getDisplayedScreen() instanceof TermsScreen) {
			closeDialogs();
			press(MENU, FIRE);
		}
		closeDialogs();
		// FIRE opens the focused field's text box and type fills it. DOWN and FIRE move on to the
		// next field and open it, and MENU and FIRE submit, so the sequence follows the form's
		// rows in order.
		press(FIRE);
		type(nick);
		press(DOWN, FIRE);
		type(password);
		press(MENU, FIRE);
		waitForTabs();
	}

	/**
	 * A new start on the saved store: the settings in memory are dropped and the splash runs the
	 * program's start code again (ContactStore.load, MainCanvas.initialize, the first page).
	 */
	static void restart() throws Exception {
		// Screens and in-memory settings are dropped first, so the start code must rebuild them
		// from the store instead of reusing what this run left behind.
		MainCanvas.releaseScreens();
		ContactStore.settings = new String[ContactStore.settings.length];
		// Kept so that the wait can tell the new first page apart from the page shown before the
		// restart.
		final Object old = MainCanvas.getDisplayedScreen();
		OlaMIDlet.display.setCurrent(new NightCityCanvas());
		waitFor("the first page after the restart", () -> MainCanvas.getDisplayedScreen() != old && MainCanvas.getDisplayedScreen() != null);
	}

	static void waitForTabs() throws Exception {
		waitFor("the tabs after login", new Callable<Boolean>() {
			public Boolean call() {
				// Passes only when a ListView is shown and inGameMode is set; a list shown while
				// inGameMode is false does not count.
				return MainCanvas.getDisplayedScreen() instanceof ListView && MainCanvas.inGameMode;
			}
		});
	}

	static void press(int... keys) throws Exception {
		for (int key : keys) {
			// Fetched again for each key, so each press goes to whatever display access the bridge
			// holds at that moment.
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			display.keyPressed(key);
			display.keyReleased(key);
			// sync waits until the display has handled the key's events. The extra 150 ms gives
			// time to work the program starts from them.
			sync();
			Thread.sleep(150);
		}
	}

	/** Types into the text box the program shows, and chooses its OK command. */
	static void type(String text) throws Exception {
		waitFor("a text box", new Callable<Boolean>() {
			public Boolean call() {
				return OlaMIDlet.display.getCurrent() instanceof CommandTextBox;
			}
		});
		// The OK command is a new Command with the current language's btnOk label and type OK. It
		// is passed straight to the box's commandAction instead of going through the soft-key
		// menu.
		CommandTextBox box = (CommandTextBox) OlaMIDlet.display.getCurrent();
		box.setString(text);
		box.commandAction(new Command(AppContext.getInstance().btnOk, Command.OK, 1), box);
		sync();
	}

	/** Dismisses the dialogs shown (an alert's only button is its default). */
	static void closeDialogs() throws Exception {
		// Each FIRE takes the default button of the dialog on top. The loop ends only when
		// MainCanvas.activeScreen is null.
		while (MainCanvas.activeScreen != null) {
			press(FIRE);
		}
	}

	/** The lines of the dialog on top, joined, or "" when none is shown. */
	static String dialog() {
		Dialog d = MainCanvas.activeScreen;
		if (d == null || d.lines == null) {
			return "";
		}
		// Each line is followed by one space and the last space is trimmed, so lines {"Saved",
		// "ok"} give "Saved ok".
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < d.lines.length; i++) {
			text.append(d.lines[i]).append(' ');
		}
		return text.toString().trim();
	}

	static Displayable current() {
		return OlaMIDlet.display.getCurrent();
	}

	/** Draws the page shown as MainCanvas does each frame: a page that cannot draw throws. */
	static void draw() {
		// Paints into a fresh off-screen image of the screen's size, so an exception thrown while
		// painting reaches the test instead of the display thread.
		MainCanvas.getDisplayedScreen().drawFrame(javax.microedition.lcdui.Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
	}

	/** Waits until the display has handled every event queued so far. */
	static void sync() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// The runnable is queued behind the events already waiting, so its countDown shows that
		// those events were handled.
		OlaMIDlet.display.callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		// The result of await is ignored: after 10 s the method returns even if the queue has not
		// reached the runnable.
		done.await(10, TimeUnit.SECONDS);
	}

	/** Chooses the command with this label on the form shown, as its soft-key menu does, once the form has it. */
	static void command(String label) throws Exception {
		// getCommands is not public on Displayable, so it is reached by reflection; the cast below
		// treats its result as a Vector of commands.
		java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		// Polls every 50 ms for up to 10 s, because a form may be shown before its commands are
		// added. The first command whose label equals label exactly is chosen.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			Displayable form = current();
			for (Object c : ((java.util.Vector<?>) commands.invoke(form)).toArray()) {
				if (((Command) c).getLabel().equals(label)) {
					MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) c, form);
					sync();
					return;
				}
			}
		}
		throw new AssertionError("no command " + label + " on " + current());
	}

	/** Types a Me post's caption into the text box shown and sends it; gives an's Me page (103) as reader gets it. */
	static String postMe(String caption, Peer reader) throws Exception {
		type(caption);
		press(MENU);
		// The post counts as sent once the success note is the dialog on top; only then is the
		// page asked for.
		waitFor("the posted note", () -> dialog().equals(AppContext.getInstance().msgPostMeSuccess));
		// Request 103 with "an" in field 7 asks for that account's Me page. The reader's reply is
		// rendered with Peer.text.
		reader.send(103, 7, "an");
		return Peer.text(reader.reply(103));
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// Boolean.TRUE.equals treats a null result as false, so a condition may return null while
		// the state it reads is not there yet. Conditions are polled every 50 ms for up to 30 s.
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; dialog: " + dialog());
			}
			Thread.sleep(50);
		}
	}
}
