/*
 * Contract for positioning the play board, score board and board.
 */
package com.game.carrom.v2.ui;

public interface Layout {

	void positionPlayBoard();

	void positionScoreBoard();

	void positionBoard();

}
