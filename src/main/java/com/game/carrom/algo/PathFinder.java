/*
 * Contract for choosing where the striker starts and how fast it moves, for a normal move and for
 * the break.
 */
package com.game.carrom.algo;

import com.game.carrom.domain.Coin;

public interface PathFinder {
    public Coin getStrikerPosForCurrentMove();
    public Coin getStrikerPosForBreak();
}
