/*
 * Stand-in for the phone's camera and microphone (no served package has JSR-135 capture).
 * A capture player shows a moving preview Item, takes snapshots as real PNG or JPEG pictures of
 * the asked size, and records a tone as 8-bit, 8 kHz Sun audio (audio/basic) to the stream it is
 * given until it is stopped. Given bytes instead, it is a player of that media that goes through
 * its states, ends after the media's length and says on stdout what it plays and when it stops;
 * for a video type it also has the VideoControl that shows the picture.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

public class CapturePlayer implements Player, VideoControl, RecordControl, Runnable {

	static final int RATE = 8000;

	private final boolean audio;
	private final boolean video;
	private final byte[] media;
	private final String type;
	private final Vector listeners = new Vector();
	private int state = UNREALIZED;
	private long startedAt;
	private Preview preview;
	private OutputStream recordStream;
	private int sizeLimit = Integer.MAX_VALUE;
	private volatile Thread recorder;
	private int recorded;

	public CapturePlayer(boolean audio, boolean video) {
		this.audio = audio;
		this.video = video;
		this.media = null;
		this.type = audio ? "audio/basic" : "image/png";
	}

	public CapturePlayer(byte[] media, String type) {
		this.audio = false;
		this.video = type != null && type.startsWith("video");
		this.media = media;
		this.type = type;
	}

	public void realize() throws MediaException {
		check();
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public void start() throws MediaException {
		prefetch();
		if (state != STARTED) {
			state = STARTED;
			startedAt = System.currentTimeMillis();
			tell(PlayerListener.STARTED, null);
			if (media != null) {
				say("Playing");
				new Thread(this).start();
			}
		}
	}

	public void stop() throws MediaException {
		check();
		if (state == STARTED) {
			state = PREFETCHED;
			say("Stopped");
			tell(PlayerListener.STOPPED, null);
		}
	}

	public void deallocate() {
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public void close() {
		stopRecord();
		if (state == STARTED) {
			say("Stopped");
		}
		state = CLOSED;
		tell(PlayerListener.CLOSED, null);
	}

	private void check() throws MediaException {
		if (state == CLOSED) {
			throw new MediaException("closed");
		}
	}

	private void tell(String event, Object data) {
		if (preview != null) {
			preview.show();
		}
		for (int i = 0; i < listeners.size(); i++) {
			((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
		}
	}

	/** Played media ends after its length (unless paused or played again meanwhile); a recording grows until it is stopped. */
	public void run() {
		if (media != null) {
			long started = startedAt;
			sleep(getDuration() / 1000);
			if (state == STARTED && startedAt == started) {
				state = PREFETCHED;
				say("Played to the end");
				tell(PlayerListener.END_OF_MEDIA, null);
			}
			return;
		}
		try {
			while (recorder == Thread.currentThread() && recorded < sizeLimit) {
				byte[] chunk = new byte[RATE / 10];
				for (int i = 0; i < chunk.length; i++, recorded++) {
					chunk[i] = (byte) (60 * Math.sin(recorded * 2 * Math.PI * 440 / RATE));
				}
				recordStream.write(chunk);
				sleep(100);
			}
		} catch (IOException e) {
			recorder = null;
		}
	}

	private void say(String what) {
		if (media != null) {
			System.out.println(what + " " + type + ", " + media.length + " bytes");
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	public long setMediaTime(long now) {
		return getMediaTime();
	}

	public long getMediaTime() {
		return state == STARTED ? (System.currentTimeMillis() - startedAt) * 1000 : 0;
	}

	public int getState() {
		return state;
	}

	/** Media bytes count as 8 kHz samples, so a recording plays back as long as it was made. */
	public long getDuration() {
		return media == null ? TIME_UNKNOWN : media.length * 1000000L / RATE;
	}

	public String getContentType() {
		return type;
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
		listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	public Control[] getControls() {
		return new Control[] {this};
	}

	public Control getControl(String name) {
		if ((name.endsWith("VideoControl") && video) || (name.endsWith("RecordControl") && audio)) {
			return this;
		}
		return null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		if (preview == null) {
			preview = new Preview();
		}
		return preview;
	}

	public void setDisplayLocation(int x, int y) {
	}

	public void setDisplaySize(int width, int height) {
		initDisplayMode(USE_GUI_PRIMITIVE, null);
		preview.resize(width, height);
	}

	public void setDisplayFullScreen(boolean fullScreen) {
	}

	public void setVisible(boolean visible) {
	}

	/** Draws a picture of the asked size (160x120 when none is asked) and encodes it. */
	public byte[] getSnapshot(String imageType) throws MediaException {
		int width = number(imageType, "width=", 160);
		int height = number(imageType, "height=", 120);
		String format = imageType != null && imageType.indexOf("encoding=jpeg") >= 0 ? "jpg" : "png";
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		for (int y = 0; y < height; y++) {
			g.setColor(new Color(40, 80 + 120 * y / height, 160));
			g.drawLine(0, y, width, y);
		}
		g.setColor(Color.yellow);
		g.fillOval(width / 3, height / 3, width / 3, height / 3);
		g.setColor(Color.white);
		g.drawString("snapshot " + new java.util.Date(), 4, height - 6);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, format, out);
		} catch (IOException e) {
			throw new MediaException(e.getMessage());
		}
		return out.toByteArray();
	}

	private static int number(String text, String key, int otherwise) {
		int at = text == null ? -1 : text.indexOf(key);
		if (at < 0) {
			return otherwise;
		}
		int end = text.indexOf('&', at);
		return Integer.parseInt(text.substring(at + key.length(), end < 0 ? text.length() : end));
	}

	public void setRecordStream(OutputStream stream) {
		recordStream = stream;
	}

	public int setRecordSizeLimit(int size) {
		sizeLimit = size;
		return size;
	}

	/** Writes the Sun audio header (length unknown), then tone samples until stopped. */
	public void startRecord() {
		if (recorder == null && recordStream != null) {
			try {
				if (recorded == 0) {
					recordStream.write(new byte[] {0x2e, 0x73, 0x6e, 0x64, 0, 0, 0, 24, -1, -1, -1, -1, 0, 0, 0, 2, 0, 0, 0x1f, 0x40, 0, 0, 0, 1});
				}
			} catch (IOException e) {
				return;
			}
			recorder = new Thread(this);
			recorder.start();
		}
	}

	public void stopRecord() {
		recorder = null;
	}

	public void commit() throws IOException {
		stopRecord();
		recordStream.flush();
	}

	/** The viewfinder, or a played video's picture: a moving picture, repainted while the player runs. */
	final class Preview extends CustomItem {

		private int width = 160;
		private int height = 120;

		Preview() {
			super(null);
		}

		/** Paints again after the player's state changed. */
		void show() {
			repaint();
		}

		void resize(int width, int height) {
			this.width = width;
			this.height = height;
			setPreferredSize(width, height);
		}

		protected int getMinContentWidth() {
			return 16;
		}

		protected int getMinContentHeight() {
			return 16;
		}

		protected int getPrefContentWidth(int h) {
			return width;
		}

		protected int getPrefContentHeight(int w) {
			return height;
		}

		protected void paint(Graphics g, int w, int h) {
			long now = System.currentTimeMillis();
			g.setColor(0x204080);
			g.fillRect(0, 0, w, h);
			g.setColor(0xffff00);
			int x = (int) (now / 20 % Math.max(1, w));
			g.fillArc(x - 10, h / 2 - 10, 20, 20, 0, 360);
			g.setColor(0xffffff);
			g.drawString((media != null ? "video" : "camera") + (state == STARTED ? "" : " (off)"), 2, 2, Graphics.TOP | Graphics.LEFT);
			if (state == STARTED) {
				repaint();
			}
		}
	}
}
