/*
 * Places the striker for computer moves by handing both PathFinder calls to a PathFinderAlgo built
 * for the same player; it keeps no state of its own beyond that.
 */
package com.game.carrom.algo;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.Player;

public class AutoStrikerPlaceHelper implements PathFinder {

    final Player player;
    final PathFinder pathFinder;
    public AutoStrikerPlaceHelper(Player player) {
        this.player = player;
        pathFinder = new PathFinderAlgo(player);
    }
    @Override
    public Coin getStrikerPosForCurrentMove() {
        return pathFinder.getStrikerPosForCurrentMove();
    }

    @Override
    public Coin getStrikerPosForBreak() {
        return pathFinder.getStrikerPosForBreak();
    }
}
