/*
 * Holds one button's image and on-screen rectangle. initialize positions the rectangle and loads
 * the image, and it is the only method here that loads it, so it must run before draw.
 */
package com.game.carrom.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.game.carrom.util.ImageCache;

public class AbstractCarromButton implements CarromButton {

	private Bitmap buttonImage;
	String name;
	final RectF buttonRect = new RectF();
	
	protected AbstractCarromButton() {
		
	}
	
	public Bitmap getButtonImage() {
		return buttonImage;
	}

	public void setButtonImage(Bitmap buttonImage) {
		this.buttonImage = buttonImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public RectF getButtonRect() {
		return buttonRect;
	}
	
	@Override
	public boolean isClicked(float x, float y) {
		return buttonRect.contains(x, y);
	}

	/**
	 * Places the rect at the origin, shifts it by multiples of its own size, then pulls each side
	 * in by insetOffset; e.g. origin (10,20), size 100x50, factors (1,0) and inset 5 give
	 * (115,25,205,65).
	 */
	@Override
	public void initialize(float originXfromEdge, float originYfromEdge,
			float widthFactorOffset, float heightFactorOffset,
			float insetOffset, float width, float height, int imageResId) {
		buttonRect.set(originXfromEdge, originYfromEdge, originXfromEdge + width, originYfromEdge + height);		
		buttonRect.offset(widthFactorOffset * width, heightFactorOffset * height);
		buttonRect.inset(insetOffset, insetOffset);
		
		buttonImage = ImageCache.instance.getNewImage(imageResId, buttonRect);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(buttonImage, buttonRect.left, buttonRect.top, null);
	}	
}
