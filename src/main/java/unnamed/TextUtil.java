/*
 * Stateless string helpers for markup removal, word filtering, splitting and date formatting;
 * stripUrls is built on split and drops empty words along the way.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Text helpers for the second server's messages and for media dates.
 */
final class TextUtil {
	/** Removes the formatting: ESC '[' … 'm' codes and tags such as &lt;font …&gt; or &lt;/b&gt;. */
	static String stripMarkup(String s) {
		// Copies characters one by one; a recognised code is skipped by jumping i to its closing
		// character.
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int end = -1;
			if (c == '\u001b' && i + 1 < s.length() && s.charAt(i + 1) == '[')
				end = s.indexOf('m', i);
			else if (c == '<' && i + 1 < s.length() && (s.charAt(i + 1) == '/' || Character.isLowerCase(s.charAt(i + 1))))
				end = s.indexOf('>', i);
			// With no closing 'm' or '>' the opening character is kept and scanning goes on after
			// it.
			if (end < 0)
				out.append(c);
			else
				i = end;
		}
		return out.toString();
	}

	/** Removes the words that start with "http://" or "www.". */
	static String stripUrls(String s) {
		// Splitting with no limit drops empty pieces, so runs of spaces become one space in the
		// output; the prefixes below are matched case-sensitively.
		String[] words = split(s, " ", -1);
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < words.length; i++) {
			if (!words[i].startsWith("http://") && !words[i].startsWith("www."))
				out.append(out.length() > 0 ? " " : "").append(words[i]);
		}
		return out.toString();
	}

	/** The non-empty pieces between separators; with limit > 0 at most limit pieces. */
	static String[] split(String s, String sep, int limit) {
		Vector v = new Vector();
		int i;
		// Stops once one slot is left for the limit, so the last piece keeps the rest, separators
		// included: split("a,,b", ",", 2) gives "a" and ",b". A limit of 1 returns the whole
		// string, and any limit below 1 never matches and splits fully.
		while ((i = s.indexOf(sep)) >= 0 && v.size() + 1 != limit) {
			// Empty pieces, such as the one between two adjacent separators, are skipped.
			if (i > 0)
				v.addElement(s.substring(0, i));
			s = s.substring(i + sep.length());
		}
		if (s.length() > 0)
			v.addElement(s);
		String[] pieces = new String[v.size()];
		v.copyInto(pieces);
		return pieces;
	}

	/** "d/m/yyyy hh:mm" of a time in milliseconds. */
	static String formatDateTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		int minute = cal.get(Calendar.MINUTE);
		// Calendar months count from 0, hence the +1. Only the minute is zero-padded, so hour 9
		// and minute 7 give "9:07"; the time zone is Calendar's default.
		return cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR) + " "
				+ cal.get(Calendar.HOUR_OF_DAY) + ":" + (minute < 10 ? "0" : "") + minute;
	}
}
