/*
 * Callback for objects that react to a LayoutChangeEvent.
 */
package com.game.carrom.util;

public interface LayoutChangeListener {

	void onLayoutChangeEvent(LayoutChangeEvent layoutChangeEvent);
}
