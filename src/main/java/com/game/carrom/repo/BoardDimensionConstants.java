/*
 * Default sizes in pixels for a 480 by 800 screen, which BoardDimension multiplies by the real
 * width divided by 480; extending CarromConstants brings in the velocity limits as well.
 */
package com.game.carrom.repo;

/**
 * Default Dimensions in pixels
 *
 */
public interface BoardDimensionConstants extends CarromConstants {
	
	int R_COLLISION = 25;

	float DEF_RADIUS_POCKET = 17;
	float DEF_WIDTH_D = 260;
	float DEF_HEIGHT_D = 20;
	float DEF_R_D_CIRCLE = 10;
	float DEF_PLAY_BOARD_BORDER = 20;
	
	float DEF_X_PADDING = 10;
	/**
	 * Padding plus side plus padding makes up the full default width: 10 + 460 + 10 = 480.
	 */
	float DEF_SIDE_OUTER = 460;
	
	float DEF_W_SCREEN = 480;
	float DEF_H_SCREEN = 800;
	
	float DEF_R_STRIKER = 15;
	float DEF_R_COIN = 11;
	float DEF_LINE_HITTER = 90;
	float DEF_M_COIN = 10;
	float DEF_M_STRIKER = 15;
	float DEF_D_HITTER = 20;
	float DEF_WIDTH1_HITTER = 7;
	float DEF_WIDTH2_HITTER = 14;
	
	float DEF_CENTRE_TEXT = 50;
	float DEF_SCORE_TEXT = 25;
	float DEF_STATUS_TEXT = 25;
	float DEF_CENTRE_STROKE = 4;
	
	float DEF_H_SCORE_BOARD = 100;
	float DEF_H_RESTART_BUTTON = 60;
	/**
	 * Kept in dp and converted with dpToPx instead of being scaled.
	 */
	int DEF_H_BANNER = 50;
	
	float DEF_STEP = 20;
	float DEF_STEP_ANG = 0.01f;
	
}
