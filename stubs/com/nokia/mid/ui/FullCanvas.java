/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves. It holds only what
 * the game calls: a canvas that takes the whole screen, and the Nokia key codes it names.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	public static final int KEY_UP_ARROW = -1;
	public static final int KEY_DOWN_ARROW = -2;
	public static final int KEY_LEFT_ARROW = -3;
	public static final int KEY_RIGHT_ARROW = -4;
	/** The centre (select) key. */
	public static final int KEY_SOFTKEY3 = -5;
	/** The left soft key. */
	public static final int KEY_SOFTKEY1 = -6;
	/** The right soft key. */
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
