/*
 * Drives the game-screen buttons (restart, powder and settings) through GameHost taps on a
 * two-player manual game, and checks the effect on the game's shared singletons. Each test waits
 * until the game shows the hitter. It then reads FSM, PlayerPool, PowderBottle and VelocityHandler
 * directly, and reflects into private fields where no getter exists. paused and running each
 * combine the state's pause flag with whether the game thread is still alive. Every test stops the
 * game afterwards so the next one starts clean.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.carrom.activities.GameActivity;
import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.CarromState;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.screen.GameScreen;
import com.game.carrom.screen.PowderBottle;
import com.game.carrom.v2.ui.Theme;

/** The buttons on the game screen, tapped as a person taps them. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private GameScreen screen;

	/**
	 * Starts GameActivity with two MANUAL players through GameHost, which also supplies the
	 * surface that starts the game thread.
	 */
	@Before
	public void start() throws Exception {
		Intent intent = new Intent(context, GameActivity.class)
				.putExtras(GameHost.twoPlayers(context, PlayerType.MANUAL));
		screen = GameHost.gameScreen(GameHost.startGame(intent).get());
		awaitTurn();
	}

	@After
	public void stop() {
		FSM.instance.stopGame();
	}

	/**
	 * Fails the test unless the state reaches USER_INPUT_HANDLER within 10 s and the hitter is
	 * shown within 5 s after that.
	 */
	private static void awaitTurn() throws Exception {
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		assertTrue(GameHost.await(5000, () -> GlobalConfig.instance.isShowHitter()));
	}

	/**
	 * Taps the centre of the button's rect as laid out by BoardDimension.
	 */
	private void tap(ComponentType button) {
		GameHost.tap(screen, BoardDimension.instance.getDestRect(button));
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/**
	 * Paused means the state's flag is set and the game thread has ended; running requires the
	 * reverse of both.
	 */
	private static boolean paused() {
		CarromState state = FSM.instance.getCurrentState();
		return state.isPaused() && !GameHost.gameThreadAlive();
	}

	private static boolean running() {
		return !FSM.instance.getCurrentState().isPaused() && GameHost.gameThreadAlive();
	}

	/**
	 * The bottle's fill level, read by reflection from its private field.
	 */
	private static int level() throws Exception {
		return (Integer) GameHost.field(PowderBottle.instance, "curr");
	}

	@Test
	public void restartAsksThenStartsANewGameOrGoesOn() throws Exception {
		// PLAYER 1 pockets a black coin, so PLAYER 2 is to play.
		FSM.instance.pauseGame();
		Coin black = CoinPool.instance.getAllCoins()[CoinType.BLACK.beginIndex];
		// The coin sits on the first pocket's centre with no velocity, so resuming into NEXT_MOVE
		// treats it as pocketed without a real shot.
		black.setAttribute(PlayBoard.instance.getPockets()[0].xCen, PlayBoard.instance.getPockets()[0].yCen, 0, 0);
		// The state is set while paused, so resumeGame continues from NEXT_MOVE rather than from
		// the waiting state.
		FSM.instance.setCurrentState(CarromStateList.NEXT_MOVE);
		FSM.instance.resumeGame();
		assertTrue(GameHost.await(10000, () -> PlayerPool.instance.currPlayer().getPlayerName().equals("PLAYER 2")));
		awaitTurn();

		tap(ComponentType.RESTART);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Restart Game ?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertTrue(paused());
		// A second tap while the dialog is open must not open another one.
		tap(ComponentType.RESTART);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// No resumes the same game: PLAYER 2 stays up and the black coin stays pocketed.
		click(dialog, R.id.btn_no);
		assertTrue(running());
		assertEquals("PLAYER 2", PlayerPool.instance.currPlayer().getPlayerName());
		assertTrue(black.isPocketed());

		tap(ComponentType.RESTART);
		// Yes starts over: PLAYER 1 to play, the black coin back on the board, the queen at the
		// centre and the first score board's private list empty.
		click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
		awaitTurn();
		assertEquals("PLAYER 1", PlayerPool.instance.currPlayer().getPlayerName());
		assertFalse(black.isPocketed());
		PointF centre = BoardDimension.instance.getCentre();
		assertEquals(centre.x, CoinPool.instance.getQueen().xCen, 0f);
		assertTrue(((java.util.List<?>) GameHost.field(ScoreBoards.instance.getScoreBoard(1), "list")).isEmpty());

		// The new game pauses as the first one did.
		FSM.instance.pauseGame();
		assertTrue(paused());
	}

	@Test
	public void powderSmoothsTheBoardAndTheAdRefillsIt() throws Exception {
		float friction = VelocityHandler.instance.getDECCL();
		// Five taps drain the full bottle, 5 to 0, and each raises the value until it reaches its
		// ceiling of 0.996.
		for (int i = 4; i >= 0; i--) {
			tap(ComponentType.POWDER_BUTTON);
			assertEquals(i, level());
			assertTrue(VelocityHandler.instance.getDECCL() > friction || friction == 0.996f);
			friction = VelocityHandler.instance.getDECCL();
		}
		assertEquals(0.996f, friction, 1e-6f);

		// Empty: Skip goes on with the bottle empty.
		tap(ComponentType.POWDER_BUTTON);
		// With the bottle empty, the next tap asks about an ad and pauses the game; Skip resumes
		// it with the level still 0.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Watch Ad to refill carrom powder.", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertTrue(paused());
		click(dialog, R.id.btn_no);
		assertTrue(running());
		assertEquals(0, level());

		// Watch Ad: the reward fills the bottle and the dismissed ad lets the game go on.
		tap(ComponentType.POWDER_BUTTON);
		// Watching the ad fills the bottle back to 5 and leaves the game running.
		click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
		assertEquals(5, level());
		assertTrue(running());

		// The next ad has not arrived yet: a toast, and the game goes on; then the ad comes.
		for (int i = 0; i < 6; i++)
			tap(ComponentType.POWDER_BUTTON);
		// Five taps empty the bottle and the sixth asks again; this time no ad is ready, so a
		// toast appears and the level stays 0.
		click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
		assertEquals("Please try after some time.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, level());
		assertTrue(running());
		// Running the main looper lets the pending ad load finish, so the next Watch Ad succeeds.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		tap(ComponentType.POWDER_BUTTON);
		click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
		assertEquals(5, level());

		// A new game fills the bottle and makes the board rough again.
		tap(ComponentType.POWDER_BUTTON);
		// One tap left the level at 4; a new game refills it to 5 and resets the value to 0.983.
		FSM.instance.stopGame();
		FSM.instance.newGame();
		awaitTurn();
		assertEquals(5, level());
		assertEquals((0.97f + 0.996f) / 2, VelocityHandler.instance.getDECCL(), 1e-6f);
	}

	/**
	 * The colour at the centre of the undrawn drawable, used as that image's reference colour.
	 */
	private static int colourOf(int drawable) {
		android.graphics.Bitmap art = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
	}

	/**
	 * Checks the current theme, then samples the screen at points that only one image covers.
	 * Those points are: (1,1) for the background; the inner board one eighth down; the status
	 * board a quarter in from the left and 2 px above its bottom; the score board 2 px in from its
	 * left; and the first white coin's centre.
	 */
	private static void assertTheme(Theme theme, int white) {
		assertSame(theme, GlobalConfig.instance.getTheme());
		RectF inner = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER);
		RectF status = BoardDimension.instance.getDestRect(ComponentType.STATUS);
		RectF score = BoardDimension.instance.getDestRect(ComponentType.SCORE_BOARD_1);
		Coin coin = CoinPool.instance.getAllCoins()[CoinType.WHITE.beginIndex];
		assertEquals(colourOf(theme.backgroundId), GameHost.screen.getPixel(1, 1));
		assertEquals(colourOf(theme.playBoardId), GameHost.screen.getPixel((int) inner.centerX(), (int) (inner.top + inner.height() / 8)));
		assertEquals(colourOf(theme.statusBoardId), GameHost.screen.getPixel((int) (status.left + status.width() / 4), (int) status.bottom - 2));
		assertEquals(colourOf(theme.scoreBoardId), GameHost.screen.getPixel((int) score.left + 2, (int) score.centerY()));
		assertEquals(colourOf(white), GameHost.screen.getPixel((int) coin.xCen, (int) coin.yCen));
	}

	@Test
	public void themesApplyAtOnce() throws Exception {
		// Opening the settings pauses the game, and CLASSIC starts ticked.
		tap(ComponentType.SETTING_BUTTON);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(paused());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tick_classic).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.tick_night).getVisibility());
		// Choosing NIGHT redraws at once, before OK is pressed; OK then resumes the game.
		click(dialog, R.id.night);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tick_night).getVisibility());
		assertTheme(Theme.NIGHT, R.drawable.white_coin_night);
		click(dialog, R.id.okButton);
		assertTrue(running());

		tap(ComponentType.SETTING_BUTTON);
		dialog = ShadowDialog.getLatestDialog();
		// Reopening the dialog shows the choice kept; going back to CLASSIC redraws the classic
		// art.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tick_night).getVisibility());
		click(dialog, R.id.classic);
		assertTheme(Theme.CLASSIC, R.drawable.white_coin_set1);
		click(dialog, R.id.okButton);
		assertTrue(running());
	}
}
