/*
 * Runs the physics of one shot until the board comes to rest. Each tick moves every unpocketed
 * coin by its velocity and decays that velocity. It then checks each coin against the pockets, the
 * board edges and every other coin, and repaints. The loop repeats until all coins on the board
 * are still or the game is paused. handle then makes the board rougher and goes to ANALYSE_MOVE,
 * or to NEXT_MOVE if paused. DECCL and ACCEL are read from VelocityHandler at the start of
 * handleMove, so moveCoins relies on handleMove running first.
 */
package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Pocket;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.util.Util;

public class MoveCoinHandler extends AbstractCarromState implements CarromConstants{
	private float minVel	=	dimension.getValue(ComponentType.MIN_VEL);
	/**
	 * Capture distance passed to Util.intersects is the pocket radius minus 2, so a coin is only
	 * taken once its center is that far in.
	 */
	private float dPocket	=	dimension.getValue(ComponentType.RADIUS_POCKET) - 2;
	/**
	 * Holds 0 until handleMove loads it; with 0 every velocity would vanish after a single step.
	 */
	private float DECCL		=	0;
	private float ACCEL		=	0;
	
	private void moveCoins(Coin allCoins[]){
		for(int i = 0; i < allCoins.length; ++i){
			Coin coin = allCoins[i];
			if(!coin.isPocketed()){
				// update centers
				coin.xCen += (coin.xVel * TIME_INTERVAL);
				coin.yCen += (coin.yVel * TIME_INTERVAL);
				
				// update velocities
				// velocities are reduced by deceleration factor
				coin.xVel = Math.abs(coin.xVel) < minVel ? 0 : coin.xVel * DECCL;
				coin.yVel = Math.abs(coin.yVel) < minVel ? 0 : coin.yVel * DECCL;
			}
		}
	}
	
	//	check the coin pocketing condition
	public boolean coinPocketed(Coin coin){
		Pocket pockets[] = PlayBoard.instance.getPockets();
		for(int i = 0; i < pockets.length; ++i){
			// The first pocket in range takes the coin, and the early return keeps a coin from
			// being added to two pockets.
			if(Util.intersects(coin.xCen, coin.yCen, pockets[i].xCen, pockets[i].yCen, dPocket)) {
				pockets[i].addCoin(coin);
				return true;
			}
		}
		return false;
	}
	
	//	handle a single move of striker
	public void handleMove() throws InterruptedException{
		DECCL = VelocityHandler.instance.getDECCL();
		ACCEL = VelocityHandler.instance.getACCEL();
		
		boolean moveStopped = false;
		Coin allCoins[] = CoinPool.instance.getAllCoins();
		// Pause is checked once per tick, so a paused move stops mid-flight with coins keeping
		// their positions and velocities.
		while(!moveStopped && !paused)
		{
			moveCoins(allCoins);
			
			for(int i = 0; i < allCoins.length; ++i)
			{
				Coin coin_i = allCoins[i];
				if(!coin_i.isPocketed())
				{
					if(coinPocketed(coin_i))
					{
						allCoins[i].setPocketed(true);
						CurrentMoveCoins.instance.addPocketedCoin(coin_i);
					}
					else
					{
						PlayBoard.instance.handleCollisionWithBoard(coin_i);
						// Each pair is visited twice, as (i, j) and (j, i), but the second visit
						// is skipped by the dot test because the first one leaves the coins
						// separating.
						for(int j = 0; j < allCoins.length; ++j)
						{
							Coin coin_j = allCoins[j];
							if(!coin_j.isPocketed() && i != j)
							{
								if(Util.intersects(coin_i, coin_j, coin_i.rad + coin_j.rad))
									handleCollision(coin_i, coin_j);
							}
						}
					}
				}
			}
			CarromGraphics.instance.paintPlayboard();
			moveStopped = allStopped(allCoins);
		}
	}
	
	//	coin_i and coin_j are colliding, find the resultant orientation
	private void handleCollision(Coin coin_i, Coin coin_j){
		float dx = coin_i.xCen - coin_j.xCen;
		float dy = coin_i.yCen - coin_j.yCen;
		float dot = (coin_i.xVel - coin_j.xVel) * dx + (coin_i.yVel - coin_j.yVel) * dy;
		
		// Only approaching coins (dot < 0) exchange impulse, so coins that still overlap while
		// moving apart are not pushed together again.
		if(dot < 0){
			// 1.7 is 1 plus a restitution of 0.7. With masses of 1, dx = 2, dy = 0, coin_i at xVel
			// -1 and coin_j at rest: dot = -2 and a = -0.425. coin_i ends at -0.15 and coin_j at
			// -0.85, so momentum stays -1 and the closing speed of 1 becomes a separating speed of
			// 0.7.
			float a = 1.7f * dot / ((dx * dx + dy * dy) * (1.0f/coin_i.mass + 1.0f/coin_j.mass));
			coin_i.xVel -= a * dx / coin_i.mass;
			coin_i.yVel -= a * dy / coin_i.mass;
			
			coin_j.xVel += a * dx / coin_j.mass;
			coin_j.yVel += a * dy / coin_j.mass;
		}
	}
	
	/**
	 * Pocketed coins are ignored, and only exact zeros count as stopped.
	 */
	private boolean allStopped(Coin allCoins[]){
		for(int i = 0; i < allCoins.length; ++i)
		{
			Coin coin = allCoins[i];
			if(!coin.isPocketed())
			{
				if(coin.xVel != 0 || coin.yVel != 0)
					return false;
			}
		}
		return true;
	}
	
	//	state handler
	public CarromState handle() throws InterruptedException {
		handleMove();
		
		VelocityHandler.instance.makeBoardRough();
		
		if(GlobalConfig.instance.timeToShowAd()) {
			GlobalConfig.instance.resetInterstitialAdDisplayTime();
		}
		
		// A paused move skips analysis and returns to NEXT_MOVE.
		if(paused)
			return CarromStateList.NEXT_MOVE;
		else
			return CarromStateList.ANALYSE_MOVE;
	}
}
