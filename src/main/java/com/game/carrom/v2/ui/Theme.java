/*
 * Each theme bundles drawable resource ids for the background, play board, status board and score
 * board with a coin set. The constructor copies these into public final fields, which callers read
 * directly. NIGHT is the only constant that pairs the night drawables with COINS_NIGHT; CLASSIC
 * and EVERGREEN both use SET_1.
 */
package com.game.carrom.v2.ui;

import com.game.carrom.domain.CoinSetEnum;
import com.game.carrom.main.R;

public enum Theme {
	CLASSIC(R.drawable.background, R.drawable.play_board, R.drawable.status_board, R.drawable.score_board,
			CoinSetEnum.SET_1), NIGHT(R.drawable.background_night, R.drawable.play_board_night,
					R.drawable.status_board_night, R.drawable.score_board_night, CoinSetEnum.COINS_NIGHT), EVERGREEN(
							R.drawable.background, R.drawable.play_board, R.drawable.play_board, R.drawable.score_board,
							CoinSetEnum.SET_1);

	public final int backgroundId;
	public final int playBoardId;
	public final int statusBoardId;
	public final int scoreBoardId;
	public final CoinSetEnum coinSetEnum;

	Theme(int backgroundId, int playBoardId, int statusBoardId, int scoreBoardId, CoinSetEnum coinSet) {
		this.backgroundId = backgroundId;
		this.playBoardId = playBoardId;
		this.statusBoardId = statusBoardId;
		this.scoreBoardId = scoreBoardId;
		this.coinSetEnum=coinSet;
	}
}
