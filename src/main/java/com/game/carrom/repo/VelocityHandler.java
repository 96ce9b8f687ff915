/*
 * Keeps one deceleration multiplier between 0.97 and 0.996, starting at their midpoint 0.983.
 * Powder raises it and a rough board lowers it, both clamped to that range; getACCEL returns its
 * reciprocal.
 */
package com.game.carrom.repo;

public class VelocityHandler {

    public static final VelocityHandler instance = new VelocityHandler();

    private float MIN = 0.97f;
    private float MAX = 0.996f;
    private float DEF_DECCL = (MIN+MAX)/2;
    private int STEPS_TO_MAX_MIN = 25;

    private float DECCL = DEF_DECCL;	//deceleration factor
    private float DELTA_DECCL = (MAX - DEF_DECCL)/STEPS_TO_MAX_MIN;
    /**
     * The boost is 0.0052, so from the default the third powder clamps to 0.996; the roughening
     * step is 0.00052, so 25 steps take the default down to 0.97.
     */
    private float POWDER_BOOST = (MAX - MIN)/5;

    public void reset() {
        DECCL = DEF_DECCL;
    }

    public void addPowder() {
        final float dyn_MAX = DECCL + POWDER_BOOST;
        DECCL = (dyn_MAX > MAX) ? MAX : dyn_MAX;
    }

    public void makeBoardRough() {
        final float dyn_MIN = DECCL - DELTA_DECCL;
        DECCL = (dyn_MIN < MIN) ? MIN : dyn_MIN;
    }

    public float getDECCL() {
            return DECCL;
    }

    public float getACCEL() {
        return 1/DECCL;
    }
}
