/*
 * Checks that in-app item codes stay null until SetingInappCode fills the table for the current
 * store, which must be the Play Store, with MAXINAPPCOUNT codes, and that an index past the table
 * throws.
 */
package com.talsarel.DoorsAndRoomsZero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Runs outside Robolectric: this class loader's copy of the static code tables is used by no other test.
 */
public class SingletonTest {

	@Test
	public void inappCodesAreThoseOfTheCurrentStoreOnceSet() {
		Singleton singleton = Singleton.shared();
		assertNull(singleton.getInappCode(0));

		singleton.SetingInappCode();

		assertEquals(Singleton.PLAYSTORE, singleton.getStore());
		String[] codes = new String[Singleton.MAXINAPPCOUNT];
		for (int i = 0; i < codes.length; i++)
			codes[i] = singleton.getInappCode(i);
		assertArrayEquals(new String[] {"150806_cp1", "150806_cp2", "150806_cp3", "150806_cp4", "150806_cp5", "150806_cp6"}, codes);
		// MAXINAPPCOUNT is one past the last index: with the six codes above, index 6 is out of
		// range.
		try {
			singleton.getInappCode(Singleton.MAXINAPPCOUNT);
			fail("an item past the table has a code");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}
}
