/*
 * Holds the score boards for the current game: one per player when playing individually and two
 * when playing in teams. Each board takes the next layout slot from scoreBoardTypes, in order.
 * reset, draw and layout events are passed on to every board.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;

public class ScoreBoards extends CarromBase implements LayoutChangeListener {

	private ComponentType[] scoreBoardTypes = new ComponentType[] { ComponentType.SCORE_BOARD_1,
			ComponentType.SCORE_BOARD_2, ComponentType.SCORE_BOARD_3, ComponentType.SCORE_BOARD_4 };

	public static final ScoreBoards instance = new ScoreBoards();

	public ScoreBoards() {
		init();
	}

	private ScoreBoard[] scoreBoards;

	/**
	 * Reads the player count and grouping at call time; with any grouping other than INDIVIDUAL or
	 * TEAM the array is left unchanged.
	 */
	public void init() {
		int count = GlobalConfig.instance.getPlayerCount();
		PlayerGrouping grouping = GlobalConfig.instance.getPlayerGrouping();
		if (grouping == PlayerGrouping.INDIVIDUAL) {
			scoreBoards = new ScoreBoard[count];
			for (int i = 0; i < count; i++)
				scoreBoards[i] = new ScoreBoard(scoreBoardTypes[i]);
		} else if (grouping == PlayerGrouping.TEAM) {
			scoreBoards = new ScoreBoard[2];
			for (int i = 0; i < 2; i++)
				scoreBoards[i] = new ScoreBoard(scoreBoardTypes[i]);
		}
	}

	/**
	 * idx runs from 0 to the number of boards built by the last init, minus one.
	 */
	public ScoreBoard getScoreBoard(int idx) {
		return scoreBoards[idx];
	}

	public void reset() {
		for (ScoreBoard scoreBoard : scoreBoards)
			scoreBoard.reset();
	}

	public void draw(Canvas canvas) {
		for (ScoreBoard scoreBoard : scoreBoards)
			scoreBoard.draw(canvas);
	}

	@Override
	public void onLayoutChangeEvent(LayoutChangeEvent event) {
		for (ScoreBoard scoreBoard : scoreBoards) {
			scoreBoard.onLayoutChangeEvent(event);
		}
	}
}
