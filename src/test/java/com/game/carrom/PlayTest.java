/*
 * Drives whole turns through the running game thread and checks where the striker starts, its
 * first movement and what it hits. The watchShot hook runs once per frame on the game thread and
 * writes into volatile fields and a concurrent set, which the test thread polls through
 * GameHost.await. One test feeds touch events that place the striker, turn and pull the hitter,
 * then tap it. Two tests let an AUTO player shoot, once on the break and once at a single black
 * coin set at the centre. The hook is cleared and the game stopped after each test.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.MotionEvent;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.fsm.CarromState;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.screen.GameScreen;
import com.game.carrom.util.XMLResourceParser;

/** A person's shot and the computer's, run by the game's own thread. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private Coin striker;
	/**
	 * Volatile because the game thread writes it inside the frame hook while the test thread reads
	 * it after await returns.
	 */
	private volatile float[] shot;
	private volatile float[] firstStep;
	private volatile Coin firstTouched;
	/**
	 * Every state seen by the hook on any frame, so a test can check that a short-lived state was
	 * passed even if it has already ended.
	 */
	private final Set<CarromState> statesSeen = ConcurrentHashMap.newKeySet();

	@After
	public void stop() {
		// The hook is static, so it is cleared first; otherwise the next test's game would keep
		// writing into this test's fields.
		GameHost.onFrame = null;
		FSM.instance.stopGame();
	}

	/**
	 * Records, frame by frame, the shot as the striker leaves and the first coin it touches; the
	 * shot is kept once the striker has moved, whatever comes after.
	 */
	private void watchShot() {
		GameHost.onFrame = () -> {
			Coin striker = CoinPool.instance.getStriker();
			CarromState state = FSM.instance.getCurrentState();
			if (state != null)
				statesSeen.add(state);
			// Until NEXT_MOVE begins, shot is overwritten every frame, so it holds the striker's
			// last position and velocity before it moves; once firstStep is set it no longer
			// changes.
			if (state != CarromStateList.NEXT_MOVE) {
				if (firstStep == null)
					shot = new float[] { striker.xCen, striker.yCen, striker.xVel, striker.yVel };
				return;
			}
			// The first NEXT_MOVE frame whose centre differs from shot gives the first step as a
			// displacement, for example (3.1, -17.7) for a shot at 1800 px/s.
			if (firstStep == null && (striker.xCen != shot[0] || striker.yCen != shot[1]))
				firstStep = new float[] { striker.xCen - shot[0], striker.yCen - shot[1] };
			// A coin counts as touched when the centres are at most the sum of the radii plus 1 px
			// apart; pocketed coins are skipped and only the first match is kept.
			for (Coin coin : CoinPool.instance.getAllCoins())
				if (firstTouched == null && coin != striker && !coin.isPocketed()
						&& Math.hypot(coin.xCen - striker.xCen, coin.yCen - striker.yCen) <= coin.rad + striker.rad + 1)
					firstTouched = coin;
		};
	}

	@Test
	public void aPersonPlacesAimsAndShoots() throws Exception {
		GameScreen screen = GameHost.start(context, GameHost.twoPlayers(context, PlayerType.MANUAL));
		striker = CoinPool.instance.getStriker();
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		// The touches below aim at the hitter, so the test waits until it is shown.
		assertTrue(GameHost.await(5000, () -> GlobalConfig.instance.isShowHitter()));
		Player player = PlayerPool.instance.currPlayer();
		Coin[] coins = CoinPool.instance.getAllCoins();
		// Only the x of each coin is kept, so the later moved count sees only coins whose x
		// changed.
		float[] before = new float[coins.length];
		for (int i = 0; i < coins.length; i++)
			before[i] = coins[i].xCen;

		// Press and drag inside the baseline strip: the striker follows.
		float y = player.playerRect.centerY();
		// A press inside the strip moves the striker straight to the touched x, as the assertion
		// after it checks.
		GameHost.touch(screen, MotionEvent.ACTION_DOWN, player.playerRect.left + 3, y);
		assertEquals(player.playerRect.left + 3, striker.xCen, 0f);
		GameHost.touch(screen, MotionEvent.ACTION_MOVE, player.playerRect.centerX() - 20, y);
		GameHost.touch(screen, MotionEvent.ACTION_UP, player.playerRect.centerX() - 20, y);
		assertEquals(player.playerRect.centerX() - 20, striker.xCen, 0f);
		assertEquals(y, striker.yCen, 0f);

		// A drag from the hitter turns it by 10 degrees and pulls it back, to at most 4 radii.
		float r = striker.rad;
		// Distance from the striker's centre to the hitter at rest, which lies 90 degrees from the
		// striker, that is straight below it, because screen y grows downward.
		double reach = XMLResourceParser.instance.dpToPx(25) + r;
		double rest = Math.toRadians(90), turned = Math.toRadians(100);
		GameHost.touch(screen, MotionEvent.ACTION_DOWN, striker.xCen + reach * Math.cos(rest), y + reach * Math.sin(rest));
		// The drag goes 10 radii beyond the rest point, past the 4-radius cap, so the pull ends at
		// the cap.
		GameHost.touch(screen, MotionEvent.ACTION_MOVE, striker.xCen + (reach + 10 * r) * Math.cos(turned),
				y + (reach + 10 * r) * Math.sin(turned));
		GameHost.touch(screen, MotionEvent.ACTION_UP, striker.xCen + (reach + 10 * r) * Math.cos(turned),
				y + (reach + 10 * r) * Math.sin(turned));

		// A tap on the pulled hitter shoots the striker away from it: 4 radii give 1800 px/s.
		watchShot();
		// Three radii past the rest point, along the turned angle, lies on the pulled hitter, so
		// this tap counts as a hit on it.
		double atHitter = reach + 3 * r;
		GameHost.touch(screen, MotionEvent.ACTION_DOWN, striker.xCen + atHitter * Math.cos(turned), y + atHitter * Math.sin(turned));
		GameHost.touch(screen, MotionEvent.ACTION_UP, striker.xCen + atHitter * Math.cos(turned), y + atHitter * Math.sin(turned));

		// The turn is over once PLACE_STRIKER has been seen and input is awaited again.
		assertTrue(GameHost.await(30000, () -> statesSeen.contains(CarromStateList.PLACE_STRIKER)
				&& FSM.instance.getCurrentState() == CarromStateList.USER_INPUT_HANDLER));
		assertNotNull(firstStep);
		// The striker leaves opposite to the hitter and the first step is velocity times 0.01: x =
		// -1800 * cos 100° * 0.01 ≈ +3.1 px and y = -1800 * sin 100° * 0.01 ≈ -17.7 px, that is up
		// the screen.
		assertEquals(-1800 * Math.cos(turned) * 0.01, firstStep[0], 0.1);
		assertEquals(-1800 * Math.sin(turned) * 0.01, firstStep[1], 0.1);
		// Any one of these rule states shows that the end of the shot was handled.
		assertTrue(statesSeen.contains(CarromStateList.POCKETED_COIN_HANDLER)
				|| statesSeen.contains(CarromStateList.QUEEN_HANDLER) || statesSeen.contains(CarromStateList.FOUL));
		int moved = 0;
		// Index 0 is not checked; every other coin must be at rest and at least one must have
		// moved sideways.
		for (int i = 1; i < coins.length; i++) {
			assertEquals(0f, coins[i].xVel, 0f);
			assertEquals(0f, coins[i].yVel, 0f);
			if (coins[i].xCen != before[i])
				moved++;
		}
		assertTrue(moved > 0);
	}

	@Test
	public void theComputerBreaksTowardsTheCentre() throws Exception {
		// Set before the start, because the computer's first shot can begin before start returns.
		watchShot();
		GameHost.start(context, GameHost.twoPlayers(context, PlayerType.AUTO, PlayerType.MANUAL));
		assertTrue(GameHost.await(10000, () -> firstStep != null));
		float maxVel = BoardDimension.instance.getValue(ComponentType.MAX_VEL);
		assertEquals(PlayerPool.instance.getAllPlayers()[0].getXCen(), shot[0], 0f);
		assertEquals(PlayerPool.instance.getAllPlayers()[0].getYCen(), shot[1], 0f);
		// A break towards the centre goes straight up: no sideways step, and an upward step no
		// longer than the maximum velocity times 0.01.
		assertEquals(0f, firstStep[0], 0.01f);
		assertTrue(firstStep[1] < 0 && -firstStep[1] <= maxVel * 0.01f);
	}

	@Test
	public void theComputerShootsAtItsOwnCoinFromItsStrip() throws Exception {
		GameHost.start(context, GameHost.twoPlayers(context, PlayerType.AUTO));
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		// Paused so the game thread does not act on the board while the test sets it up.
		FSM.instance.pauseGame();
		striker = CoinPool.instance.getStriker();

		// One black coin left on the board, at the centre; PLAYER 2 plays black.
		Coin target = CoinPool.instance.getAllCoins()[CoinType.BLACK.beginIndex];
		// Every coin other than the striker and the target is marked as pocketed, so the target is
		// the only coin the computer can aim at.
		for (Coin coin : CoinPool.instance.getAllCoins())
			if (coin != striker && coin != target)
				coin.setPocketed(true);
		target.setAttribute(BoardDimension.instance.getCentre().x, BoardDimension.instance.getCentre().y, 0, 0);
		PlayerPool.instance.changePlayer();
		Player computer = PlayerPool.instance.currPlayer();

		watchShot();
		// Restarting at PLACE_STRIKER makes the computer place the striker and shoot at the
		// prepared board.
		FSM.instance.setCurrentState(CarromStateList.PLACE_STRIKER);
		FSM.instance.resumeGame();
		// The wait also ends at ANALYSE_MOVE, so a miss fails the assertion below instead of
		// running out the wait.
		assertTrue(GameHost.await(20000, () -> firstTouched != null || statesSeen.contains(CarromStateList.ANALYSE_MOVE)));

		float maxVel = BoardDimension.instance.getValue(ComponentType.MAX_VEL);
		assertTrue(computer.playerRect.contains(shot[0], shot[1]));
		// Five percent slack over the maximum velocity on each axis.
		assertTrue(Math.abs(shot[2]) <= maxVel * 1.05f && Math.abs(shot[3]) <= maxVel * 1.05f);
		assertEquals(target, firstTouched);
	}
}
