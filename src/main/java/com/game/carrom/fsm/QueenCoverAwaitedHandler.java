package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.GlobalConfig;

public class QueenCoverAwaitedHandler extends AbstractCarromState implements CarromConstants{
	public CarromState handle() throws InterruptedException {
		
		//	Find for coins pocketed
		int blackCount = CurrentMoveCoins.instance.getCount(CoinType.BLACK);
		int whiteCount = CurrentMoveCoins.instance.getCount(CoinType.WHITE);
		
		//	if no own color coin is pocketed first, put queen back to play board
		if (whiteCount == 0 && blackCount == 0
				|| !PlayerPool.instance.currPlayer().isMyCoin(CurrentMoveCoins.instance.getFirst())) {
			Coin queen = CoinPool.instance.getQueen();
			// No own coin covered the queen, so the queen alone goes back on the board.
			placeCoinOnBoard(queen);
		}
		else{
			// The first coin pocketed on this covering shot is the one paired with the queen.
			Coin coinToBePlaced = CurrentMoveCoins.instance.getFirst();
			updateQueen(coinToBePlaced);
		}
		
		updatePlayerScore();
		
		// if coin to get is zero, player is to lose his chance.
		if((PlayerPool.instance.currPlayer().getCoinToGet() == CoinType.BLACK && blackCount == 0) ||
				(PlayerPool.instance.currPlayer().getCoinToGet() == CoinType.WHITE && whiteCount == 0)){
			// Runs after the score update, so the points go to the player who took the shot.
			PlayerPool.instance.changePlayer();
		}
		
		// Cleared on every path; one shot is the only chance to cover.
		GlobalConfig.instance.setQueenCoverAwaited(false);
		return CarromStateList.PLACE_STRIKER;
	}
}
