/*
 * Sets up positions by hand and runs the end of a shot on the test thread, calling each state's
 * handle until PLACE_STRIKER. It checks wall bounces, collisions, pockets, score boards, whose
 * turn comes next, fouls, covering the queen and the end of the game. Each test starts a game and
 * pauses it at the first input, so the game thread does not run states while the test runs them.
 * Coins are reached by their index from each colour's beginIndex.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.fsm.CarromState;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;

/**
 * The coins' motion and the rules after a shot, on positions set up here. The shot runs through
 * the states as the game's thread runs them, from NEXT_MOVE until the next player places the
 * striker.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private Coin[] coins;
	private Coin striker, queen;
	private Player one, two;

	@Before
	public void newGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GameHost.start(context, GameHost.twoPlayers(context, PlayerType.MANUAL));
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		// Once paused, only shot() moves the state machine.
		FSM.instance.pauseGame();
		coins = CoinPool.instance.getAllCoins();
		striker = CoinPool.instance.getStriker();
		queen = CoinPool.instance.getQueen();
		one = PlayerPool.instance.getAllPlayers()[0];
		two = PlayerPool.instance.getAllPlayers()[1];
	}

	@After
	public void stop() {
		FSM.instance.stopGame();
	}

	private Coin white(int i) {
		return coins[CoinType.WHITE.beginIndex + i];
	}

	private Coin black(int i) {
		return coins[CoinType.BLACK.beginIndex + i];
	}

	/**
	 * The coin is put at the pocket's centre at rest, so the next shot() drops it without needing
	 * any motion.
	 */
	private static void intoPocket(Coin coin, int pocket) {
		coin.setAttribute(PlayBoard.instance.getPockets()[pocket].xCen, PlayBoard.instance.getPockets()[pocket].yCen, 0, 0);
	}

	/**
	 * Returns PLACE_STRIKER once the next turn is ready, or null when a handler ends the chain, as
	 * it does when the game is won.
	 */
	private static CarromState shot() throws InterruptedException {
		CarromState state = CarromStateList.NEXT_MOVE;
		while (state != null && state != CarromStateList.PLACE_STRIKER)
			state = state.handle();
		return state;
	}

	private static boolean onBoard(Coin coin, ComponentType board) {
		return BoardDimension.instance.getDestRect(board).contains(coin.xCen, coin.yCen);
	}

	private static boolean onPlayBoard(Coin coin) {
		return !coin.isPocketed() && PlayBoard.instance.containsCoin(coin);
	}

	@Test
	public void coinsBounceCollideDropAndStop() throws Exception {
		RectF inner = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER);
		PointF centre = BoardDimension.instance.getCentre();
		for (Coin coin : coins)
			if (coin != striker && coin != white(0) && coin != black(0))
				coin.setPocketed(true);
		// The striker runs left into the wall; the white coin runs into the resting black one.
		striker.setAttribute(inner.left + 40, centre.y + 60, -600, 0);
		// White moves up at the black coin resting 40 px above it; after the hit black is higher
		// and white stays below it.
		white(0).setAttribute(centre.x, centre.y, 0, -400);
		black(0).setAttribute(centre.x, centre.y - 40, 0, 0);
		assertSame(CarromStateList.PLACE_STRIKER, shot());
		assertTrue(striker.xCen > inner.left + 40);
		assertTrue(black(0).yCen < centre.y - 40);
		assertTrue(white(0).yCen < centre.y - 20 && white(0).yCen > black(0).yCen);
		for (Coin coin : new Coin[] { striker, white(0), black(0) }) {
			assertEquals(0f, coin.xVel, 0f);
			assertEquals(0f, coin.yVel, 0f);
		}

		// A coin running into a pocket drops.
		PointF pocket = new PointF(PlayBoard.instance.getPockets()[0].xCen, PlayBoard.instance.getPockets()[0].yCen);
		// Set 40 px down and right of pocket 0 and moving diagonally at it.
		black(0).setAttribute(pocket.x + 40, pocket.y + 40, -500, -500);
		assertSame(CarromStateList.PLACE_STRIKER, shot());
		assertTrue(black(0).isPocketed());
		assertTrue(onBoard(black(0), ComponentType.SCORE_BOARD_2));
	}

	@Test
	public void anOwnCoinKeepsTheTurnAndEachCoinGoesToItsColour() throws Exception {
		intoPocket(white(0), 0);
		// PLAYER 1 pockets a white and a black at once; the white keeps the turn and each coin
		// goes to its own colour's score board.
		intoPocket(black(0), 1);
		shot();
		assertSame(one, PlayerPool.instance.currPlayer());
		assertTrue(onBoard(white(0), ComponentType.SCORE_BOARD_1));
		assertTrue(onBoard(black(0), ComponentType.SCORE_BOARD_2));
		assertEquals(8, CoinPool.instance.getRemainingCoin(CoinType.WHITE));

		// A black pocketed by PLAYER 1 alone passes the turn.
		intoPocket(black(1), 2);
		shot();
		assertSame(two, PlayerPool.instance.currPlayer());
		assertTrue(onBoard(black(1), ComponentType.SCORE_BOARD_2));

		// A shot that pockets nothing passes the turn back.
		shot();
		assertSame(one, PlayerPool.instance.currPlayer());
	}

	@Test
	public void theStrikerPocketedIsAFoul() throws Exception {
		intoPocket(white(0), 0);
		shot();
		assertTrue(onBoard(white(0), ComponentType.SCORE_BOARD_1));

		intoPocket(striker, 3);
		intoPocket(white(1), 1);
		intoPocket(black(0), 2);
		// A pocketed striker puts back both the white pocketed in the same shot and the white
		// already scored, so 9 whites remain, while the black stays scored and the turn passes.
		shot();
		assertEquals("Foul", GameHost.status());
		assertTrue(onPlayBoard(white(1)));
		assertTrue(onPlayBoard(white(0)));
		assertTrue(onBoard(black(0), ComponentType.SCORE_BOARD_2));
		assertEquals(9, CoinPool.instance.getRemainingCoin(CoinType.WHITE));
		assertEquals(8, CoinPool.instance.getRemainingCoin(CoinType.BLACK));
		assertSame(two, PlayerPool.instance.currPlayer());
	}

	@Test
	public void theQueenMustBeCovered() throws Exception {
		// Covered in the same shot: the queen goes with the covering coin.
		intoPocket(queen, 0);
		intoPocket(white(0), 1);
		shot();
		assertTrue(onBoard(queen, ComponentType.SCORE_BOARD_1));
		assertTrue(onBoard(white(0), ComponentType.SCORE_BOARD_1));
		assertSame(one, PlayerPool.instance.currPlayer());

		// Pocketed alone, and covered by the next shot.
		FSM.instance.newGame();
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		FSM.instance.pauseGame();
		intoPocket(queen, 0);
		shot();
		// The queen alone keeps the turn and leaves a cover pending.
		assertTrue(GlobalConfig.instance.isQueenCoverAwaited());
		assertSame(one, PlayerPool.instance.currPlayer());
		intoPocket(white(0), 1);
		shot();
		assertTrue(onBoard(queen, ComponentType.SCORE_BOARD_1));
		assertFalse(GlobalConfig.instance.isQueenCoverAwaited());

		// Pocketed alone and not covered by an own coin: the queen goes back and the turn passes.
		for (Coin miss : new Coin[] { null, black(0) }) {
			FSM.instance.newGame();
			assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
			FSM.instance.pauseGame();
			intoPocket(queen, 0);
			shot();
			if (miss != null)
				intoPocket(miss, 1);
			shot();
			assertTrue(onPlayBoard(queen));
			assertSame(two, PlayerPool.instance.currPlayer());
			assertFalse(GlobalConfig.instance.isQueenCoverAwaited());
		}
	}

	@Test
	public void clearingAColourEndsTheGame() throws Exception {
		for (boolean queenCovered : new boolean[] { true, false }) {
			FSM.instance.newGame();
			assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
			FSM.instance.pauseGame();
			// Eight whites are scored by hand, as the rules would score them, so one more white
			// clears the colour.
			for (int i = 0; i < 8; i++) {
				white(i).setPocketed(true);
				one.addCoinToScore(white(i));
				CoinPool.instance.countDown(CoinType.WHITE);
			}
			if (queenCovered) {
				queen.setPocketed(true);
				one.addCoinToScore(queen);
			}
			intoPocket(white(8), 0);
			assertNull(shot());
			// The player who clears a colour wins only if he also holds the queen; otherwise
			// PLAYER 2 wins.
			assertEquals((queenCovered ? "PLAYER 1" : "PLAYER 2") + " wins", GameHost.status());
		}
	}
}
