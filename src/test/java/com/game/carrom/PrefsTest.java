/*
 * Checks that hitter settings saved in the shared preferences file are applied to the game's
 * drawing and survive a save and load. It also checks that the defaults come back once that file
 * is cleared, and that the high score is saved and loaded. The screen is read through GameHost's
 * bitmap, which the game thread draws.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.HitterEnum;
import com.game.carrom.domain.HitterGuideEnum;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.IOUtils;
import com.game.carrom.util.XMLResourceParser;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void stop() {
		FSM.instance.stopGame();
	}

	@Test
	public void theSavedHitterIsDrawnAndPreferencesRoundTrip() throws Exception {
		// A saved large hitter guide still lays out the score boards and the row below them.
		context.getSharedPreferences("CARROM_PREF", Context.MODE_PRIVATE).edit().putString("HITTER_TYPE", "ROUND")
				.putString("HITTER_GUIDE_TYPE", "LARGE").commit();
		// The preferences are written before the start, so the game sees them when it loads.
		GameHost.start(context, GameHost.twoPlayers(context, PlayerType.MANUAL));
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));
		assertTrue(GameHost.await(5000, () -> GlobalConfig.instance.isShowHitter()));

		// PLAYER 1's hitter rests below the striker: the round one is the hitter image.
		Coin striker = CoinPool.instance.getStriker();
		float dia = BoardDimension.instance.getValue(ComponentType.DIA_HITTER);
		Bitmap art = BitmapFactory.decodeResource(context.getResources(), R.drawable.hitter);
		// The colour at the centre of the hitter image is what must appear at the centre of the
		// hitter on screen.
		int round = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
		// The point lies half a hitter diameter below the striker's lower edge; the test keeps
		// retrying for up to 5 s because drawing happens on the game thread.
		assertTrue(GameHost.await(5000, () -> round == GameHost.screen
				.getPixel((int) striker.xCen, (int) (striker.yCen + striker.rad + dia / 2))));

		// The saved pair is ROUND and LARGE; the two setters after savePref change only the values
		// in memory, so loadPref must bring the saved ones back.
		GlobalConfig.instance.setHitterGuide(HitterGuideEnum.LARGE);
		XMLResourceParser.instance.savePref();
		GlobalConfig.instance.setHitter(HitterEnum.POLYGON);
		GlobalConfig.instance.setHitterGuide(HitterGuideEnum.SMALL);
		XMLResourceParser.instance.loadPref();
		assertSame(HitterEnum.ROUND, GlobalConfig.instance.getHitter());
		assertSame(HitterGuideEnum.LARGE, GlobalConfig.instance.getHitterGuide());

		context.getSharedPreferences("CARROM_PREF", Context.MODE_PRIVATE).edit().clear().commit();
		// With the file cleared, loadPref sets POLYGON and SMALL, as the two assertions below
		// show.
		XMLResourceParser.instance.loadPref();
		assertSame(HitterEnum.POLYGON, GlobalConfig.instance.getHitter());
		assertSame(HitterGuideEnum.SMALL, GlobalConfig.instance.getHitterGuide());
	}

	@Test
	public void theHighScoreIsSavedAndLoaded() {
		IOUtils.instance.initialize(context);
		IOUtils.instance.setPrefParam("CARROM_SCORE", "HIGH_SCORE");
		// Nothing is stored yet, so the load gives 0.
		assertEquals(0, IOUtils.instance.loadHighScore());
		IOUtils.instance.saveHighScore(42);
		assertEquals(42, IOUtils.instance.loadHighScore());
	}
}
