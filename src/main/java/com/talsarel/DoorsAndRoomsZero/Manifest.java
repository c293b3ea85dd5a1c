/*
 * Names this package's C2D_MESSAGE permission for use from code.
 */
package com.talsarel.DoorsAndRoomsZero;

public final class Manifest{
	public static final class permission{
		public static final String C2D_MESSAGE="com.talsarel.DoorsAndRoomsZero.permission.C2D_MESSAGE";
	}
}
