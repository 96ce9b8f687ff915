/*
 * Starts a game straight from a GameScreen, with no activity, and checks the new board. The checks
 * cover coin placement, score-board names and the first drawn frame. It then checks that a second
 * newGame leaves exactly one game thread, and that a layout change resizes every coin's radius to
 * match the new dimensions.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.screen.ThemesButton;
import com.game.carrom.util.LayoutChangeEvent;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	@After
	public void stop() {
		FSM.instance.stopGame();
	}

	@Test
	public void aNewGameStarts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// PLAYER 1 is MANUAL and PLAYER 2 AUTO, so the game stops at the first player's turn.
		GameHost.start(context, GameHost.twoPlayers(context, PlayerType.AUTO));

		// PLAYER 1 is MANUAL, so the new game waits for his shot.
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));

		PointF centre = BoardDimension.instance.getCentre();
		Coin queen = CoinPool.instance.getQueen();
		// The queen starts at the board's centre, within 0.01 px.
		assertEquals(centre.x, queen.xCen, 0.01f);
		assertEquals(centre.y, queen.yCen, 0.01f);
		float rCoin = BoardDimension.instance.getValue(ComponentType.R_COIN);
		Coin[] coins = CoinPool.instance.getAllCoins();
		// The loop starts at index 1, so the first entry of getAllCoins is not checked here.
		for (int i = 1; i < coins.length; i++) {
			assertFalse(coins[i].isPocketed());
			assertEquals(0f, coins[i].xVel, 0f);
			assertEquals(0f, coins[i].yVel, 0f);
			float d = (float) Math.hypot(coins[i].xCen - centre.x, coins[i].yCen - centre.y);
			// Each coin starts within four coin radii of the centre; with rCoin = 10, every centre
			// lies within 40.01 px.
			assertTrue(d <= 4 * rCoin + 0.01f);
		}
		assertFalse(CoinPool.instance.getStriker().isPocketed());

		assertEquals("PLAYER 1", PlayerPool.instance.getAllPlayers()[0].getScoreBoardName());
		assertEquals("PLAYER 2", PlayerPool.instance.getAllPlayers()[1].getScoreBoardName());

		// The frame shows the background round the board and the queen at its centre.
		RectF board = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_OUTER);
		// Sampled just inside the board's top edge, at x = 1, which lies left of the board.
		int background = GameHost.screen.getPixel(1, (int) board.top + 1);
		int atCentre = GameHost.screen.getPixel((int) centre.x, (int) centre.y);
		int onBoard = GameHost.screen.getPixel((int) centre.x, (int) (board.top + board.height() / 8));
		// A zero pixel means nothing was drawn there, so the background must be non-zero.
		assertNotEquals(0, background);
		assertNotEquals(background, onBoard);
		// The board and the queen at the centre must each differ in colour from what surrounds
		// them.
		assertNotEquals(onBoard, atCentre);

		// A second new game ends the first one's thread, so one thread runs the states.
		FSM.instance.newGame();
		// Counts every thread of the game-thread class, alive or not; exactly one must remain.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().endsWith("FSM$GameThread")).count());

		// After a layout change each coin has the radius that its new image is drawn at.
		FSM.instance.pauseGame();
		// Doubles the layout size, then sends the change event through ThemesButton's listeners so
		// that each coin picks up its new size.
		BoardDimension.instance.setSize(GameHost.screen.getWidth() * 2, GameHost.screen.getHeight() * 2);
		ThemesButton.instance.notifySizeChangeListeners(new LayoutChangeEvent(this));
		// After the event, the striker's radius equals R_STRIKER and every other coin's radius
		// equals R_COIN, exactly.
		assertEquals(BoardDimension.instance.getValue(ComponentType.R_STRIKER), CoinPool.instance.getStriker().rad, 0f);
		for (int i = 1; i < coins.length; i++)
			assertEquals(BoardDimension.instance.getValue(ComponentType.R_COIN), coins[i].rad, 0f);
	}
}
