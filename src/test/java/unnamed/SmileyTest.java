/*
 * Opens binh's chat and picks an emoticon from the Smiley popup with the arrow keys. It checks
 * that the popup closes and that the input line holds the code, then sends it and reads the
 * message field on binh's side.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job: the chat window's Smiley panel puts the chosen emoticon's code into the input line, which sends it. */
public class SmileyTest {

	@Test
	public void chosenSmileyIsTypedAndSent() throws Exception {
		Phone.start("smiley");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE); // binh's chat window
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.FIRE); // Chat >, Media >, Smiley
		assertTrue(MainCanvas.chatWindow.popup.visible);
		Phone.press(Phone.RIGHT, Phone.DOWN, Phone.FIRE); // icon 1, a row down: 6
		assertFalse(MainCanvas.chatWindow.popup.visible);
		assertEquals(":-X", MainCanvas.chatWindow.inputField.getText());
		Phone.press(Phone.FIRE);
		// Field 8 of request 14 holds the message text that binh receives.
		assertEquals(":-X", ChatTest.text(binh.reply(14), 8));
	}
}
