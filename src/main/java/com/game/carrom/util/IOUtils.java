/*
 * Persists one high-score integer in private shared preferences. Call initialize and setPrefParam
 * first, because both methods rely on the stored context, file name and key.
 */
package com.game.carrom.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IOUtils {

	private Context context;
	public static final IOUtils instance = new IOUtils();
	private String prefName;
	private String scoreTag;

	public void initialize(Context context) {
		this.context = context;
	}

	public void setPrefParam(String prefName, String scoreTag) {
		this.prefName = prefName;
		this.scoreTag = scoreTag;
	}

	public void saveHighScore(int highScore) {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(scoreTag, highScore);
		// commit writes synchronously; its success result is ignored.
		editor.commit();
	}

	public int loadHighScore() {
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Returns 0 when no score has been saved yet.
		return preferences.getInt(scoreTag, 0);
	}

}
