package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.GlobalConfig;

public class QueenHandler extends AbstractCarromState implements CarromConstants{
	public CarromState handle() throws InterruptedException {
		
		// place queen back into play board, wait for cover queen else just handle it
		Coin queen = CoinPool.instance.getQueen();
		// Queen pocketed with a colour coin after it in the same move means it is covered at once.
		Coin queenCover = CurrentMoveCoins.instance.getQueenCover();
		if (queenCover != null) {
			// queen is covered, place color coin and queen at centers
			updateQueen(queenCover);
		}
		else {
			// queen is not covered, place only queen
			CurrentMoveCoins.instance.removeCoin(queen);
			// No cover yet: the queen comes out of this move's coins, and the next shot must cover
			// it.
			GlobalConfig.instance.setQueenCoverAwaited(true);
		}
		
		updatePlayerScore();
			
		return CarromStateList.PLACE_STRIKER;
	}
}
