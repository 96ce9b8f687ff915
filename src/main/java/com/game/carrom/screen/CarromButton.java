/*
 * Contract for an on-screen button: initialize places it and loads its image, draw paints it, and
 * isClicked hit-tests a touch.
 */
package com.game.carrom.screen;

import android.graphics.Canvas;

public interface CarromButton {
	
	public boolean isClicked(float x, float y);

	public void draw(Canvas canvas);

	public void initialize(float originXfromEdge, float originYfromEdge,
			float widthFactorOffset, float heightFactorOffset, float insetOffset, float width, float height, int imageResId);
}
