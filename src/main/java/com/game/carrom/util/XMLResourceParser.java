/*
 * Wraps the resources and preferences of the context stored by initialize, which must run before
 * any other method. It converts between dp and px using the screen's horizontal physical dpi,
 * reads typed resource values, and builds sprite info from a typed-array description. It also
 * saves and restores the hitter-guide, hitter and coin-set choices between GlobalConfig and shared
 * preferences.
 */
package com.game.carrom.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.game.carrom.domain.CoinSetEnum;
import com.game.carrom.domain.HitterEnum;
import com.game.carrom.domain.HitterGuideEnum;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.GlobalConfig;

public class XMLResourceParser {

	private Context context;
	public static final XMLResourceParser instance = new XMLResourceParser();
	/**
	 * Fallback that getResourceId returns when item 1 of a sprite array is not a resource.
	 */
	int defIndex = -1;

	public void initialize(Context context) {
		this.context = context;
	}

	/**
	 * Uses the physical xdpi rather than the density bucket: with xdpi 320, 10 dp gives 10 × (320
	 * / 160) = 20 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Inverse of dpToPx; with xdpi 240, 3 px gives round(3 / 1.5) = 2. Rounding in both directions
	 * means a round trip may not return the starting value.
	 */
	public int pxToDp(int px) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	public float loadDimension(int id) {
		return context.getResources().getDimension(id);
	}

	public int loadInteger(int id) {
		return context.getResources().getInteger(id);
	}

	public float loadStringAsFloat(int id) {
		String value = context.getResources().getString(id);
		// Throws NumberFormatException if the string resource is not a number.
		return Float.parseFloat(value);
	}

	public TypedArray loadTypedArray(int id) {
		return context.getResources().obtainTypedArray(id);
	}

	public String loadString(int id) {
		return context.getResources().getString(id);
	}

	/**
	 * Expects item 0 to be a name (read and discarded), item 1 the image resource, and items 2 and
	 * 3 the rows and columns, each defaulting to 1. The sheet is requested at cols × scale by rows
	 * × scale, so scale is the per-cell size: 4 columns, 2 rows and scale 50 give 200 × 100.
	 */
	public SpriteInfo loadSprite(int id, float scale) {
		TypedArray spriteArray = context.getResources().obtainTypedArray(id);
		spriteArray.getString(0);
		int res = spriteArray.getResourceId(1, defIndex);
		int rows = spriteArray.getInteger(2, 1);
		int cols = spriteArray.getInteger(3, 1);
		spriteArray.recycle();
		Bitmap image = ImageCache.instance.getCachedImage(res, (cols * scale), (rows * scale));
		return new SpriteInfo(image, rows, cols, scale);
	}

	/**
	 * Enum names are stored so that loadPref can turn them back into constants with valueOf.
	 */
	public void savePref() {
		SharedPreferences pref = context.getSharedPreferences(CarromConstants.CARROM_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(CarromConstants.HITTER_GUIDE_TYPE, GlobalConfig.instance.getHitterGuide().name());
		editor.putString(CarromConstants.HITTER_TYPE, GlobalConfig.instance.getHitter().name());
		editor.putString(CarromConstants.COIN_SET_TYPE, GlobalConfig.instance.getCoinSet().name());
		editor.commit();
	}

	/**
	 * Falls back to SMALL and POLYGON when nothing is stored. valueOf throws
	 * IllegalArgumentException if a stored name matches no constant.
	 */
	public void loadPref() {
		SharedPreferences pref = context.getSharedPreferences(CarromConstants.CARROM_PREF, Context.MODE_PRIVATE);
		String val = pref.getString(CarromConstants.HITTER_GUIDE_TYPE, HitterGuideEnum.SMALL.name());
		GlobalConfig.instance.setHitterGuide(HitterGuideEnum.valueOf(val));

		val = pref.getString(CarromConstants.HITTER_TYPE, HitterEnum.POLYGON.name());
		GlobalConfig.instance.setHitter(HitterEnum.valueOf(val));
		pref.getString(CarromConstants.COIN_SET_TYPE, CoinSetEnum.SET_1.name());
	}

}
