/*
 * Edits buddies and groups only through the keypad and checks the Ola list after each step with
 * waitRows. The same keys after MENU and '2' act by the kind of row selected: '3' moves a buddy
 * but renames a group, and '4' deletes either one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs: a buddy's alias (54); remove, add and move a buddy; add, rename and delete a group (15-20). */
public class BuddyEditTest {

	/** The rows of the Ola list as shown, the selected one starred. */
	static String rows() {
		MediaListModel m = MainCanvas.olaPanel.getChatModel();
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < m.count(); i++) {
			// Each row is its label followed by '|', and the selected row is prefixed with '*', so
			// "*Friends(0/2)|binh|" means Friends is selected.
			b.append(i == m.selectedIndex ? "*" : "").append(m.getItem(i).label).append('|');
		}
		return b.toString();
	}

	static void waitRows(final String expected) throws Exception {
		// The rows must match and MainCanvas.activeScreen must be null, so a check never passes
		// while that screen is still set.
		Phone.waitFor("rows " + expected, () -> rows().equals(expected) && MainCanvas.activeScreen == null);
	}

	@Test
	public void buddiesAndGroupsAreEditedThroughTheActionsMenu() throws Exception {
		Phone.start("buddyedit");
		Phone.login("an", "secret1");
		waitRows("*Friends(0/2)|binh|chi|Family(0/0)|");
		// FIRE on binh and then '4' open the alias box for him.
		Phone.press(Phone.DOWN, Phone.FIRE, '4');
		Phone.waitFor("the alias box", () -> Phone.dialog().equals(AppContext.getInstance().labelSetAliasFor + " binh"));
		Phone.press(Phone.FIRE);
		Phone.type("Bee");
		Phone.press(Phone.MENU);
		// The alias replaces the label and the selection stays on it.
		waitRows("Friends(0/2)|*Bee|chi|Family(0/0)|");
		Phone.press(Phone.DOWN, Phone.MENU, '2', '4');
		assertEquals(AppContext.getInstance().msgConfirmDeleteNick + " chi?", Phone.dialog());
		Phone.press(Phone.MENU);
		// After the delete, the selection lands on Family and Friends counts 1.
		waitRows("Friends(0/1)|Bee|*Family(0/0)|");
		// '2' and '1' on Family add a buddy to that group.
		Phone.press(Phone.MENU, '2', '1', Phone.FIRE);
		Phone.type("chi");
		Phone.press(Phone.MENU);
		waitRows("Friends(0/1)|Bee|*Family(0/1)|chi|");
		// On chi, '2', '3' and MENU move him back to Friends.
		Phone.press(Phone.DOWN, Phone.MENU, '2', '3', Phone.MENU);
		waitRows("Friends(0/2)|Bee|chi|*Family(0/0)|");
		Phone.press(Phone.MENU, '2', '2', Phone.FIRE);
		Phone.type("Work");
		Phone.press(Phone.MENU);
		waitRows("Friends(0/2)|Bee|chi|*Family(0/0)|Work(0/0)|");
		Phone.press(Phone.DOWN, Phone.MENU, '2', '3', Phone.FIRE);
		Phone.type("Office");
		Phone.press(Phone.MENU);
		waitRows("Friends(0/2)|Bee|chi|Family(0/0)|*Office(0/0)|");
		Phone.press(Phone.MENU, '2', '4');
		assertEquals(AppContext.getInstance().msgConfirmDeleteGroup + " Office?", Phone.dialog());
		Phone.press(Phone.MENU);
		waitRows("Friends(0/2)|Bee|chi|*Family(0/0)|");
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.MENU, '2', '4');
		// Friends still has buddies, so deleting it is refused with a message instead of a
		// confirmation.
		assertEquals(AppContext.getInstance().msgCannotDeleteNotEmptyGroup, Phone.dialog());
	}
}
