package com.game.carrom.util;

import java.util.EventObject;

/**
 * Tells the listeners that the screen layout changed, so they rebuild their rects and images.
 */
public class LayoutChangeEvent extends EventObject {

	/**
	 * source is the object that raised the change; EventObject rejects null.
	 */
	public LayoutChangeEvent(Object source) {
		super(source);
	}
}
