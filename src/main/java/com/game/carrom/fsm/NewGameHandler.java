package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.domain.StatusBoard;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.screen.DisplayableStatus;
import com.game.carrom.screen.PowderBottle;

/***********************************************************
 * This is start state for a game.                         *
 * All game settings are re-initiated in this state.       *
 * All coins are placed in their starting position         *
 ***********************************************************/
public class NewGameHandler extends AbstractCarromState {
	/**
	 * Every domain object is reset before the first paint, so the board is never drawn with state
	 * left from the last game.
	 */
	public CarromState handle() throws InterruptedException {
		// reset configuration of the game
		ScoreBoards.instance.reset();
		CurrentMoveCoins.instance.reset();
		StatusBoard.instance.reset();
		CoinPool.instance.reset();
		PlayerPool.instance.reset();
		PlayBoard.instance.reset();
		PowderBottle.instance.reset();
		
		// make the board ready for play
		CarromGraphics.instance.paintAll();
		
		// An automatic player breaks at once with preset striker velocity and skips PLACE_STRIKER
		// and user input.
		if(PlayerPool.instance.currPlayer().getPlayerType() == PlayerType.AUTO){
			Coin strikerPos = PlayerPool.instance.currPlayer().getStrikerPositionForBreak();
			CoinPool.instance.getStriker().setAttribute(
					strikerPos.getxCen(), strikerPos.getyCen(), 
					strikerPos.getxVel(), strikerPos.getyVel());
			// The striker may have been pocketed in the last game's final move, so it is marked
			// back in play.
			CoinPool.instance.getStriker().setPocketed(false);
			
			DisplayableStatus.instance.showCurrentPlayer();
			StatusBoard.instance.updateNextPlayer();
			CarromGraphics.instance.paintPlayboard();
			return CarromStateList.NEXT_MOVE;
		}
		return CarromStateList.PLACE_STRIKER;
	}
}
