/*
 * Computes every on-screen size and rectangle of the carrom layout by scaling defaults drawn for a
 * 480-pixel-wide screen by the real width. setSize scales the sizes, fills the value map, stacks
 * the banner and the square board around a centre point, then calls resetLayout to place the score
 * boards and the bottom button row under the board. Other classes read the results from the shared
 * instance through getDestRect, getValue and getCentre, so setSize has to run before any of them;
 * until then both maps are empty.
 */
package com.game.carrom.repo;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.util.XMLResourceParser;

import java.util.HashMap;
import java.util.Map;

public class BoardDimension implements BoardDimensionConstants{

	/**
	 * The constructor is private, so every reader sees the sizes written by the last setSize call.
	 */
	public static BoardDimension instance = new BoardDimension();

	private float wScreen = DEF_W_SCREEN;
	private float hScreen = DEF_H_SCREEN;
	private float xPadding = DEF_X_PADDING;
	private float yPadding = 0;
	private float sideOuter = DEF_SIDE_OUTER;
	private float rPocket = DEF_RADIUS_POCKET;
	private float widthD = DEF_WIDTH_D;
	private float heightD = DEF_HEIGHT_D;
	private float rDCircle = DEF_R_D_CIRCLE;
	private float playBoardBorder = DEF_PLAY_BOARD_BORDER;
	private float rStriker = DEF_R_STRIKER;
	private float rCoin = DEF_R_COIN;
	private float lineHitter = DEF_LINE_HITTER;
	private float mCoin = DEF_M_COIN;
	private float mStriker = DEF_M_STRIKER;
	private float diaHitter = DEF_D_HITTER;
	private float width1Hitter = DEF_WIDTH1_HITTER;
	private float width2Hitter = DEF_WIDTH2_HITTER;

	private float centreText = DEF_CENTRE_TEXT;
	private float scoreText = DEF_SCORE_TEXT;
	private float statusText = DEF_STATUS_TEXT;
	private float centreStroke = DEF_CENTRE_STROKE;

	private float hScoreBoard = DEF_H_SCORE_BOARD;
	private float hRestartButton = DEF_H_RESTART_BUTTON;
	private float hBanner = DEF_H_BANNER;

	private float maxVel = MAX_VEL;
	private float minVel = MIN_VEL;
	
	private float defStep = DEF_STEP;
	private float defStepAng = DEF_STEP_ANG;
	
	private final PointF centre = new PointF();
	
	/**
	 * getDestRect returns these RectF objects themselves, so a caller that changes one changes the
	 * layout for every other reader.
	 */
	private final Map<ComponentType, RectF> dstRects
		= new HashMap<>();
	
	/**
	 * Scalar sizes, text sizes and velocity limits, filled by addToMap.
	 */
	private final Map<ComponentType, Float> values
		= new HashMap<>();
	
	private float playBoardScaling = 1;
	
	private BoardDimension() {}
	
	/**
	 * wScreen and hScreen change only here; calling setSize(float, float) directly leaves them at
	 * the 480 by 800 defaults, and addToMap and resetLayout read them.
	 */
	public void setSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        wScreen = metrics.widthPixels;
        hScreen = metrics.heightPixels;
        setSize(wScreen, hScreen);
	}
	
	public void setSize( float wPixel, float hPixel ) {
		
		// Example: a width of 1080 gives scale 2.25, so xPadding 22.5, board side 1035, score
		// board height 225 and restart button height 135.
		float scale = wPixel / DEF_W_SCREEN;
		playBoardScaling = scale;
		
		scalePlayBoard( scale );
		
		// The banner height is converted from dp rather than scaled by width.
		hBanner = XMLResourceParser.instance.dpToPx( DEF_H_BANNER );
		
		// Must follow scalePlayBoard so the map holds scaled numbers.
		addToMap();
		
		//Check if view size is less. If yes, adjust banner size
		yPadding = (hPixel - (hBanner + sideOuter + hScoreBoard + hRestartButton)) / 4;
		
		// yPadding splits the height left over by banner, board, score row and button row into
		// four equal gaps; on a screen too short for that the gaps drop to zero and the banner
		// takes only the height that remains.
		if( yPadding < 0 ) {
			yPadding = 0;
			hBanner = hPixel - (sideOuter + hScoreBoard + hRestartButton);
		}
		
		RectF rect = new RectF(
					xPadding,
					0,
					wPixel - xPadding,
					hBanner
				);
		
		dstRects.put(ComponentType.BANNER, rect );
		
		float xCentre = wPixel / 2;
		// The centre uses the scaled sideOuter; the next assignment recomputes it as width minus
		// two paddings, which gives the same 460 × scale (1035 at width 1080).
		float yCentre = rect.bottom + yPadding + sideOuter/2;
		centre.set(xCentre, yCentre );
		
		sideOuter = wPixel - 2 * xPadding;
		
		rect = new RectF(
					xCentre - sideOuter/2,
					yCentre - sideOuter/2,
					xCentre + sideOuter/2,
					yCentre + sideOuter/2
				);
		
		dstRects.put(ComponentType.PLAY_BOARD_OUTER, rect );
		
		// The inner play area is the outer square inset by the border on all four sides.
		rect = new RectF(
					rect.left + playBoardBorder,
					rect.top + playBoardBorder,
					rect.right - playBoardBorder,
					rect.bottom - playBoardBorder
				);
		
		dstRects.put(ComponentType.PLAY_BOARD_INNER, rect );
		
		// resetLayout reads the PLAY_BOARD_OUTER rectangle stored above, so it must come last.
		resetLayout();
	}
	
	public void resetLayout() {
		
		RectF rectMatBoard = getDestRect(ComponentType.PLAY_BOARD_OUTER);
        // Teams get two score boards, individual play one per player; only four score-board types
        // exist, so the count must be between 1 and 4.
        int count = 2;
		
		if(GlobalConfig.instance.getPlayerGrouping() == PlayerGrouping.INDIVIDUAL) {
			count = GlobalConfig.instance.getPlayerCount();
		}
		
		RectF rect[] = new RectF[ count ];	// one score board per player or team
		ComponentType[] componentTypes = { ComponentType.SCORE_BOARD_1, ComponentType.SCORE_BOARD_2,
										   ComponentType.SCORE_BOARD_3, ComponentType.SCORE_BOARD_4 };

		// Example: width 1080, padding 22.5, two boards gives (1080 − 67.5) / 2 = 506.25 each.
		float wScoreBoard = (wScreen - xPadding * (count + 1)) / count; //equal-width blocks
		float left = 0;
		
		for( int i = 0; i < count; i++ ) {
			rect[ i ] = new RectF(
					left + xPadding,
					rectMatBoard.bottom + yPadding,
					left + xPadding + wScoreBoard,
					rectMatBoard.bottom + yPadding + hScoreBoard
				);
			
			dstRects.put(componentTypes[ i ], rect[ i ] );
			left += (xPadding + wScoreBoard);
		}
		
		// The bottom row holds a square restart button, the status box and two buttons 0.75 of the
		// button height wide, with five paddings; at width 1080 the status box gets 1080 − 112.5 −
		// 337.5 = 630.
		float statusWidth = wScreen - xPadding * 5 - hRestartButton - hRestartButton * 0.75f - hRestartButton * 0.75f;
		
		//Bottom row: restart, status, powder and settings
		RectF button = new RectF( 0, 0, hRestartButton, hRestartButton );
		// All score boards share one top, so rect[0] gives the row's bottom edge.
		button.offsetTo(
				xPadding,
				rect[0].bottom + yPadding
				);
		dstRects.put(ComponentType.RESTART, button );
		rectMatBoard = new RectF( 0, 0, statusWidth, hRestartButton );
		rectMatBoard.offsetTo(
				button.right + xPadding,
				button.top
				);
		dstRects.put(ComponentType.STATUS, rectMatBoard );
		button = new RectF( 0, 0, hRestartButton * 0.75f, hRestartButton );
		button.offsetTo(
				rectMatBoard.right + xPadding,
				rectMatBoard.top
				);
		dstRects.put(ComponentType.POWDER_BUTTON, button );
		RectF settingButton = new RectF( 0, 0, hRestartButton * 0.75f, hRestartButton );
		settingButton.offsetTo(
				button.right + xPadding,
				rectMatBoard.top
				);
		dstRects.put(ComponentType.SETTING_BUTTON, settingButton );
	}

	private void scalePlayBoard(float scale) {
		xPadding = DEF_X_PADDING * scale;
		rPocket = DEF_RADIUS_POCKET * scale;
		widthD = DEF_WIDTH_D * scale;
		heightD = DEF_HEIGHT_D * scale;
		rDCircle = DEF_R_D_CIRCLE * scale;
		sideOuter = DEF_SIDE_OUTER * scale;
		playBoardBorder = DEF_PLAY_BOARD_BORDER * scale;
		
		rStriker = DEF_R_STRIKER * scale;
		rCoin = DEF_R_COIN * scale;
		lineHitter = DEF_LINE_HITTER * scale;
		mCoin = DEF_M_COIN * scale;
		mStriker = DEF_M_STRIKER * scale;
		
		diaHitter = DEF_D_HITTER * scale;
		width1Hitter = DEF_WIDTH1_HITTER * scale;
		width2Hitter = DEF_WIDTH2_HITTER * scale;
		
		centreText = DEF_CENTRE_TEXT * scale;
		scoreText = DEF_SCORE_TEXT * scale;
		statusText = DEF_STATUS_TEXT * scale;
		centreStroke = DEF_CENTRE_STROKE * scale;
		
		hScoreBoard = DEF_H_SCORE_BOARD * scale;
		hRestartButton = DEF_H_RESTART_BUTTON * scale;
		
		maxVel = scale * MAX_VEL;
		minVel = MIN_VEL * scale;
	}

	private void addToMap() {
		values.put(ComponentType.PLAY_BOARD_BORDER, playBoardBorder);
		values.put(ComponentType.LINE_HITTER, lineHitter);
		values.put(ComponentType.RADIUS_POCKET, rPocket);
		values.put(ComponentType.WIDTH_D, widthD);
		values.put(ComponentType.HEIGHT_D, heightD);
		values.put(ComponentType.R_STRIKER, rStriker);
		values.put(ComponentType.R_COIN, rCoin);
		values.put(ComponentType.DIA_HITTER, diaHitter);
		values.put(ComponentType.WIDTH1_HITTER, width1Hitter);
		values.put(ComponentType.WIDTH2_HITTER, width2Hitter);
		values.put(ComponentType.M_COIN, mCoin);
		values.put(ComponentType.M_STRIKER, mStriker);
		values.put(ComponentType.R_D_CIRCLE, rDCircle);
		
		values.put(ComponentType.W_SCREEN, wScreen);
		values.put(ComponentType.H_SCREEN, hScreen);
		values.put(ComponentType.CENTRE_TEXT, centreText);
		values.put(ComponentType.SCORE_TEXT, scoreText);
		values.put(ComponentType.STATUS_TEXT, statusText);
		values.put(ComponentType.CENTRE_STROKE, centreStroke);
		
		values.put(ComponentType.MAX_VEL, maxVel);
		values.put(ComponentType.MIN_VEL, minVel);
		
		values.put(ComponentType.STEP, defStep);
		values.put(ComponentType.STEP_ANG, defStepAng);
	}
	
	public RectF getDestRect( ComponentType type) {
		return dstRects.get(type);
	}
	
	/**
	 * Unboxing a missing entry throws NullPointerException, as happens for every key before
	 * setSize and for keys never stored, such as BANNER.
	 */
	public float getValue( ComponentType type) {
		return values.get(type);
	}
	
	/**
	 * Returns the live point, which setSize updates in place.
	 */
	public PointF getCentre() {		return centre;	}

	/**
	 * Real width divided by 480, as of the last setSize; 1 before it runs.
	 */
	public float getPlayBoardScaling() { return playBoardScaling; }
}
