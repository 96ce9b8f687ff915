package com.game.carrom.activities;

import android.app.Activity;
import android.os.Bundle;

import com.game.carrom.fsm.FSM;
import com.game.carrom.screen.GameScreen;

/**
 * Shows the game for the players in the intent's extras; the game pauses with the activity and
 * GameScreen.surfaceCreated resumes it.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RewardedAdHelper.instance.setGameActivity(this);
		RewardedAdHelper.instance.loadAd();
		setContentView(new GameScreen(this, getIntent().getExtras()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the game thread and marks the current state paused; GameScreen.surfaceCreated
		// resumes the same state later.
		FSM.instance.pauseGame();
	}
}
