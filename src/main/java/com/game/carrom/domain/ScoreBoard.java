/*
 * Shows one player's or team's pocketed coins on a themed panel, with a name at the top. Ten fixed
 * slots in two rows of five are computed from the panel rectangle. addCoin fills the slots in
 * order, and remove takes a coin back and packs the rest together. Each change asks CarromGraphics
 * to repaint the score boards. A layout change rebuilds the rectangle, bitmap, paint and slots and
 * moves the held coins onto the new slots; a theme change only reloads the background.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoard extends CarromBase implements LayoutChangeListener,
		ThemeChangeListener {

	final Paint textPaint = new Paint();

	private Bitmap bitmap;

	/**
	 * Coins in the order they were added: the coin at index i sits at points[i], and currIndex is
	 * the next free slot.
	 */
	private List<Coin> list = new ArrayList<Coin>(10);

	private RectF scoreRect;

	private String text;

	private final PointF[] points = new PointF[10];

	private int currIndex = 0;

	private float xText, yText;

	private ComponentType type;

	public ScoreBoard(ComponentType type) {
		this.type = type;
		init();
		registerSizeChangeListener(this);
		registerThemeChangeListener(this);
	}

	private void init() {
		scoreRect = BoardDimension.instance.getDestRect(type);
		bitmap = imageCache.getNewImage(getTheme().scoreBoardId,
				scoreRect.width(), scoreRect.height());

		// setPaint must run before initPoints, because the text baseline is worked out from the
		// paint's ascent.
		setPaint();
		initPoints();
	}

	private void initPoints() {
		float rStriker = dimension.getValue(ComponentType.R_STRIKER);
		// Five columns of width PAD, with each coin centred in its column; on a 100-wide panel the
		// x centres are left+10, 30, 50, 70 and 90. Slots 0-4 sit three striker radii above the
		// bottom and slots 5-9 sit one radius above it.
		float PAD = scoreRect.width() / 5;
		float px = scoreRect.left + PAD / 2;
		float py1 = scoreRect.bottom - 3 * rStriker;
		float py2 = scoreRect.bottom - rStriker;
		for (int i = 0; i < 5; i++) {
			points[i] = new PointF(px, py1);
			points[i + 5] = new PointF(px, py2);
			px = px + PAD;
		}

		xText = scoreRect.left + scoreRect.width() / 2;
		yText = scoreRect.top + Math.abs(textPaint.ascent());
	}

	private void setPaint() {
		textPaint.setColor(Color.rgb(246, 0, 0));
		textPaint.setTextSize(dimension.getValue(ComponentType.SCORE_TEXT));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(1, 1, 1, Color.BLACK);
	}

	public void reset() {
		list.clear();
		currIndex = 0;
		CarromGraphics.instance.paintScoreBoards();
	}

	public void addCoin(Coin coin) {
		coin.setAttribute(points[currIndex].x, points[currIndex].y, 0, 0);
		currIndex++;
		list.add(coin);
		CarromGraphics.instance.paintScoreBoards();
	}

	public Coin remove() {
		Coin coin = null;
		if (list.size() > 0)
			coin = list.get(list.size() - 1);

		// When the last coin is the queen and another coin exists, the second-to-last coin is
		// taken instead, so [white, queen] gives back white and keeps the queen; an empty list
		// gives null.
		if (coin != null && coin.coinType == CoinType.QUEEN && list.size() > 1)
			coin = list.get(list.size() - 2);

		list.remove(coin);
		updateCoinPositions();
		CarromGraphics.instance.paintScoreBoards();
		return coin;
	}

	private void updateCoinPositions() {
		for (int i = 0; i < list.size(); i++) {
			Coin coin = list.get(i);
			coin.setAttribute(points[i].x, points[i].y, 0, 0);
		}
		currIndex = list.size();
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, scoreRect.left, scoreRect.top, null);
		canvas.drawText(text, xText, yText, textPaint);

		for (Coin coin : list) {
			coin.draw(canvas);
		}
	}

	public void setName(String name) {
		this.text = name;
	}

	@Override
	public void onLayoutChangeEvent(LayoutChangeEvent event) {
		init();
		updateCoinPositions();
	}

	@Override
	public void onThemeChangeEvent(ThemeChangeEvent event) {
		bitmap = imageCache.getNewImage(getTheme().scoreBoardId,
				scoreRect.width(), scoreRect.height());
	}
}
