package com.game.carrom.fsm;

import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.CarromConstants;

/**
 * Turn passes only when none of the current player's own colour went in; other coins alone do not
 * keep the turn.
 */
public class PocketedCoinHandler extends AbstractCarromState implements CarromConstants{
	public CarromState handle() throws InterruptedException {
		
		// check whether the current player pocketed any of his own coins in this move
		boolean noCoinsPocketedFromCurrMove = CurrentMoveCoins.instance.getCount(PlayerPool.instance.currPlayer().getCoinToGet()) == 0;
		if(noCoinsPocketedFromCurrMove){
			//	change the player, next player places his striker
			PlayerPool.instance.changePlayer();
		}
		
		updatePlayerScore();
		
		return CarromStateList.PLACE_STRIKER;
	}
}
