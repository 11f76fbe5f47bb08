/*
 * Reads every String field of AppContext by reflection for both languages and fails on any null,
 * then checks that the login label differs between the two.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Test;

/** Rule: each language fills every slot of the one text table, and the switch changes the texts. */
public class TextTableTest {

	@Test
	public void bothLanguagesFillEverySlot() throws Exception {
		AppContext.setLanguage(0);
		AppContext vietnamese = AppContext.getInstance();
		// Both instances are kept, so the final comparison means something only if getInstance
		// returns a separate table for each language.
		AppContext.setLanguage(1);
		AppContext english = AppContext.getInstance();
		for (Field f : AppContext.class.getDeclaredFields()) {
			if (f.getType() == String.class) {
				assertNotNull("Vietnamese " + f.getName(), f.get(vietnamese));
				assertNotNull("English " + f.getName(), f.get(english));
			}
		}
		assertFalse(english.btnLogin.equals(vietnamese.btnLogin));
	}
}
