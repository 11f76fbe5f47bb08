/*
 * Stand-in for the phone's camera/microphone. MicroEmulator's own Manager returns null for every
 * capture locator; this one, placed before microemu-midp on the classpath, hands out a stand-in
 * capture player for capture:// locators (see standin.CapturePlayer). Played media goes to the
 * emulator's own audio players where they take the type, else to a stand-in player that goes
 * through its states.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import standin.CapturePlayer;

public final class Manager {

	private Manager() {
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator == null || !locator.startsWith("capture://")) {
			throw new MediaException("Cannot create a player for " + locator);
		}
		String device = locator.substring(10);
		if (!device.startsWith("image") && !device.startsWith("video") && !device.startsWith("audio")) {
			throw new MediaException("No capture device " + device);
		}
		return new CapturePlayer(device.indexOf("audio") >= 0, !device.startsWith("audio") || device.startsWith("audio_video"));
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = stream.read(buffer)) > 0;) {
			data.write(buffer, 0, n);
		}
		try {
			if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
				SampledAudioPlayer player = new SampledAudioPlayer();
				if (player.open(new java.io.ByteArrayInputStream(data.toByteArray()), type)) {
					return player;
				}
			}
		} catch (Throwable noSoundDevice) {
			// A machine with no sound device falls through to the stand-in.
		}
		return new CapturePlayer(data.toByteArray(), type);
	}
}
