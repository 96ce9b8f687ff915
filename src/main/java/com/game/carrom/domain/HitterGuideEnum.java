/*
 * Two sizes of hitter guide: small and large.
 */
package com.game.carrom.domain;

public enum HitterGuideEnum {
	SMALL, LARGE
}
