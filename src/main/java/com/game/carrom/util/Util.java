/*
 * Geometry helpers on coin centers: Euclidean distance, a circle-overlap test, and a direction
 * angle. The Coin overloads delegate to the float versions.
 */
package com.game.carrom.util;

import com.game.carrom.domain.Coin;

public class Util {

	public static float dist(float x1, float y1, float x2, float y2) {
		float dy = (y2 - y1);
		float dx = (x2 - x1);
		return (float) Math.sqrt((dy * dy) + (dx * dx));
	}

	public static float dist(Coin coin1, Coin coin2) {
		return dist(coin1.xCen, coin1.yCen, coin2.xCen, coin2.yCen);
	}

	public static float dist(Coin coin1, float x2, float y2) {
		return dist(coin1.xCen, coin1.yCen, x2, y2);
	}

	public static boolean intersects(Coin coin1, Coin coin2, float dist) {
		return intersects(coin1.xCen, coin1.yCen, coin2.xCen, coin2.yCen, dist);
	}

	public static boolean intersects(Coin coin1, float x, float y, float dist) {
		return intersects(coin1.xCen, coin1.yCen, x, y, dist);
	}

	/**
	 * Compares squared lengths to avoid a square root, and touching counts as intersecting: for
	 * (0,0) and (3,4) with radius 5, 25 <= 25 gives true.
	 */
	public static boolean intersects(float x1, float y1, float x2, float y2, float radius) {
		float x = x2 - x1;
		float y = y2 - y1;
		return ((x * x) + (y * y)) <= (radius * radius);
	}

	/**
	 * Returns radians in (-π, π], measured from the +x axis toward +y; equal points give 0.
	 */
	public static double slope(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return Math.atan2(dy, dx);
	}

}
