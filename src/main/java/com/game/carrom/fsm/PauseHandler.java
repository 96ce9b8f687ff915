package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.GlobalConfig;

public class PauseHandler extends AbstractCarromState implements CarromConstants{
	public CarromState handle() throws InterruptedException {
		
		// put the queen back, together with its cover if there is one
		Coin queen = CoinPool.instance.getQueen();
		// Same sequence as QueenHandler: a pause is treated like a queen pocketed without a cover.
		Coin queenCover = CurrentMoveCoins.instance.getQueenCover();
		if (queenCover != null) {
			// queen is covered, place color coin and queen at centers
			updateQueen(queenCover);
		}
		else {
			// queen is not covered, place only queen
			CurrentMoveCoins.instance.removeCoin(queen);
			// Without a cover, the next analysis has to check for a covering coin on the following
			// shot.
			GlobalConfig.instance.setQueenCoverAwaited(true);
		}
		
		updatePlayerScore();
			
		return CarromStateList.PLACE_STRIKER;
	}
}
