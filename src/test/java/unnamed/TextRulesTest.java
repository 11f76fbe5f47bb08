/*
 * Checks two text rules directly. Emoticons.replaceEmoticons is called with nothing running, while
 * Fonts.wrap is checked only after Phone.start has brought the program up, since it measures text
 * with Fonts.normal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Rules: emoticon codes in chat text (Emoticons.replaceEmoticons) and line wrapping (Fonts.wrap). */
public class TextRulesTest {

	@Test
	public void emoticonCodesAndWrapping() throws Exception {
		// Longer codes first (":))" before ":)", ">:D<" before ":D"), a blank on each side unless
		// at an edge or already there, upper and lower case, and a blank before a "|n" marker.
		assertEquals("hi |000 x |003 ok |000", Emoticons.replaceEmoticons("hi:-)x :)) ok:)"));
		assertEquals("|002 |009 |001 x |nb", Emoticons.replaceEmoticons(">:D< :D :-p x|nb"));
		Phone.start("text");
		BaseStyle f = Fonts.normal;
		// At blanks, at '\n', inside a word too long for a line, and a code as wide as its icon.
		assertEquals("[aaa bbb, ccc]", Arrays.asList(Fonts.wrap("aaa bbb ccc", f.stringWidth("aaa bbb"), f)).toString());
		assertEquals("[ab, cd]", Arrays.asList(Fonts.wrap("ab\ncd", 200, f)).toString());
		// A word wider than the line is cut so that every piece fits; joining the pieces gives the
		// word back unchanged.
		String[] lines = Fonts.wrap("abcdefghij", f.stringWidth("abc"), f);
		assertEquals("abcdefghij", String.join("", lines));
		for (String line : lines) {
			assertTrue(line, f.stringWidth(line) <= f.stringWidth("abc"));
		}
		// With room for "ab " plus 41 more, |002 stays on the first line and "cd" wraps.
		assertEquals("[ab |002, cd]", Arrays.asList(Fonts.wrap("ab |002 cd", f.stringWidth("ab ") + 41, f)).toString());
	}
}
