/*
 * Sets up a game from the main menu. Each of the three setup buttons opens a SettingDialog preset
 * for its seats and grouping. Play then turns the dialog's names and types into PlayerTO objects
 * and starts GameActivity with them in the intent. The seats, names and types arrays stay
 * index-aligned from showSettings through play, so entry i of each describes the same player.
 */
package com.game.carrom.activities;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.game.carrom.domain.MenuItem;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.domain.PlayerPosition;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.main.R;
import com.game.carrom.screen.HelpMenuDialog;
import com.game.carrom.screen.SettingDialog;
import com.game.carrom.v2.ui.Theme;

/**
 * The player setup: 2 players, 4 players or two teams of two, then their names and types.
 */
public class MainActivity extends Activity {

	/**
	 * Two players sit facing each other across the board.
	 */
	private static final PlayerPosition[] TWO_SEATS = { PlayerPosition.BOTTOM, PlayerPosition.TOP };
	/**
	 * Seats go round the board in this order, so entries 0 and 2 (BOTTOM and TOP) face each other,
	 * as do 1 and 3.
	 */
	private static final PlayerPosition[] FOUR_SEATS = { PlayerPosition.BOTTOM, PlayerPosition.RIGHT,
			PlayerPosition.TOP, PlayerPosition.LEFT };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.two_players).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every setup button opens the same dialog; only the seat array and the grouping
				// differ between them.
				showSettings(TWO_SEATS, PlayerGrouping.INDIVIDUAL);
			}
		});
		findViewById(R.id.four_players).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSettings(FOUR_SEATS, PlayerGrouping.INDIVIDUAL);
			}
		});
		findViewById(R.id.two_teams).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSettings(FOUR_SEATS, PlayerGrouping.TEAM);
			}
		});
		findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainActivity.this)
						.setView(new HelpMenuDialog(MainActivity.this, new MenuItem(R.array.help)))
						.setPositiveButton("OK", null).show();
			}
		});
	}

	private void showSettings(final PlayerPosition[] seats, final PlayerGrouping grouping) {
		String[] names = new String[seats.length];
		String[] types = new String[seats.length];
		String[] typeNames = getResources().getStringArray(R.array.playerType);
		// Seeds the dialog with an empty name for every seat.
		for (int i = 0; i < seats.length; i++) {
			names[i] = "";
			// The first seat gets the first player-type name and every other seat the second; with
			// four seats that gives typeNames[0], then typeNames[1] three times.
			types[i] = typeNames[i == 0 ? 0 : 1];
		}
		final SettingDialog settings = new SettingDialog(this, seats.length, names, types);
		new AlertDialog.Builder(this).setView(settings).setNegativeButton("Cancel", null)
				.setPositiveButton("Play", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog's arrays are read only when Play is pressed; Cancel discards
						// them.
						play(seats, grouping, settings.getNames(), settings.getPlayerTypes());
					}
				}).show();
	}

	private void play(PlayerPosition[] seats, PlayerGrouping grouping, String[] names, String[] types) {
		ArrayList<PlayerTO> players = new ArrayList<>();
		for (int i = 0; i < seats.length; i++) {
			// An empty name defaults to the seat's 1-based number, so a blank third entry becomes
			// "PLAYER 3"; typed names are upper-cased.
			String name = names[i].equals("") ? "PLAYER " + (i + 1) : names[i].toUpperCase();
			// The type strings must match PlayerType constant names, or valueOf throws
			// IllegalArgumentException.
			players.add(new PlayerTO(name, PlayerType.valueOf(types[i]), seats[i]));
		}
		Intent intent = new Intent(this, GameActivity.class);
		// The parcelable list carries the defaulted names, while the names extra below keeps the
		// raw text as typed, blanks included.
		intent.putParcelableArrayListExtra("players", players);
		intent.putExtra(getString(R.string.player_grouping), grouping.name());
		intent.putExtra(getString(R.string.num_of_players), seats.length);
		intent.putExtra(getString(R.string.player_names), names);
		intent.putExtra(getString(R.string.player_types), types);
		intent.putExtra("theme", Theme.CLASSIC);
		startActivity(intent);
	}
}
