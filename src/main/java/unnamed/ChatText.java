/*
 * Lays out one chat message as wrapped lines, strips embedded media references into a MediaItem
 * shown as an icon, and paints the lines, icon and a selection marker. The constructor sets the
 * static lineHeight that measureLine and paintText read, so every instance uses the value left by
 * the most recently built one. paint is empty; drawing goes through paintText with a vertical
 * offset. reset advances the timer that limits how long the marker stays after selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ChatText extends Widget {
	private int iconId = 1;
	private BaseStyle style = Fonts.defaultStyle;
	public int type = 0;
	public ChatTip item = null;
	public int lineCount = 0;
	private int iconX;
	/**
	 * Shared by all instances; each constructor sets it to the font height plus 2.
	 */
	private static int lineHeight;
	private int textColor = 0;
	public Widget parent;
	private MediaItem media = null;
	private int blinkTicks = 0;
	public String[] lines;
	private int bgColor = -1;

	/**
	 * Returns the larger of lineHeight and the tallest emoticon in the line. For example, in
	 * "a|012b" the digits 1 and 2 give index 12 and iconHeights[12] is compared, then i skips past
	 * the code.
	 */
	private static int measureLine(String line) {
		int lineHeight = ChatText.lineHeight;
		final int len = line.length();
		for (int i = 0; i < len; ++i) {
			if (i >= len - 1)
				continue;
			// emoticon codes look like "|0NN"
			if (line.charAt(i) == '|' && i < len - 3
					&& line.charAt(i) == '|' && line.charAt(i + 1) == '0' && line.charAt(i + 2) >= '0'
					&& line.charAt(i + 2) <= '9' && line.charAt(i + 3) >= '0' && line.charAt(i + 3) <= '9') {
				int value = Integer.parseInt(String.valueOf("") + String.valueOf(line.charAt(i + 2)) + String.valueOf(line.charAt(i + 3)));
				i += 3;
				if (lineHeight < Emoticons.iconHeights[value])
					lineHeight = Emoticons.iconHeights[value];
			}
		}
		return lineHeight;
	}

	public final void paintText(Graphics graphics, int by) {
		// The highlight is used only when both this text and its parent are selected. Otherwise a
		// bgColor of 0xFFFFFFFF means no background is filled.
		if (isSelected() && parent.isSelected())
			MainCanvas.drawVerticalGradient(graphics, posX, posY + by, width, height, 55, 40);
		else if (bgColor != 0xFFFFFFFF) {
			graphics.setColor(bgColor);
			graphics.fillRect(posX, posY + by, width, height);
		}

		BaseStyle style = this.style;

		if (isSelected() && parent.isSelected()) {
			style = Fonts.highlightStyle;
			this.style.setColor(0xffffff);
		} else {
			style.setColor(textColor);
		}

		if (media != null) {
			Emoticons.drawSmiley(graphics, iconId, iconX, posY + height + by, 36);
		}

		final int selY = posY + by;
		int offset = 0;
		// Each line advances by the height it was drawn at, but never by less than lineHeight.
		for (int i = 0; i < lines.length; ++i) {
			int lineH = Fonts.drawLine(style, graphics, lines[i], posX, selY + offset, 0);
			if (lineH < lineHeight)
				lineH = lineHeight;
			offset += lineH;
		}

		// The marker needs an item and a running blink count, which setSelected starts and reset
		// ends.
		if (isSelected() && parent.isSelected() && item != null && blinkTicks > 0)
			Emoticons.drawSmiley(graphics, -12, posX + width / 2, posY + height + by - 2, 33);
	}

	public ChatText(final String text, int color, int bg, BaseStyle base, int textWidth, Widget parent, int type) {
		String message = text;
		if (message != null && message.length() != 0) {
			String str = "";
			// media references are embedded as ESC, the media id and '#'
			char code = "\u001b[".charAt(0);
			// Every ESC starts a reference running to the next '#' or the end of the text, and
			// those characters are dropped from the shown text. A later reference replaces an
			// earlier one, and an empty id clears media. For example, "look", ESC, "xP1#" keeps
			// "look" with id xP1, type 1 and icon -14.
			for (int i = 0; i < message.length(); ++i) {
				if (message.charAt(i) == code) {
					++i;
					String pictureId = "";
					while (i < message.length() && message.charAt(i) != '#') {
						pictureId = new StringBuffer(pictureId).append(message.charAt(i)).toString();
						++i;
					}
					if (pictureId.length() > 0) {
						media = new MediaItem();
						media.setMediaId(pictureId);
						if (media.getType() == 1)
							iconId = -14;
						else if (media.getType() == 2)
							iconId = -15;
						else if (media.getType() == 3)
							iconId = -16;
						else
							iconId = -17;
					} else
						media = null;
				} else
					str = new StringBuffer(str).append(message.charAt(i)).toString();
			}
			message = str;
		}
		this.type = type;
		this.parent = parent;
		style = base;
		lines = Fonts.wrap(message, textWidth, base);
		if (media != null) {
			// iconX holds an x position two pixels after the last line, pulled back so the
			// 16-pixel icon fits: with textWidth 100, x 0 and a 95-pixel line, 97 becomes 83.
			iconX = posX + base.stringWidth(lines[lines.length - 1]) + 2;
			if (iconX + 16 >= posX + textWidth)
				iconX = posX + textWidth - 17;
		}
		lineCount = lines.length;
		lineHeight = base.getHeight() + 2;
		// Height is summed per line from measureLine, so lines holding taller emoticons make the
		// widget taller.
		height = 0;
		for (int i = 0; i < lines.length; ++i)
			height += measureLine(lines[i]);

		textColor = 0;
		width = textWidth;
		bgColor = bg;
	}

	public final void paint(Graphics g) {
	}

	public final void onKeyPressed(int keyCode) {
	}

	public final void reset() {
		// setSelected(true) starts the count at 1 and each call adds one. When it reaches 200,
		// after 199 calls, it stops and the chat window is repainted so the marker goes away.
		if (blinkTicks > 0)
			++blinkTicks;
		if (blinkTicks == 200) {
			blinkTicks = 0;
			MainCanvas.chatWindow.repaint();
		}
	}

	public final void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected)
			blinkTicks = 1;
	}

	public final String getName() {
		return "chatText";
	}

	public final MediaItem getMediaItem() {
		return media;
	}

	public final void onPointerPressed(int x, int y) {
	}

	public final void onPointerReleased(int x, int y) {
	}
}
