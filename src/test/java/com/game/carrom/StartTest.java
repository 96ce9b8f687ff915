/*
 * Goes through the setup as a user would and checks the players it creates. GameHost.play picks
 * two players, types the first name and starts; once PLAYER 1 is asked for input, the names,
 * types, sides and grouping are checked and the drawn screen is saved as a PNG.
 */
package com.game.carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerPosition;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.fsm.CarromStateList;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.GlobalConfig;

/**
 * The start, as a user makes it: 2 players, PLAYER 2 the computer, Play; the screen is written to
 * target/screen.png once PLAYER 1 is asked for his shot.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void stop() {
		FSM.instance.stopGame();
	}

	@Test
	public void theSetupReachesTheGame() throws Exception {
		// A typed name is upper-cased; PLAYER 2's is left blank.
		GameHost.play(R.id.two_players, "player 1");
		// Only once input is awaited are the players set up and the first frame drawn.
		assertTrue(GameHost.awaitState(10000, CarromStateList.USER_INPUT_HANDLER));

		Player[] players = PlayerPool.instance.getAllPlayers();
		assertEquals(2, players.length);
		assertEquals("PLAYER 1", players[0].getPlayerName());
		assertEquals(PlayerType.MANUAL, players[0].getPlayerType());
		assertEquals(PlayerPosition.BOTTOM, players[0].getPlayerPosition());
		// The blank name is filled in as PLAYER 2, and that player is the computer, placed at the
		// top.
		assertEquals("PLAYER 2", players[1].getPlayerName());
		assertEquals(PlayerType.AUTO, players[1].getPlayerType());
		assertEquals(PlayerPosition.TOP, players[1].getPlayerPosition());
		assertEquals(PlayerGrouping.INDIVIDUAL, GlobalConfig.instance.getPlayerGrouping());

		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Written at quality 100 for PNG, which is lossless.
			GameHost.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}
}
