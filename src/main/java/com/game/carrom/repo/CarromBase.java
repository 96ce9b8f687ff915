/*
 * Gives each board element the shared dimension object and image cache, and passes theme and
 * layout listeners on to the ThemesButton singleton.
 */
package com.game.carrom.repo;

import com.game.carrom.screen.ThemesButton;
import com.game.carrom.util.ImageCache;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeListener;
import com.game.carrom.v2.ui.Theme;

/**
 * 
 * Base class giving access to the shared board dimensions, image cache and theme
 *
 */
public abstract class CarromBase {
	
	protected BoardDimension dimension = BoardDimension.instance;
	
	protected ImageCache imageCache = ImageCache.instance;
	
	protected CarromBase() {}
	
	protected void registerThemeChangeListener(ThemeChangeListener themeChangeListener) {
		ThemesButton.instance.registerThemeChangeListener(themeChangeListener);
	}
	
	protected void registerSizeChangeListener(LayoutChangeListener sizeChangeListener) {
		ThemesButton.instance.registerSizeChangeListener(sizeChangeListener);
	}
	
	/**
	 * Looked up on each call, so a theme set later in GlobalConfig is seen right away.
	 */
	public Theme getTheme() {
		return GlobalConfig.instance.getTheme();
	}

}
