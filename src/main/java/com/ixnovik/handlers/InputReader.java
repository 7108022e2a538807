/*
 * Static snapshot of the latest touch event; clearValues resets every field to zero or false.
 */
package com.ixnovik.handlers;

public class InputReader {

	public static int x, y, dragX, dragY;
	public static boolean isTouchUp, isTouchDown, isDragged;

	public static void clearValues() {
		x = y = 0;
		dragX = dragY = 0;
		isTouchUp = false;
		isDragged = false;
		isTouchDown = false;
	}

}
