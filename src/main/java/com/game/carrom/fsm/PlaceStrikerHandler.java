/*
 * Places the striker for the current player before a shot. For an AUTO player it shows the striker
 * at rest at the player's point, then loads the planned position and velocity from
 * getStrikerPosition. It draws the hitter behind the striker for 1.5 seconds and returns NEXT_MOVE
 * with the velocity already set. For a human it places the striker at rest at the stored position
 * and returns USER_INPUT_HANDLER.
 */
package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.Hitter;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.domain.StatusBoard;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.screen.DisplayableStatus;

public class PlaceStrikerHandler extends AbstractCarromState {

	public CarromState handle() throws InterruptedException {
		DisplayableStatus.instance.showCurrentPlayer();
		StatusBoard.instance.updateNextPlayer();
		CarromGraphics.instance.paintPlayboard();
		
		CarromState nextState;
		Player player = PlayerPool.instance.currPlayer();
		if(PlayerPool.instance.currPlayer().getPlayerType() == PlayerType.AUTO){
			// update striker position
			CoinPool.instance.getStriker().setAttribute(
							player.getXCen(), player.getYCen(), 
							0, 0);
			CarromGraphics.instance.paintPlayboard();
			
			Coin pos = player.getStrikerPosition();
			CoinPool.instance.getStriker().setAttribute(
							pos.getxCen(), pos.getyCen(), 
							pos.getxVel(), pos.getyVel());
			// Clears the pocketed flag so a striker pocketed on the previous move takes part
			// again.
			CoinPool.instance.getStriker().setPocketed(false);
			
			setHitter(pos);
			// Blocks the game thread so the hitter stays on screen before the shot.
			Thread.sleep(1500);
			resetHitter(pos);
			
			nextState = CarromStateList.NEXT_MOVE;
		}
		else{
			Coin pos = player.getStrikerPosition();
			CoinPool.instance.getStriker().setAttribute(
							pos.getxCen(), pos.getyCen(), 
							0, 0);
			CoinPool.instance.getStriker().setPocketed(false);
			
			nextState = CarromStateList.USER_INPUT_HANDLER;
		}
		
		CarromGraphics.instance.paintPlayboard();
		return nextState;
	}
	
	private void setHitter(Coin striker) throws InterruptedException{
		// Adding PI turns the velocity direction around, so the hitter sits on the side the
		// striker is pushed away from.
		double ang 		= Math.atan2(striker.yVel, striker.xVel) + Math.PI;		// set opposite to that of striker
		double velStr	= Math.sqrt(striker.xVel * striker.xVel + striker.yVel * striker.yVel);
		double velStrWithinLimit = velStr < CarromConstants.MAX_VEL ? velStr : CarromConstants.MAX_VEL;
		// Length grows from 0 to 3 radii as speed goes from 0 to MAX_VEL. Half of MAX_VEL gives
		// 1.5 radii, and the next line lifts anything under one radius to one radius.
		double dHitter = striker.rad * 3 * velStrWithinLimit / CarromConstants.MAX_VEL;
		dHitter = dHitter < striker.rad ? striker.rad : dHitter;
		
		Hitter.instance.updateHitter(striker.xCen, striker.yCen, dHitter, ang);
		GlobalConfig.instance.setShowHitter(true);
		CarromGraphics.instance.paintPlayboard();
	}
	
	/**
	 * Puts the hitter back at one radius and at the player's default angle, hidden, ready for the
	 * next shot.
	 */
	private void resetHitter(Coin striker){
		GlobalConfig.instance.setShowHitter(false);
		double angHitter = PlayerPool.instance.currPlayer().getAngHitter();
		double radHitter = striker.rad;
		Hitter.instance.updateHitter(striker.xCen, striker.yCen, radHitter, angHitter);
		GlobalConfig.instance.setShowHitter(false);
		CarromGraphics.instance.paintPlayboard();
	}
}
