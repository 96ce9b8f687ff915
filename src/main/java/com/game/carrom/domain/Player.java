/*
 * Holds one player's seat on the board: the coin colour they must pocket, the rectangle where
 * their striker may be placed, the hitter angle in radians and a link to the score board they add
 * to. Striker placement is handed to a helper chosen from the player type, and the clamp methods
 * keep a proposed striker position inside the placement rectangle. The score board must be set
 * before it is named, since naming writes through to it.
 */
package com.game.carrom.domain;

import android.graphics.RectF;

import com.game.carrom.algo.AutoStrikerPlaceHelper;
import com.game.carrom.algo.ManualStrikerPlaceHelper;
import com.game.carrom.algo.PathFinder;

public class Player {

	private String playerName;
	public final RectF playerRect;
	private PlayerPosition playerPosition;
	private PlayerType playerType;
	private ScoreBoard scoreBoard;
	private String scoreName;
	private final CoinType coinToGet;
	private double angHitter;
	private String dispStatus;
	
	public PlayerImage image; 
	
	private PathFinder strikerPlaceHelper;

	public Player(String playerName, PlayerType playerType, PlayerPosition playerPosition, CoinType coinToGet, RectF playerRect, int angle) {

		this.playerName = playerName;
		this.playerType = playerType;
		this.playerPosition = playerPosition;
		this.coinToGet = coinToGet;
		this.playerRect = playerRect;
		// The angle arrives in degrees and is kept in radians for the trigonometric hitter code.
		this.angHitter = Math.toRadians(angle);
		// MANUAL gets the manual helper and any other type gets the automatic one; both are given
		// this player.
		this.strikerPlaceHelper = playerType == PlayerType.MANUAL ? new ManualStrikerPlaceHelper(this) : new AutoStrikerPlaceHelper(this); 
	}

	/**
	 * Clamps only x to the rectangle's horizontal span, e.g. with left 215 and right 385 an x of
	 * 200 becomes 215 while 300 passes through unchanged.
	 */
	public float clampXStriker(float xStriker, float yStriker) {
		if(xStriker <= playerRect.left)
			return playerRect.left;
		if(xStriker >= playerRect.right)
			return playerRect.right;
		return xStriker;
	}

	/**
	 * Same clamp for y against the top and bottom edges.
	 */
	public float clampYStriker(float xStriker, float yStriker) {
		if(yStriker <= playerRect.top)
			return playerRect.top;
		if(yStriker >= playerRect.bottom)
			return playerRect.bottom;
		return yStriker;
	}

	public String getPlayerName() {
		return playerName;
	}
	
	public String getDispStatus() {
		return dispStatus;
	}

	public void addCoinToScore(Coin coin) {
		scoreBoard.addCoin(coin);
	}

	public Coin removeCoinFromScore() {
		return scoreBoard.remove();
	}

	public void setScoreBoard(ScoreBoard scoreBoard) {
		this.scoreBoard = scoreBoard;
	}

	public float getXCen() {
		return playerRect.centerX();
	}

	public float getYCen() {
		return playerRect.centerY();
	}

	public double getAngHitter() {
		return angHitter;
	}

	public CoinType getCoinToGet() {
		return coinToGet;
	}

	public boolean isMyCoin(Coin coin) {
		return coin.coinType == this.coinToGet;
	}

	public PlayerType getPlayerType() {
		return playerType;
	}

	public Coin getStrikerPosition() {
		return strikerPlaceHelper.getStrikerPosForCurrentMove();
	}
	
	public Coin getStrikerPositionForBreak() {
		return strikerPlaceHelper.getStrikerPosForBreak();
	}

	/**
	 * RectF.contains counts the left and top edges as inside but not the right and bottom ones.
	 */
	public boolean isStrikerInsidePlayerD(Coin striker) {
		return playerRect.contains(striker.xCen, striker.yCen);
	}

	/**
	 * Requires setScoreBoard to have run first, because the name is also pushed to the score
	 * board.
	 */
	public void setScoreBoardName(String scoreName) {
		this.scoreName = scoreName;
		this.scoreBoard.setName(scoreName);
	}
	
	public PlayerPosition getPlayerPosition() {
		return playerPosition;
	}
	
	public void setPlayerPosition(PlayerPosition playerPosition) {
		this.playerPosition = playerPosition;
	}
	
	public String getScoreBoardName() {
		return scoreName;
	}
	
	public void setName(String name) {
		this.playerName = name;
	}
	
	public void setPlayerImage(PlayerImage image) {
		this.image = image;
	}
	
}
