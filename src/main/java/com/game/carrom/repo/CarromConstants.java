/*
 * Shared game constants: preference key names, unscaled velocity limits, restitution, time step
 * and hitter angles.
 */
package com.game.carrom.repo;

/**
 * Carrom game constants
 *
 */
public interface CarromConstants {
	
	//Shared preference constants
	String CARROM_PREF = "CARROM_PREF";
	String HITTER_GUIDE_TYPE = "HITTER_GUIDE_TYPE";
	String HITTER_TYPE = "HITTER_TYPE";
	String STRIKER_TYPE = "STRIKER_TYPE";
	String COIN_SET_TYPE = "COIN_SET_TYPE";
	
	float MAX_VEL = 1200;
	float MIN_VEL = 10;
	float COEFF_REST = 0.7f;	//Coeff of restitution
	
	float TIME_INTERVAL = 0.01f;
	
	double dD = 0;
	/**
	 * Stored in radians, converted once when the interface is initialised.
	 */
	double aHitter = Math.toRadians( 10 );
	double LEVEL_1 = Math.toRadians( 3 );
	double LEVEL_2 = Math.toRadians( 5 );
	double LEVEL_3 = Math.toRadians( 7 );
	
}
