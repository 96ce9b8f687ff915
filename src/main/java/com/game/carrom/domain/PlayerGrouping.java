package com.game.carrom.domain;

/**
 * Every player on his own score board, or two teams sharing one board each.
 */
public enum PlayerGrouping {
	/**
	 * MainActivity sends name() in the intent, so the constant names are data.
	 */
	INDIVIDUAL, TEAM
}
