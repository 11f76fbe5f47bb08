/*
 * init creates every style and derives the bar and text heights from them, so it must run before
 * any layout measures itself. The text helpers share one scanner, icon, which spots a "|0NN" code.
 * width and drawLine walk a string, measuring or drawing the plain runs between codes and adding
 * each emoticon. wrap uses width to split text into lines, which drawCenteredText then draws one
 * under another.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The text styles, one per name used, and the text helpers: wrapping and drawing of text in which
 * "|0NN" codes stand for emoticon NN.
 */
final class Fonts {
	/**
	 * init gives each of these names its own FontWrapper instance, and no two names share one.
	 */
	static BaseStyle normal, normalFont, body, bodyFont, regular, main, font, defaultStyle, textPainter;
	static BaseStyle bold, boldFont, highlight, highlightStyle;
	static BaseStyle titleFont, caption, captionFont, header, labelFont, menuFont;

	/** Creates the styles; bold, boldFont, highlight and highlightStyle draw bold. */
	static void init() {
		normal = new FontWrapper();
		normalFont = new FontWrapper();
		body = new FontWrapper();
		bodyFont = new FontWrapper();
		regular = new FontWrapper();
		main = new FontWrapper();
		font = new FontWrapper();
		defaultStyle = new FontWrapper();
		textPainter = new FontWrapper();
		titleFont = new FontWrapper();
		caption = new FontWrapper();
		captionFont = new FontWrapper();
		header = new FontWrapper();
		labelFont = new FontWrapper();
		menuFont = new FontWrapper();
		(bold = new FontWrapper()).setBold(true);
		(boldFont = new FontWrapper()).setBold(true);
		(highlight = new FontWrapper()).setBold(true);
		(highlightStyle = new FontWrapper()).setBold(true);
		// With a font height of 14 and an iconWidth of 16, barHeight becomes 18 and
		// commandBarHeight becomes 16 + 14 + 15 = 45.
		MainCanvas.barHeight = font.getHeight() + 4;
		Layout.commandBarHeight = MainCanvas.iconWidth + font.getHeight() + 15;
		Layout.textHeight = titleFont.getHeight();
	}

	/** The text without leading and trailing blanks; null stays null. */
	static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** The emoticon number of a "|0NN" code starting at i, or -1. */
	private static int icon(String s, int i) {
		// The code needs four characters starting at i, so a code that ends the string is still
		// found: "a|012" at i 1 gives 12, provided the table has more than 12 widths. A number
		// past the table, or a "|" not followed by "0", gives -1.
		if (i + 3 < s.length() && s.charAt(i) == '|' && s.charAt(i + 1) == '0'
				&& Character.isDigit(s.charAt(i + 2)) && Character.isDigit(s.charAt(i + 3))) {
			int id = Integer.parseInt(s.substring(i + 2, i + 4));
			return id < Emoticons.iconWidths.length ? id : -1;
		}
		return -1;
	}

	/** Width of a text, codes counted as their emoticons. */
	private static int width(BaseStyle style, String s) {
		int w = 0, start = 0;
		// i runs one past the end so that the last plain run gets measured. For "ab|001c", the
		// loop adds the width of "ab", then emoticon 1's width, skips past the code, and finally
		// adds the width of "c".
		for (int i = 0; i <= s.length(); i++) {
			int id = icon(s, i);
			if (id >= 0 || i == s.length()) {
				w += style.stringWidth(s.substring(start, i));
				if (id >= 0) {
					w += Emoticons.iconWidths[id];
					// Adding three plus the loop's own step moves i past the four-character code,
					// and start marks the first character after it.
					i += 3;
					start = i + 1;
				}
			}
		}
		return w;
	}

	/** Splits the text into lines no wider than width: at blanks, at '\n', and inside long words. */
	static String[] wrap(String s, int width, BaseStyle style) {
		Vector v = new Vector();
		String line = "";
		int start = 0;
		// null wraps like "" and gives a single empty line.
		if (s == null)
			s = "";
		// Each blank, each '\n' and the end of the text closes a word. The word joins the current
		// line while the joined line still fits; otherwise the line is stored and the word starts
		// the next one.
		for (int i = 0; i <= s.length(); i++) {
			if (i < s.length() && s.charAt(i) != ' ' && s.charAt(i) != '\n')
				continue;
			String word = s.substring(start, i);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && width(style, joined) > width) {
				v.addElement(line);
				joined = word;
			}
			line = joined;
			// A line that is still too wide, such as one long word, is cut at the longest prefix
			// that fits, keeping at least one character so the line always shortens. The remainder
			// is then tried again.
			while (line.length() > 1 && width(style, line) > width) {
				int n = line.length() - 1;
				while (n > 1 && width(style, line.substring(0, n)) > width)
					n--;
				v.addElement(line.substring(0, n));
				line = line.substring(n);
			}
			// A '\n' ends the line even when it is empty, so "a\n\nb" gives "a", "" and "b".
			if (i == s.length() || s.charAt(i) == '\n') {
				v.addElement(line);
				line = "";
			}
			start = i + 1;
		}
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}

	/** Draws one line from the top left, codes as emoticons; returns the line's height. */
	static int drawLine(BaseStyle style, Graphics g, String s, int x, int y, int anchor) {
		// The returned height is the larger of the font height and the tallest emoticon on the
		// line. x moves on by each drawn part and by what drawIcon returns.
		int h = style.getHeight(), start = 0;
		for (int i = 0; i <= s.length(); i++) {
			int id = icon(s, i);
			if (id >= 0 || i == s.length()) {
				String part = s.substring(start, i);
				style.drawText(g, part, x, y, 0);
				x += style.stringWidth(part);
				if (id >= 0) {
					x += Emoticons.drawIcon(g, id, x, y);
					if (Emoticons.iconHeights[id] > h)
						h = Emoticons.iconHeights[id];
					i += 3;
					start = i + 1;
				}
			}
		}
		return h;
	}

	static void drawText(BaseStyle style, Graphics g, String s, int x, int y, int anchor) {
		// The height that drawLine returns is dropped here.
		drawLine(style, g, s, x, y, anchor);
	}

	/** Wraps the text to w and draws it centred in the box vertically; anchor as in BaseStyle. */
	static void drawCenteredText(Graphics g, BaseStyle style, String s, int x, int y, int w, int h, int anchor) {
		String[] lines = wrap(s, w, style);
		int lineHeight = style.getHeight();
		// With h 60 and two lines of height 14, the text starts 16 below y; text taller than the
		// box starts above y.
		y += (h - lines.length * lineHeight) / 2;
		// Each line is drawn at x plus anchor times half the width: anchor 0 gives x, 1 the middle
		// of the box, and 2 its right edge.
		for (int i = 0; i < lines.length; i++)
			style.drawText(g, lines[i], x + anchor * w / 2, y + i * lineHeight, anchor);
	}
}
