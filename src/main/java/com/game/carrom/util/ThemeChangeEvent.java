/*
 * Carries a theme change to listeners: the event source plus optional old and new themes. Both
 * themes start null, and the two-argument constructor sets only the new one.
 */
package com.game.carrom.util;

import com.game.carrom.v2.ui.Theme;

import java.util.EventObject;

public class ThemeChangeEvent extends EventObject {

	Theme oldTheme;
	Theme newTheme;

	public ThemeChangeEvent(Object source) {
		super(source);
	}

	public ThemeChangeEvent(Object source, Theme newTheme) {
		super(source);
		this.newTheme = newTheme;
	}

	public Theme getOldTheme() {
		return oldTheme;
	}

	public void setOldTheme(Theme oldTheme) {
		this.oldTheme = oldTheme;
	}

	public Theme getNewTheme() {
		return newTheme;
	}

	public void setNewTheme(Theme newTheme) {
		this.newTheme = newTheme;
	}

}
