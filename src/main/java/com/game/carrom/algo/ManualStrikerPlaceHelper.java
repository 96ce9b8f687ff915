/*
 * Supplies a fixed striker for a human player: one Coin built once at the player's centre, with
 * zero velocity and the striker radius and mass taken from BoardDimension.
 */
package com.game.carrom.algo;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.Player;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;

public class ManualStrikerPlaceHelper implements PathFinder {
    final Player player;
    private final Coin virtualStriker;
    

    public ManualStrikerPlaceHelper(Player player){
        this.player = player;
        // Every getStrikerPosForCurrentMove call returns this same object, so changes a caller
        // makes to it carry over to later calls.
        virtualStriker = new Coin(-1,
                player.getXCen(),
                player.getYCen(),
                0,
                0,
                BoardDimension.instance.getValue(ComponentType.R_STRIKER),
                BoardDimension.instance.getValue(ComponentType.M_STRIKER),
                CoinType.STRIKER);
        
    }
    @Override
    public Coin getStrikerPosForCurrentMove() {
        return virtualStriker;
    }

    @Override
    public Coin getStrikerPosForBreak() {
        // No break position is offered here; callers get null.
        return null;
    }
    
}
