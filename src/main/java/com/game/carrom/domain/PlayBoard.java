package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;

/**
 * Board singleton: holds the inner play area, the four pockets and the D corners, and draws board,
 * pockets and unpocketed coins.
 */
public class PlayBoard extends CarromBase implements ThemeChangeListener {

	public static final PlayBoard instance = new PlayBoard();

	private float xOrg;
	private float yOrg;
	private float rPocket; // radius of pocket
	private float widthD; // width of D
	private float heightD; // height of D
	private Pocket[] pockets = new Pocket[4];
	private float[][] coordD = new float[4][2];

	/**
	 * Field initialisers run before the constructor body, so the rects and bitmaps exist before
	 * initSize and initPockets read them.
	 */
	private RectF playBoardOuterRect = dimension.getDestRect(ComponentType.PLAY_BOARD_OUTER);
	private RectF playBoardRect = dimension.getDestRect(ComponentType.PLAY_BOARD_INNER);

	private Bitmap playBoard = imageCache.getCachedImage(getTheme().playBoardId, playBoardOuterRect.width(), playBoardOuterRect.height());
	private Bitmap playBoardBorder = imageCache.getCachedImage(R.drawable.play_board_border, playBoardOuterRect.width(), playBoardOuterRect.height());

	/**
	 * Sizes must be read before initBoardComponents, which builds pockets and D corners from xOrg,
	 * yOrg, rPocket, widthD and heightD.
	 */
	private PlayBoard() {
		initSize();
		initBoardComponents();
		registerThemeChangeListener(this);
	}

	/** Initializes 'size properties' of the board */
	private void initSize() {
		this.xOrg = dimension.getCentre().x;
		this.yOrg = dimension.getCentre().y;
		this.rPocket = dimension.getValue(ComponentType.RADIUS_POCKET);
		this.widthD = dimension.getValue(ComponentType.WIDTH_D);
		this.heightD = dimension.getValue(ComponentType.HEIGHT_D);
	}

	/** Initializes many components which builds a playboard */
	private void initBoardComponents() {
		initPlayerD();
		initPockets();
	}

	/** Initializes 4 pocket on the board */
	private void initPockets() {

		final float r = playBoardRect.width() / 2; // half of board width
		// Pocket centres sit inset from each corner so the pocket circle touches both walls; e.g.
		// r = 300, rPocket = 20 gives c = 300 - 14.14 = 285.86.
		final float c = r - (float)(this.rPocket / Math.sqrt(2)) ; // (r - R/sqrt(2)) foot length of 45deg
		
		pockets[0] = new Pocket(xOrg - c, yOrg - c); // top left pocket
		pockets[1] = new Pocket(xOrg + c, yOrg - c); // top right pocket
		pockets[2] = new Pocket(xOrg + c, yOrg + c); // bottom right pocket
		pockets[3] = new Pocket(xOrg - c, yOrg + c); // bottom left pocket
	}

	/** Initializes the corner coordinates of the 'D' on playboard */
	private void initPlayerD() {
		// Each entry is an x,y corner pair measured from the board centre using half the D width
		// and the D height.
		coordD[0][0] = xOrg - (this.widthD / 2);
		coordD[0][1] = yOrg - (this.widthD / 2) - this.heightD;

		coordD[1][0] = xOrg + (this.widthD / 2) ;
		coordD[1][1] = yOrg - (this.widthD / 2);

		coordD[2][0] = xOrg - (this.widthD / 2);
		coordD[2][1] = yOrg + (this.widthD / 2);

		coordD[3][0] = xOrg - (this.widthD / 2) - this.heightD;
		coordD[3][1] = yOrg - (this.widthD / 2);
	}

	/** Returns {@code true} if the circle is inside playboard */
	public boolean containsCoin(float xCen, float yCen, float rad) {
		// Strict comparisons: a coin exactly touching a wall counts as outside.
		return xCen > playBoardRect.left + rad && xCen < playBoardRect.right - rad
				&& yCen > playBoardRect.top + rad && yCen < playBoardRect.bottom - rad;
	}
	
	/** Returns {@code true} if the circle is inside playboard */
	public boolean containsCoin(Coin coin) {
		return containsCoin(coin.xCen, coin.yCen, coin.rad);
	}

	/** Handles (if any) collision with playboard */
	public void handleCollisionWithBoard(Coin coin) {

		// Uses <= and >= so touching a wall is handled here, matching the strict test in
		// containsCoin.
		if (coin.xCen <= playBoardRect.left + coin.rad || coin.xCen >= playBoardRect.right - coin.rad) {
			// collision against left/right wall
			rollBack(coin);
			// Reflects the x velocity and keeps 70% of its speed; e.g. xVel 10 becomes -7.
			coin.xVel = -coin.xVel * CarromConstants.COEFF_REST;
		}

		// Checked separately from x, so a corner hit rolls back twice and reflects both
		// components.
		if (coin.yCen <= playBoardRect.top + coin.rad || coin.yCen >= playBoardRect.bottom - coin.rad) {
			// collision against top/bottom wall
			rollBack(coin);
			coin.yVel = -coin.yVel * CarromConstants.COEFF_REST;
		}

	}

	/** Rollback motion of the coin.
	 * This method should be used whenever collision is detected during
	 * translational motion
	 */
	private void rollBack(Coin coin) {

		// Dividing by the deceleration value undoes one step of slowdown; a zero value would give
		// infinite velocity.
		final float deceleration = VelocityHandler.instance.getDECCL();
		
		// FIX COIN TO A PROBABLE PREV POS BEFORE COLLISION.
		coin.xCen -= coin.xVel * CarromConstants.TIME_INTERVAL;
		coin.yCen -= coin.yVel * CarromConstants.TIME_INTERVAL;

		coin.xVel /= deceleration;
		coin.yVel /= deceleration;
	}

	/** Returns an array of 4 pockets on the playboard */
	public Pocket[] getPockets() {
		// Returns the internal array, so callers share and can change the pockets.
		return pockets;
	}

	/** Draws the border of the playboard */
	public void drawBoardBorder(Canvas canvas) {
		canvas.drawBitmap(playBoardBorder, playBoardOuterRect.left, playBoardOuterRect.top, null);
	}

	/** Draws the board, the pockets and the coins not pocketed */
	public void drawBoardAndCoins(Canvas canvas) {

		canvas.drawBitmap(playBoard, playBoardOuterRect.left, playBoardOuterRect.top, null);

		// Pockets are drawn before coins so coins on the board paint over the pocket art.
		for(int i = 0; i < pockets.length; i++) {
			pockets[i].draw(canvas);
		}
		
		final Coin[] allCoin = CoinPool.instance.getAllCoins();
		// Coins are drawn from the last to the first, so lower-index coins end up on top.
		for(int i = allCoin.length - 1; i >= 0; i--) {
			if(!allCoin[i].isPocketed()) {
				 allCoin[i].draw(canvas);
			}
		}

	}
	
	/**
	 * Empties every pocket, then asks the graphics layer to repaint the board.
	 */
	public void reset() {
		for(int i = 0; i < pockets.length; i++)
			pockets[i].reset();
		CarromGraphics.instance.paintPlayboard();
	}

	@Override
	public void onThemeChangeEvent(ThemeChangeEvent e) {
		// Only the board bitmap follows the theme; the border bitmap keeps the same resource.
		playBoard = imageCache.getCachedImage(getTheme().playBoardId, playBoardOuterRect.width(), playBoardOuterRect.height());
	}
	
}
