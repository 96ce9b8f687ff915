/*
 * Names four categories of selectable game settings.
 */
package com.game.carrom.setting;

public enum SettingOptionType {
	HITTER_GUIDE, HITTER, COIN_SET, STRIKER
}
