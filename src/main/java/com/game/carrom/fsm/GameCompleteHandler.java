package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.screen.DisplayableStatus;

/***********************************************************
 * This is final state for a game.                         *
 * A winner is announced.                                  *
 ***********************************************************/
public class GameCompleteHandler extends AbstractCarromState {
	/**
	 * Returns null, so the state machine gets no next state from here; the winner is only shown
	 * after cleanup and the score update.
	 */
	public CarromState handle() throws InterruptedException {
		String winnerName = null;
		
		Player currPlayer = PlayerPool.instance.currPlayer();
		Player prevPlayer = PlayerPool.instance.prevPlayer();

		CoinType coinToGetCurrPlayer = currPlayer.getCoinToGet();
		CoinType coinToGetPrevPlayer = prevPlayer.getCoinToGet();
		
		// Neither branch below fires when both players still have colour coins left; winnerName
		// then stays null.
		if (CoinPool.instance.getRemainingCoin(coinToGetCurrPlayer) != 0 && CoinPool.instance.getRemainingCoin(coinToGetPrevPlayer) == 0)
		{
			// previous player pocketed all color coins first
			winnerName = prevPlayer.getScoreBoardName();
		}
		else if (CoinPool.instance.getRemainingCoin(coinToGetCurrPlayer) == 0 && CoinPool.instance.getRemainingCoin(coinToGetPrevPlayer) != 0)
		{
			// current player pocketed all color coins first
			// he wins only if the queen was pocketed and is not his last pocketed coin
			boolean totalQueenPocketed = CoinPool.instance.getQueen().isPocketed();
			// Whole-game queen status and this-move queen status are kept apart so the queen
			// pocketed on the finishing shot can be told from one pocketed earlier.
			boolean currMoveQueenPocketed = CurrentMoveCoins.instance.isQueenPocketed();
			
			if(totalQueenPocketed == false){
				// queen is not pocketed so far, previous player wins
				winnerName = prevPlayer.getScoreBoardName();
			}
			else if(currMoveQueenPocketed == false){
				// queen is pocketed in past, currentPlayer wins
				winnerName = currPlayer.getScoreBoardName();
			}
			else if(CurrentMoveCoins.instance.getLast() == CoinPool.instance.getQueen()){
				// curr move colors finished and current move queen was last pocketed coin.
				winnerName = prevPlayer.getScoreBoardName();
			}
			else {
				// Queen went in this move but another coin followed it, so it counts as covered.
				winnerName = currPlayer.getScoreBoardName();
			}
		}
		else if (CoinPool.instance.getRemainingCoin(coinToGetCurrPlayer) == 0 && CoinPool.instance.getRemainingCoin(coinToGetPrevPlayer) == 0)
		{
			// both players finished color coins. So last pocketed coin matters
			if(CurrentMoveCoins.instance.getLast().coinType == coinToGetCurrPlayer){
				// Both colours cleared and the last coin was the current player's own, so the
				// previous player takes the win.
				winnerName = prevPlayer.getScoreBoardName();
			}
			else if(CurrentMoveCoins.instance.getLast().coinType == coinToGetPrevPlayer){
				// If the last coin is neither colour, for instance the queen or the striker, no
				// winner is set.
				winnerName = currPlayer.getScoreBoardName();
			}
		}
		
		// take the queen pocketed in this move out of current move coins
		if(CurrentMoveCoins.instance.isQueenPocketed()){
			// A cover exists only when a colour coin followed the queen in the same move.
			Coin queenCover = CurrentMoveCoins.instance.getQueenCover();
			if (queenCover != null) {
				//	queen is covered, place color coin and queen at centers
				updateQueen(queenCover);
			}
			else {
				//	queen is not covered, place only queen
				Coin queen = CoinPool.instance.getQueen();
				CurrentMoveCoins.instance.removeCoin(queen);
			}
		}
		
		// The striker is taken out of this move's coins so it is not scored by the update below.
		if (CurrentMoveCoins.instance.isStrikerPocketed()) {
			Coin striker = CoinPool.instance.getStriker();
			CurrentMoveCoins.instance.removeCoin(striker);
		}
		
		// Runs after the queen and striker are removed, so the score counts only the coins that
		// stay pocketed.
		updatePlayerScore();
		
		DisplayableStatus.instance.showWinner(winnerName);
		return null;
	}
}
