package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job: chat history: the days with a buddy, a day's page, and the chat window's older messages. */
public class HistoryTest {

	@Test
	public void history() throws Exception {
		Phone.start("history");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		binh.send(14, 7, "an", 8, "old line");
		Thread.sleep(800);
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT);
		ChatTest.shot("h0");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.UP);
		ChatTest.shot("h1");
		Phone.press(Phone.FIRE);
		Thread.sleep(500);
		ChatTest.shot("h2");
		Phone.press(Phone.FIRE);
		Thread.sleep(500);
		ChatTest.shot("h3");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Thread.sleep(500);
		ChatTest.shot("h4");
	}
}
