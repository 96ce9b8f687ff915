package com.game.carrom.v2.ui;

/**
 * <p>
 * Layout 2 for Carrom Board
 * </p>
 */
public class LayoutTwo implements Layout {

	@Override
	public void positionPlayBoard() {

	}

	@Override
	public void positionScoreBoard() {

	}

	@Override
	public void positionBoard() {

	}

}
