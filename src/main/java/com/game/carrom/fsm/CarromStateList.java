/*
 * Holds one shared object per game state as constants. The states return these from handle, and
 * tests compare them by identity. statesList gathers all ten in one array.
 */
package com.game.carrom.fsm;

/**
 * The one shared instance of each state; NEXT_MOVE is the shot in motion.
 */
public class CarromStateList {

	public static final CarromState NEW_GAME = new NewGameHandler();
	public static final CarromState PLACE_STRIKER = new PlaceStrikerHandler();
	public static final CarromState USER_INPUT_HANDLER = new UserInputHandler();
	public static final CarromState NEXT_MOVE = new MoveCoinHandler();
	public static final CarromState ANALYSE_MOVE = new AnalyseMoveHandler();
	public static final CarromState FOUL = new FoulHandler();
	public static final CarromState QUEEN_HANDLER = new QueenHandler();
	public static final CarromState QUEEN_COVER_AWAITED_HANDLER = new QueenCoverAwaitedHandler();
	public static final CarromState POCKETED_COIN_HANDLER = new PocketedCoinHandler();
	public static final CarromState GAME_COMPLETE = new GameCompleteHandler();

	/**
	 * The array holds the same objects as the constants, so pausing or resetting a state through
	 * either one reaches the same instance.
	 */
	public static final CarromState[] statesList = { NEW_GAME, PLACE_STRIKER, USER_INPUT_HANDLER,
			NEXT_MOVE, ANALYSE_MOVE, FOUL, QUEEN_HANDLER, QUEEN_COVER_AWAITED_HANDLER,
			POCKETED_COIN_HANDLER, GAME_COMPLETE };
}
