/*
 * Starts the program in MicroEmulator with the phone's stand-ins in place: it registers the SMS
 * stand-in (SmsOutbox) and sets the camera's system properties that the program reads (the
 * stand-in camera is CapturePlayer), then hands its arguments to MicroEmulator's window
 * (org.microemu.app.Main), or to its headless launcher when the first argument is --headless.
 */
package standin;

public class Launcher {

	public static void main(String[] args) throws Exception {
		start();
		if (args.length > 0 && args[0].equals("--headless")) {
			String[] rest = new String[args.length - 1];
			System.arraycopy(args, 1, rest, 0, rest.length);
			org.microemu.app.Headless.main(rest);
		} else {
			org.microemu.app.Main.main(args);
		}
	}

	public static void start() {
		SmsOutbox.register();
		System.setProperty("video.snapshot.encodings", "encoding=jpeg&width=160&height=120 encoding=jpeg&width=480&height=640 encoding=png");
		System.setProperty("audio.encodings", "encoding=audio/basic");
		System.setProperty("video.encodings", "encoding=audio/basic");
	}
}
