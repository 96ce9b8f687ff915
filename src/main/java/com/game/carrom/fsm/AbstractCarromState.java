/*
 * Base for game states. Touch handlers do nothing by default, and pause, resume and reset switch a
 * volatile paused flag, so its writes are visible across threads. Shared helpers put a coin back
 * on the board, credit pocketed coins to the right player, and award the queen together with its
 * cover.
 */
package com.game.carrom.fsm;

import android.view.MotionEvent;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.util.Util;

abstract public class AbstractCarromState extends CarromBase implements
		CarromState {

	protected volatile boolean paused = false;

	@Override
	public void onPressedEvent(MotionEvent motionEvent) {}

	@Override
	public void onDraggedEvent(MotionEvent motionEvent) {}

	@Override
	public void onReleasedEvent(MotionEvent motionEvent) {}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void reset() {
		paused = false;
	}

	/**
	 * Puts a coin back into play at the board centre, or at the nearest free spot around it. It
	 * then clears the coin's velocity and pocketed flag and counts it as remaining in the pool.
	 */
	protected void placeCoinOnBoard(Coin coin) {
		float xc = BoardDimension.instance.getCentre().x;
		float yc = BoardDimension.instance.getCentre().y;
		float x = xc;
		float y = yc;

		// widen the radius around the centre until a free spot is found
		for (int radius = 1; !canCoinBePlacedAt(coin, x, y); radius++) {
			// Each ring tries angles in steps of radius*PI/4: 8 spots at radius 1, 4 at radius 2,
			// 3 at radius 3, and from radius 8 onward only angle 0.
			for (double angle = 0; angle < 2 * Math.PI && !canCoinBePlacedAt(coin, x, y); angle += radius * Math.PI / 4) {
				x = (float) ((radius) * Math.cos(angle)) + xc;
				y = (float) ((radius) * Math.sin(angle)) + yc;
			}
		}

		coin.setAttribute(x, y, 0, 0);
		coin.setPocketed(false);
		CoinPool.instance.countUp(coin.coinType);
	}

	protected boolean canCoinBePlacedAt(Coin coin, float x, float y) {
		Coin[] allCoins = CoinPool.instance.getAllCoins();
		for (int i = 1; i < allCoins.length; i++) {
			// The coin being placed and coins already pocketed are skipped. Any other coin blocks
			// the spot when Util.intersects matches it against the spot with twice that coin's
			// radius.
			if (!allCoins[i].equals(coin) && !allCoins[i].isPocketed()
					&& Util.intersects(allCoins[i], x, y, allCoins[i].rad * 2)) {
				return false;
			}
		}
		return true;
	}

	protected void updatePlayerScore() {
		for (Coin coin : CurrentMoveCoins.instance.getPocketedCoins())
			getPlayer(coin.coinType).addCoinToScore(coin);
		CurrentMoveCoins.instance.reset();
		PlayBoard.instance.reset();
	}

	/**
	 * Checks the current player before the previous one, and returns null when neither collects
	 * this coin type.
	 */
	protected Player getPlayer(CoinType coinType) {

		Player currPlayer = PlayerPool.instance.currPlayer();
		Player prevPlayer = PlayerPool.instance.prevPlayer();
		if (currPlayer.getCoinToGet() == coinType)
			return currPlayer;
		else if (prevPlayer.getCoinToGet() == coinType)
			return prevPlayer;

		return null;
	}

	protected void updateQueen(Coin coin) {
		Coin queen = CoinPool.instance.getQueen();
		getPlayer(coin.coinType).addCoinToScore(queen);
		getPlayer(coin.coinType).addCoinToScore(coin);
		// Both coins leave the move record, so later loops over pocketed coins do not credit them
		// a second time.
		CurrentMoveCoins.instance.removeCoin(queen);
		CurrentMoveCoins.instance.removeCoin(coin);
	}
}
