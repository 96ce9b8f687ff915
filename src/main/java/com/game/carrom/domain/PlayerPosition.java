package com.game.carrom.domain;

/**
 * A seat at the board. angle is the hitter's rest angle in degrees (y grows downwards), on the
 * player's side of the striker; arrowIndex is the seat's column in the arrow sprite.
 */
public enum PlayerPosition {

	/**
	 * With y downwards, 90 points down and 0 points right, so each angle faces its own seat.
	 */
	BOTTOM(90, 0),
	RIGHT(0, 1),
	TOP(270, 2),
	LEFT(180, 3);

	public final int angle;
	public final int arrowIndex;

	PlayerPosition(int angle, int arrowIndex) {
		this.angle = angle;
		this.arrowIndex = arrowIndex;
	}
}
