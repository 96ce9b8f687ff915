package com.game.carrom.domain;

import com.game.carrom.main.R;

/**
 * Tells manual from automatic players, each paired with an icon resource id.
 */
public enum PlayerType {
	
	MANUAL(R.drawable.manual),
	AUTO(R.drawable.auto);
	
	int resId;
	PlayerType(int resId) {
		this.resId = resId;
	}
	
}
