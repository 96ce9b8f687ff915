/*
 * Runs the menu flow end to end: GameHost.play presses a setup button, leaves or types names,
 * presses Play and starts GameActivity with a surface. The tests then check how the game's shared
 * singletons answer to teams, to repeated setups, to help and to pausing. Each test stops the game
 * afterwards, because FSM and the pools are shared across tests.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.widget.TextView;

import com.game.carrom.activities.GameActivity;
import com.game.carrom.activities.MainActivity;
import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void stop() {
		FSM.instance.stopGame();
	}

	@Test
	public void twoTeamsShareTwoScoreBoards() throws Exception {
		// Two teams with no names typed: four seats, every name defaulted.
		GameHost.play(R.id.two_teams, "");
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		Player[] players = PlayerPool.instance.getAllPlayers();
		assertEquals(4, players.length);
		// Score boards alternate by seat, so seats 0 and 2 share TEAM 1 and seats 1 and 3 share
		// TEAM 2.
		assertEquals("TEAM 1", players[0].getScoreBoardName());
		assertEquals("TEAM 2", players[1].getScoreBoardName());
		assertEquals("TEAM 1", players[2].getScoreBoardName());
		assertEquals("TEAM 2", players[3].getScoreBoardName());
		// The third seat keeps its default name, numbered from 1.
		assertEquals("PLAYER 3", players[2].getPlayerName());
	}

	@Test
	public void theSameSetupGoesOnAndANewOneStartsANewGame() throws Exception {
		ActivityController<GameActivity> game = GameHost.play(R.id.two_players, "");
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		// Moves a coin 3 px so the test can tell whether the board was kept or set up anew.
		Coin coin = CoinPool.instance.getAllCoins()[5];
		coin.xCen += 3;
		float x = coin.xCen;
		// Pausing the activity calls FSM.pauseGame through onPause.
		game.pause();

		// The same two-player setup again resumes the game in progress, so the moved coin stays
		// where it was.
		game = GameHost.play(R.id.two_players, "");
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		assertEquals(x, coin.xCen, 0f);
		game.pause();

		// A four-player setup starts a new game, which puts the coin back more than 0.01 px away.
		GameHost.play(R.id.four_players, "");
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		assertEquals(4, PlayerPool.instance.getAllPlayers().length);
		assertEquals("PLAYER 4", PlayerPool.instance.getAllPlayers()[3].getScoreBoardName());
		assertTrue(Math.abs(coin.xCen - x) > 0.01f);
	}

	@Test
	public void helpShowsTheHelpText() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.help).performClick();
		ArrayList<TextView> texts = new ArrayList<>();
		GameHost.views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), TextView.class, texts);
		// The help dialog's views must include the line about pocketing the striker.
		assertTrue(texts.stream().anyMatch(t -> t.getText().toString().contains("Pocketing the striker is a foul")));
	}

	@Test
	public void pausingStopsTheGameAndTheSurfaceResumesIt() throws Exception {
		ActivityController<GameActivity> game = GameHost.play(R.id.two_players, "");
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		Coin coin = CoinPool.instance.getAllCoins()[5];
		float x = coin.xCen;

		// onPause ends the game thread and leaves the current state flagged as paused.
		game.pause();
		assertFalse(GameHost.gameThreadAlive());
		assertTrue(CarromStateList.USER_INPUT_HANDLER.isPaused());

		// A new surface restarts the thread in the same state, unpaused, with the coin unmoved.
		GameHost.surfaceCreated(GameHost.gameScreen(game.get()));
		assertTrue(GameHost.gameThreadAlive());
		assertSame(CarromStateList.USER_INPUT_HANDLER, FSM.instance.getCurrentState());
		assertFalse(CarromStateList.USER_INPUT_HANDLER.isPaused());
		assertEquals(x, coin.xCen, 0f);
	}
}
