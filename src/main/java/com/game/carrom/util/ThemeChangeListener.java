/*
 * Callback for objects that react to a ThemeChangeEvent.
 */
package com.game.carrom.util;

public interface ThemeChangeListener {

	void onThemeChangeEvent(ThemeChangeEvent themeChangeEvent);
}
