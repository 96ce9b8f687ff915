package com.game.carrom.domain;

/**
 * The hitter shapes: PolygonHitter and RoundHitter.
 */
public enum HitterEnum {
	POLYGON, ROUND
}
