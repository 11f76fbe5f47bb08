/*
 * The four text lines are built once, in the constructor. paint draws the avatar centred, then the
 * wrapped lines, and records contentHeight. navigate bounds scroll using the contentHeight from
 * the last paint.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A user's profile, the reply to request 11: avatar, nick, full name, birthday and status message.
 * Its Back closes the tab.
 */
public class ProfileScreen extends Layout implements Action {
	private Image avatar;
	String[] lines;
	/** How far Up / Down have moved the profile up (0 or negative), and its drawn height. */
	int scroll;
	private int contentHeight;

	public ProfileScreen(String user, String fullName, String status, long birthday, byte[] avatar) {
		layoutType = 1;
		// A profile without a picture comes with no avatar bytes.
		if (avatar != null && avatar.length > 0)
			this.avatar = Image.createImage(avatar, 0, avatar.length);
		Calendar cal = Calendar.getInstance();
		// birthday is milliseconds since the epoch, read in the default time zone. Calendar months
		// start at 0, hence the +1. There is no zero padding, so 5 March 1990 shows as 5/3/1990.
		cal.setTime(new Date(birthday));
		lines = new String[] { AppContext.getInstance().labelOlaNick + " " + user,
				AppContext.getInstance().labelFullName + " " + fullName,
				AppContext.getInstance().labelBirthday + " " + cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR),
				AppContext.getInstance().labelStatusMessageColon + " " + status };
		addMenuItem(new ActionItem(AppContext.getInstance().btnBack, this));
	}

	protected void paint(Graphics g) {
		super.paint(g);
		int y = top + 5 + scroll;
		if (avatar != null) {
			g.drawImage(avatar, left + width / 2, y, Graphics.TOP | Graphics.HCENTER);
			y += avatar.getHeight() + 5;
		}
		Fonts.normal.setColor(0);
		for (int i = 0; i < lines.length; i++) {
			String[] wrapped = Fonts.wrap(lines[i], width - 10, Fonts.normal);
			for (int j = 0; j < wrapped.length; j++)
				y += Fonts.drawLine(Fonts.normal, g, wrapped[j], left + 5, y, 0);
		}
		// scroll is taken back out, so the height stays the same wherever the view is scrolled. It
		// includes a 5-pixel bottom margin.
		contentHeight = y + 5 - scroll - top;
	}

	/** Up and Down scroll a profile taller than the room above the tab strip by a line. */
	protected void navigate(int key) {
		// Example: 200 pixels of room and content 260 give room -60, so Down stops at scroll -60.
		// Content 150 gives room 50, and min(0, 50) keeps scroll at 0.
		int room = height - commandBarHeight - contentHeight;
		if (key == -1) {
			scroll = Math.min(0, scroll + Fonts.normal.getHeight());
		} else if (key == -2) {
			scroll = Math.max(Math.min(0, room), scroll - Fonts.normal.getHeight());
		}
		repaint();
	}

	/** Back. */
	public void run() {
		MainCanvas.closeProfile();
	}
}
