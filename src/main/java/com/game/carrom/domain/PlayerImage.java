/*
 * Pairs two pictures for a player's marker on the board border: a type icon, and an arrow cut from
 * a sprite sheet by a source rectangle and scaled into its destination rectangle. The setters swap
 * either picture, and drawing is split in two so PlayerPool can draw the arrow for the current
 * player alone.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class PlayerImage {

	private Bitmap playerTypeSprite;
	private Rect playerTypeSrcRect;
	private RectF playerTypeDstRectF;

	private Bitmap arrowSprite;
	private Rect arrowSrcRect;
	private RectF arrowDstRectF;

	public PlayerImage(Bitmap playerTypeSprite, Rect playerTypeSrcRect, RectF playerTypeDstRectF, Bitmap arrowSprite, Rect arrowSrcRect, RectF arrowDstRectF) {
		this.playerTypeSprite = playerTypeSprite;
		this.playerTypeSrcRect = playerTypeSrcRect;
		this.playerTypeDstRectF = playerTypeDstRectF;
		this.arrowSprite = arrowSprite;
		this.arrowSrcRect = arrowSrcRect;
		this.arrowDstRectF = arrowDstRectF;
	}	
	
	public void setPlayerTypeImage(Bitmap playerTypeSprite, Rect playerTypeSrcRect, RectF playerTypeDstRectF) {
		this.playerTypeSprite = playerTypeSprite;
		this.playerTypeSrcRect = playerTypeSrcRect;
		this.playerTypeDstRectF = playerTypeDstRectF;
	}

	public void setArrowImage(Bitmap arrowSprite, Rect arrowSrcRect, RectF arrowDstRectF) {
		this.arrowSprite = arrowSprite;
		this.arrowSrcRect = arrowSrcRect;
		this.arrowDstRectF = arrowDstRectF;
	}

	public void draw(Canvas canvas) {
		// Only the destination's top-left corner is used, so the icon keeps its own bitmap size.
		canvas.drawBitmap(playerTypeSprite, playerTypeDstRectF.left, playerTypeDstRectF.top, null);
	}
	
	public void drawArrow(Canvas canvas) {
		canvas.drawBitmap(arrowSprite, arrowSrcRect, arrowDstRectF, null);
	}

}
