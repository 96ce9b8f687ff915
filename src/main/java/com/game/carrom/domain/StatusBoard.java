/*
 * Draws the single status panel that names whose move it is and shows that player's target coin
 * colour and manual or automatic icon. updateNextPlayer reads the current player from PlayerPool,
 * picks among the preloaded images and asks CarromGraphics to repaint. draw then paints the themed
 * background and, once a turn has been set, the overlay. Layout events reload every bitmap at the
 * new size, and theme events reload the background.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;

public class StatusBoard extends CarromBase implements LayoutChangeListener,
		ThemeChangeListener {

	public static final StatusBoard instance = new StatusBoard();

	final Paint textPaint = new Paint();

	private RectF statusRect, playerTypeRect;

	private float xText, yText, xCoin, yCoin, rCoin;

	/**
	 * WHITE, BLACK, MANUAL and AUTO are loaded at twice the coin radius. currCoinImage and
	 * currPlayerImage point at one of them, which lets the layout handler tell which image was
	 * shown.
	 */
	private Bitmap currCoinImage, currPlayerImage, WHITE, BLACK, MANUAL, AUTO,
			statusBoard;

	private String currentPlayer;

	private StatusBoard() {
		playerTypeRect = new RectF();
		setPaint();
		init();
		registerSizeChangeListener(this);
		registerThemeChangeListener(this);
	}

	private void init() {
		statusRect = dimension.getDestRect(ComponentType.STATUS);
		statusBoard = imageCache.getNewImage(getTheme().statusBoardId,
				statusRect.width(), statusRect.height());
		rCoin = dimension.getValue(ComponentType.R_COIN);
		setCoin();
		setPlayers();

		float border = BoardDimension.instance
				.getValue(ComponentType.PLAY_BOARD_BORDER);

		xText = statusRect.centerX();
		yText = statusRect.centerY();

		// The coin image sits in a 2*rCoin square tucked into the top-right corner of the panel.
		xCoin = statusRect.right - rCoin;
		yCoin = statusRect.top + rCoin;

		// A square whose side equals the border width, on the bottom edge, ending one coin width
		// left of the panel's right edge.
		playerTypeRect.set(statusRect.right - rCoin * 2 - border, statusRect.bottom
				- border, statusRect.right - rCoin * 2, statusRect.bottom);
	}

	private void setCoin() {
		CoinSetEnum whiteBlack = GlobalConfig.instance.getCoinSet();
		WHITE = imageCache.getNewImage(whiteBlack.whiteCoin, rCoin * 2, rCoin * 2);
		BLACK = imageCache.getNewImage(whiteBlack.blackCoin, rCoin * 2, rCoin * 2);
	}

	private void setPlayers() {
		MANUAL = imageCache.getCachedImage(R.drawable.manual, rCoin * 2, rCoin * 2);
		AUTO = imageCache.getCachedImage(R.drawable.auto, rCoin * 2, rCoin * 2);
	}

	private void setPaint() {
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(dimension.getValue(ComponentType.STATUS_TEXT));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(1, 1, 1, Color.rgb(139, 243, 17));
	}

	public void updateNextPlayer() {
		Player player = PlayerPool.instance.currPlayer();
		currentPlayer = player.getPlayerName() + "'s move";
		currCoinImage = (player.getCoinToGet() == CoinType.WHITE) ? WHITE : BLACK;
		currPlayerImage = (player.getPlayerType() == PlayerType.MANUAL) ? MANUAL
				: AUTO;
		CarromGraphics.instance.paintStatusBoard();
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(statusBoard, statusRect.left, statusRect.top, null);
		// currCoinImage stays null until the first updateNextPlayer, so before that only the
		// background is drawn.
		if (currCoinImage != null) {
			canvas.drawText(currentPlayer, xText, yText, textPaint);
			canvas.drawBitmap(currPlayerImage, statusRect.left + 1,
					statusRect.top + 1, null);
			canvas.drawBitmap(currCoinImage, xCoin - rCoin + 1, yCoin - rCoin - 1,
					null);
		}
	}

	public void reset() {
		// Only the text is cleared; the coin and player images from the last turn are still drawn.
		currentPlayer = "";
		CarromGraphics.instance.paintStatusBoard();
	}

	/**
	 * Measures the height of a fixed sample string in the status paint, so the result does not
	 * depend on whatever text is shown.
	 */
	public int getTextHeight() {
		Rect bounds = new Rect();
		textPaint.getTextBounds("dummy", 0, 5, bounds);
		return bounds.height();
	}

	public int getTextWidth(String value) {
		Rect bounds = new Rect();
		textPaint.getTextBounds(value, 0, value.length(), bounds);
		return bounds.width() + 2;
	}

	@Override
	public void onLayoutChangeEvent(LayoutChangeEvent event) {
		// The old choice is captured by reference before init replaces every bitmap field;
		// afterwards the fields point at new objects and the comparison would never match.
		boolean white = currCoinImage == WHITE, manual = currPlayerImage == MANUAL;
		init();
		// The turn shown keeps its coin and player type, now at the new size.
		if (currCoinImage != null) {
			currCoinImage = white ? WHITE : BLACK;
			currPlayerImage = manual ? MANUAL : AUTO;
		}
	}

	@Override
	public void onThemeChangeEvent(ThemeChangeEvent event) {
		statusBoard = imageCache.getNewImage(getTheme().statusBoardId,
				statusRect.width(), statusRect.height());
	}
}
