/*
 * Sets up the game view. The constructor reads the chosen players, grouping and theme from the
 * launch bundle into the global config, prepares board sizes, images and touch handling, and
 * compares the new setup with the players already in the pool before reloading them. The game
 * starts only when the surface is created: it either begins a new game or resumes the one still
 * held by the state machine.
 */
package com.game.carrom.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.ImageCache;
import com.game.carrom.util.XMLResourceParser;
import com.game.carrom.v2.ui.Theme;

import java.util.ArrayList;

public class GameScreen extends SurfaceView 
			implements SurfaceHolder.Callback {
	
	public GameScreen(Context context, Bundle bundle) {
		super(context);
		
		getHolder().addCallback(this);
		
		XMLResourceParser.instance.initialize(context);
		XMLResourceParser.instance.loadPref();
		
        @SuppressWarnings("unchecked")
		ArrayList<PlayerTO> playersList =  bundle.getParcelableArrayList("players");
        
		// The grouping key is a string resource; Enum.valueOf throws IllegalArgumentException if
		// the stored name matches no PlayerGrouping constant.
		PlayerGrouping playerGrouping = PlayerGrouping.valueOf(bundle.getString(getResources().getString(R.string.player_grouping)));
		
		Theme theme = (Theme) bundle.get("theme");
		
		GlobalConfig.instance.setPlayerGrouping(playerGrouping);
		GlobalConfig.instance.setPlayerCount(playersList.size());
		GlobalConfig.instance.setTheme(theme);
		
		BoardDimension.instance.setSize(context);
		
		ImageCache.instance.setContext(context);
	    
		// CarromGraphics posts every frame to this holder, so it must be set before surfaceCreated
		// starts the game.
		CarromGraphics.instance.setSurfaceHolder(getHolder());

		// handle touch events
		setOnTouchListener(new TouchEventHandler(context));

		setFocusable(true);
		setKeepScreenOn(true);

		// A changed setup ends the game in progress, so surfaceCreated starts a new one. The score
		// boards are built on first use, so only a later setup rebuilds them.
		if (hasSettingsChanged(bundle)) {
			FSM.instance.stopGame();
			if (PlayerPool.instance.getAllPlayers() != null)
				ScoreBoards.instance.init();
		}
    	
		// This runs after hasSettingsChanged, which compares the bundle against the players loaded
		// before this call.
		PlayerPool.instance.init(playersList, playerGrouping);

	}

	/**
	 * Returns true when the count differs, the pool is empty, or any player's type or name differs
	 * at the same position. Blank entries fall back to MANUAL and "PLAYER n", and names are
	 * upper-cased first, so a blank second name matches an existing "PLAYER 2". names and types,
	 * when present, must have at least count entries.
	 */
	private boolean hasSettingsChanged(Bundle b) {
    	
		int count = (Integer) b.get(getResources().getString(R.string.num_of_players));
		String[] names = (String[]) b.get(getResources().getString(R.string.player_names));
		String[] types = (String[]) b.get(getResources().getString(R.string.player_types));

        if(count != PlayerPool.instance.getNumOfPlayers())
        	return true;
        
        Player[] existingPlayers = PlayerPool.instance.getAllPlayers();
        
        if(existingPlayers == null || existingPlayers.length == 0)
        	return true;
        
        for (int i = 0; i < count; i++) {
			
			String type = "MANUAL";
			
			if(types != null && types[i] != null && !types[i].equals("")) 
				type = types[i];
			
			String name = "PLAYER "+(i+1);
			if(names != null && names[i] != null && !names[i].equals(""))
				name = names[i].toUpperCase();
			
			if(PlayerType.valueOf(type) != existingPlayers[i].getPlayerType())
				return true;
			
			if(!name.equals(existingPlayers[i].getPlayerName()))
					return true;
		}
    	return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		ThemesButton.instance.applyTheme(GlobalConfig.instance.getTheme());
            
        // Start the FSM
        if(FSM.instance.getCurrentState() == null) {
        	FSM.instance.newGame();
        }
        else {
        	FSM.instance.resumeGame();
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
