package com.talsarel.DoorsAndRoomsZero;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in, for the Robolectric host, for the game's native isVongleComplete(): the game's C++ library is
 * not in this project. It counts the calls.
 */
@Implements(DoorsAndRoomsZero.class)
public class ShadowDoorsAndRoomsZero extends ShadowActivity {

	static int completions;

	@Implementation
	protected static void isVongleComplete() {
		completions++;
	}
}
