/*
 * Builds the players of a match and rotates turns among them. init must run first: it sizes the
 * array from the transfer objects, assigns coin colours and score boards by seat index, computes
 * each striker rectangle from board dimensions and then places each player's icons on the border.
 * changePlayer advances a cyclic turn index and remembers the previous one, and the player
 * accessors read those two indices.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.ImageCache;
import com.game.carrom.util.SpriteInfo;
import com.game.carrom.util.XMLResourceParser;

import java.util.ArrayList;

/** Pool of players */

public class PlayerPool {

	public static final PlayerPool instance = new PlayerPool();

	private Player[] players;
	private int numOfPlayers;
	private int currentPlayerIndex = 0;
	/**
	 * Starts at the last index so that before any turn has passed the previous player is the one
	 * seated last, e.g. 3 with four players.
	 */
	private int prevPlayerIndex = 0;

	private PlayerPool() {
	}

	public void init(ArrayList<PlayerTO> players, PlayerGrouping pGrouping) {
		this.numOfPlayers = players.size();
		this.currentPlayerIndex = 0;
		this.prevPlayerIndex = numOfPlayers - 1;
		this.players = new Player[numOfPlayers];
		initPlayers(players, pGrouping);
	}

	/** Initializes players */
	private void initPlayers(ArrayList<PlayerTO> players, PlayerGrouping pGrouping) {

		for (int i = 0; i < numOfPlayers; i++) {

			final PlayerTO pTO = players.get(i);

			final PlayerPosition position = pTO.getPlayerPosition();
			// Teams alternate by seating order: indices 0 and 2 form team 1 with white coins, 1
			// and 3 form team 2 with black.
			final int teamNo = i % 2; // 0 = TEAM 1, 1 = TEAM 2;

			final CoinType coinToGet = teamNo == 0 ? CoinType.WHITE : CoinType.BLACK;

			this.players[i] = new Player(pTO.getPlayerName(), pTO.getPlayerType(),
					position, coinToGet, getPlayerRect(position), position.angle); 

			// Individual play gives player i board i under their own name, team play shares one
			// board per team, and any other grouping leaves the player without a score board.
			if (pGrouping == PlayerGrouping.INDIVIDUAL) {
				this.players[i].setScoreBoard(ScoreBoards.instance.getScoreBoard(i));
				this.players[i].setScoreBoardName(this.players[i].getPlayerName());
			} else if (pGrouping == PlayerGrouping.TEAM) {
				this.players[i].setScoreBoard(ScoreBoards.instance.getScoreBoard(teamNo));
				this.players[i].setScoreBoardName(teamNo == 0 ? "TEAM 1" : "TEAM 2");
			}
			
		}
		
		// Runs after the loop because it reads every player's position and type.
		setPlayerImages();
		
	}
	
	public Player[] getAllPlayers() {
		return players;
	}

	/**
	 * Puts each player's icon and turn arrow as squares one border width across inside the border
	 * strip on that player's side, arrow just before the centre line and icon just after.
	 */
	private void setPlayerImages() {
		
		final float BOARD_BORDER_WIDTH = BoardDimension.instance.getValue(ComponentType.PLAY_BOARD_BORDER);

		SpriteInfo spriteInfo = XMLResourceParser.instance.loadSprite(R.array.arrow_sprite, BOARD_BORDER_WIDTH);
		
		Bitmap manual = ImageCache.instance.getCachedImage(R.drawable.manual, BOARD_BORDER_WIDTH, BOARD_BORDER_WIDTH);
		Bitmap auto = ImageCache.instance.getCachedImage(R.drawable.auto, BOARD_BORDER_WIDTH, BOARD_BORDER_WIDTH);
		
		final float xOrg = BoardDimension.instance.getCentre().x;
		final float yOrg = BoardDimension.instance.getCentre().y;
		RectF playerBoardOuterRect = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_OUTER);
		RectF playerBoardInnerRect = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER);
		
		for(int i = 0; i < numOfPlayers; i++) {
			Player player = players[i];
			Rect arrowSrcRect = spriteInfo.getRectAt(0, player.getPlayerPosition().arrowIndex);
			RectF playerTypeDstRectF = null, arrowDstRectF = null;
			Bitmap type = player.getPlayerType() == PlayerType.AUTO ? auto : manual;
			
			if(player.getPlayerPosition() == PlayerPosition.BOTTOM) {
				// E.g. centre x 400 and border width 30 put the arrow at x 370 to 400 and the icon
				// at 400 to 430, both spanning the strip between the inner and outer bottoms.
				arrowDstRectF = new RectF(xOrg - BOARD_BORDER_WIDTH, playerBoardInnerRect.bottom, xOrg, playerBoardOuterRect.bottom);
				playerTypeDstRectF = new RectF(xOrg, playerBoardInnerRect.bottom, xOrg + BOARD_BORDER_WIDTH, playerBoardOuterRect.bottom);
			} else if(player.getPlayerPosition() == PlayerPosition.RIGHT) {
				arrowDstRectF = new RectF(playerBoardInnerRect.right, yOrg - BOARD_BORDER_WIDTH, playerBoardOuterRect.right, yOrg);
				playerTypeDstRectF = new RectF(playerBoardInnerRect.right, yOrg, playerBoardOuterRect.right, yOrg + BOARD_BORDER_WIDTH);
			} else if(player.getPlayerPosition() == PlayerPosition.TOP) {
				arrowDstRectF = new RectF(xOrg - BOARD_BORDER_WIDTH, playerBoardOuterRect.top, xOrg, playerBoardInnerRect.top);
				playerTypeDstRectF = new RectF(xOrg, playerBoardOuterRect.top, xOrg + BOARD_BORDER_WIDTH, playerBoardInnerRect.top);
			} else if(player.getPlayerPosition() == PlayerPosition.LEFT) {
				arrowDstRectF = new RectF(playerBoardOuterRect.left, yOrg - BOARD_BORDER_WIDTH, playerBoardInnerRect.left, yOrg);
				playerTypeDstRectF = new RectF(playerBoardOuterRect.left, yOrg, playerBoardInnerRect.left, yOrg + BOARD_BORDER_WIDTH);
			}
			
			player.setPlayerImage(new PlayerImage(type, null, playerTypeDstRectF, 
					spriteInfo.sprite, arrowSrcRect, arrowDstRectF));
		
		}
	}
	
	/** Reset the state of players */
	public void reset() {
		currentPlayerIndex = 0;
		prevPlayerIndex = numOfPlayers - 1;
	}

	/** Changes the current player */	
	public void changePlayer() {
		prevPlayerIndex = currentPlayerIndex;
		// Wraps around, e.g. with four players index 3 goes to 0.
		currentPlayerIndex = (currentPlayerIndex + 1) % players.length;
	}

	/** Returns the current player */	
	public Player currPlayer() {
		return players[currentPlayerIndex];
	}

	/** Returns the previous player of the current player */	
	public Player prevPlayer() {
		return players[prevPlayerIndex];
	}
	
	/** Returns the next player of the current player */	
	public Player nextPlayer() {
		return players[(currentPlayerIndex + 1) % players.length];
	}

	public int getNumOfPlayers() {
		return numOfPlayers;
	}
	
	/** Builds the rectangular area, next to the 'D' facing the given position,
	 * within which the player can place the striker.
	 */
	private RectF getPlayerRect(PlayerPosition playerPosition) {
		float xOrg = BoardDimension.instance.getCentre().x;
		float yOrg = BoardDimension.instance.getCentre().y;
		float widthD = BoardDimension.instance.getValue(ComponentType.WIDTH_D);
		float heightD = BoardDimension.instance.getValue(ComponentType.HEIGHT_D);
		float rDCircle = BoardDimension.instance.getValue(ComponentType.R_D_CIRCLE);
		float rStriker = BoardDimension.instance.getValue(ComponentType.R_STRIKER);

		// Along the D each rectangle is inset by rDCircle at both ends, e.g. centre 300, widthD
		// 200 and rDCircle 15 give 215 to 385; across it, the edges lie rStriker past widthD/2
		// from the centre and rStriker short of widthD/2 + heightD.
		switch (playerPosition) {
		case BOTTOM:
			return new RectF(xOrg - (widthD / 2) + rDCircle, yOrg + (widthD / 2) + heightD - rStriker,
					xOrg + (widthD / 2) - rDCircle, yOrg + (widthD / 2) + rStriker);
		case RIGHT:
			return new RectF(xOrg + (widthD / 2) + heightD - rStriker, yOrg - (widthD / 2) + rDCircle,
					xOrg + (widthD / 2) + rStriker, yOrg + (widthD / 2) - rDCircle);
		case TOP:
			return new RectF(xOrg - (widthD / 2) + rDCircle, yOrg - (widthD / 2) - rStriker,
					xOrg + (widthD / 2) - rDCircle, yOrg - (widthD / 2) - heightD + rStriker);
		case LEFT:
			return new RectF(xOrg - (widthD / 2) - rStriker, yOrg - (widthD / 2) + rDCircle,
					xOrg - (widthD / 2) - heightD + rStriker, yOrg + (widthD / 2) - rDCircle);
		}

		return null;
	}
	
	public void draw(Canvas canvas) {
		for(Player player : players)
			player.image.draw(canvas);
		// Drawn after every icon so only the current player shows an arrow, on top.
		players[currentPlayerIndex].image.drawArrow(canvas);
	}

}
