/*
 * Chooses the state that follows a finished shot, working from the latest move record.
 */
package com.game.carrom.fsm;

import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.GlobalConfig;

public class AnalyseMoveHandler extends AbstractCarromState implements
		CarromConstants {

	@Override
	public CarromState handle() throws InterruptedException {
		CurrentMoveCoins.instance.analyseLatestMove();

		// The game ends as soon as either colour has no coins left. Otherwise a pocketed striker
		// is a foul before the queen is looked at, and a pending queen cover is checked only after
		// a newly pocketed queen.
		if (CoinPool.instance.getRemainingCoin(CoinType.BLACK) != 0
				&& CoinPool.instance.getRemainingCoin(CoinType.WHITE) != 0) {
			if (CurrentMoveCoins.instance.isStrikerPocketed())
				return CarromStateList.FOUL;
			if (CurrentMoveCoins.instance.isQueenPocketed()) {
				return CarromStateList.QUEEN_HANDLER;
			} else if (GlobalConfig.instance.isQueenCoverAwaited()) {
				return CarromStateList.QUEEN_COVER_AWAITED_HANDLER;
			} else
				// normal move
				return CarromStateList.POCKETED_COIN_HANDLER;
		} else {
			return CarromStateList.GAME_COMPLETE;
		}
	}
}
