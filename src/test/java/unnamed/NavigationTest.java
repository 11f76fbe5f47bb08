/*
 * Checks key handling on the main screens with the chat window open. LEFT and RIGHT move through
 * the tabs and wrap round at both ends. The left soft key opens a page's menu; FIRE, RIGHT or a
 * digit opens a submenu, and LEFT closes the menu. A held * opens the log screen, and the log is
 * filled from several threads at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Rules: tabs change with left and right; the left soft key opens a page's menu and its submenus;
 * holding * opens the log.
 */
public class NavigationTest {

	static Layout page() {
		return MainCanvas.getDisplayedScreen();
	}

	@Test
	public void tabsMenuAndSubmenus() throws Exception {
		Phone.start("navigation");
		Phone.login("an", "secret1");
		Layout list = page();
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE);
		GameScreen chat = MainCanvas.chatWindow;
		assertSame(chat, page());
		// The tabs: buddy list, Yahoo, chats, then the chat window opened last; both ways round.
		Phone.press(Phone.RIGHT);
		// RIGHT from the chat window, the last tab, wraps round to the buddy list.
		assertSame(list, page());
		Phone.press(Phone.LEFT, Phone.LEFT);
		// From the list, LEFT goes back to the chat window, and a second LEFT reaches the chats
		// screen.
		assertEquals("currentChatNickScreen", page().getName());
		Phone.press(Phone.LEFT);
		assertEquals(ConnectForm.class, page().getClass());
		Phone.press(Phone.RIGHT, Phone.RIGHT);
		assertSame(chat, page());
		// The menu: Chat and Media; fire opens the Chat submenu, left closes the menu (no tab change).
		Phone.press(Phone.MENU);
		// menuState is 1 while the menu is open and 0 once it is closed.
		assertEquals(1, chat.menuState);
		assertSame(chat.chatCommand, chat.menu.items.get(0));
		assertSame(chat.menuCommand, chat.menu.items.get(1));
		Phone.press(Phone.FIRE);
		// The Chat submenu has six entries, and Send is the first.
		assertEquals(6, chat.menu.items.size());
		assertSame(GameScreen.getSendCommand(chat), chat.menu.items.get(0));
		Phone.press(Phone.LEFT);
		assertEquals(0, chat.menuState);
		assertSame(chat, page());
		// Right opens a submenu ("2" picks Media), and does nothing on a plain item.
		Phone.press(Phone.MENU, Phone.DOWN, Phone.RIGHT);
		assertSame(chat.smallPhotoItem, chat.menu.items.get(0));
		// The Media submenu's first entry is a plain item, so RIGHT leaves the menu open and
		// unchanged.
		Phone.press(Phone.RIGHT);
		assertEquals(1, chat.menuState);
		assertSame(chat.smallPhotoItem, chat.menu.items.get(0));
		Phone.press(Phone.LEFT, Phone.MENU, '2');
		assertSame(chat.smallPhotoItem, chat.menu.items.get(0));
		// Holding * opens the log screen, with the lines logged since the start.
		Phone.press('*');
		// One press followed by ten key repeats acts as holding the key.
		for (int i = 0; i < 10; i++) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyRepeated('*');
		}
		Phone.waitFor("the log screen", () -> Phone.current() instanceof LogScreen);
		LogScreen log = (LogScreen) Phone.current();
		String lines = "";
		for (int i = 0; i < log.size(); i++) {
			lines += ((StringItem) log.get(i)).getText();
		}
		assertTrue(lines, lines.contains("unnamed.ChatClient: "));
		// Lines logged from several threads at once all land, none lost or left empty.
		Thread[] threads = new Thread[4];
		int before = log.size();
		for (int i = 0; i < threads.length; i++) {
			(threads[i] = new Thread(() -> { for (int j = 0; j < 2000; j++) LogScreen.log("x"); })).start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// Four threads each log 2000 lines, so at least 8000 more entries must exist, and the last
		// one must not be null.
		assertTrue(log.size() >= before + 8000 && log.get(log.size() - 1) != null);
	}
}
