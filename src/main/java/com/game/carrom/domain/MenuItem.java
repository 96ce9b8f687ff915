package com.game.carrom.domain;

/**
 * A help topic: resId is the string-array resource of its text.
 */
public class MenuItem {

	/**
	 * Set once; a resource id, not the text itself.
	 */
	public final int resId;

	public MenuItem(int resId) {
		this.resId = resId;
	}
}
