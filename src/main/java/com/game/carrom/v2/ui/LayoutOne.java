package com.game.carrom.v2.ui;

/**
 * <p>
 * Layout 1 for Carrom Board
 * </p>
 */
public class LayoutOne implements Layout {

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
