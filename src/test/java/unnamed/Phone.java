package unnamed;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test helper: runs the program in MicroEmulator inside this JVM (surefire gives each test class
 * a JVM of its own), the way the README's start command does, with the stand-in servers on
 * loopback. Keys go through the emulator's display; screens are read back from MainCanvas.
 */
final class Phone {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	static standin.ChatServer server;
	static File home;

	/** Starts the servers and the MIDlet with its own RMS folder, and waits for a first page. */
	static void start(String name) throws Exception {
		home = new File("target/phones/" + name + "-" + System.nanoTime()).getAbsoluteFile();
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
		System.setProperty("sms.outbox", new File(home, "sms-outbox.txt").getPath());
		server = standin.ChatServer.start("stubs/standin/seed.txt");
		standin.Launcher.start();
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--rms", "file",
				"com.zendator.ola.me.main.OlaMIDlet"});
		waitFor("a first page after the splash", new Callable<Boolean>() {
			public Boolean call() {
				return MainCanvas.getDisplayedScreen() != null;
			}
		});
	}

	static void press(int... keys) throws Exception {
		for (int key : keys) {
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			display.keyPressed(key);
			display.keyReleased(key);
			sync();
		}
	}

	/** Waits until the display has handled every event queued so far. */
	static void sync() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay().callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(10, TimeUnit.SECONDS);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** The title of the dialog on top, or null when none is shown. */
	static String dialog() {
		return MainCanvas.activeScreen == null ? null : MainCanvas.activeScreen.title;
	}
}
