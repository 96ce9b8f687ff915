package com.game.carrom.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A sprite sheet of rows x cols equal frames.
 */
public class SpriteInfo {

	public final Bitmap sprite;
	private final int rows;
	private final int cols;

	public SpriteInfo(Bitmap sprite, int rows, int cols, float scale) {
		this.sprite = sprite;
		this.rows = rows;
		this.cols = cols;
	}

	/** The part of the sheet that holds the frame at row, col. */
	public Rect getRectAt(int row, int col) {
		// Integer division: a 130-pixel-wide sheet with 4 columns gives 32-pixel frames, and the
		// last 2 pixels are never used.
		int w = sprite.getWidth() / cols;
		int h = sprite.getHeight() / rows;
		return new Rect(col * w, row * h, (col + 1) * w, (row + 1) * h);
	}
}
