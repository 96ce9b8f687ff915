/*
 * beginIndex and count give each type's slice of CoinPool's twenty-slot array; counts also seed
 * the remaining tallies.
 */
package com.game.carrom.domain;

public enum CoinType {

    BLACK(11, 9),
    WHITE(2, 9),
    QUEEN(1, 1),
    STRIKER(0, 1);


    public final int beginIndex;
    public final int count;

    CoinType(int beginIndex, int count) {
        this.beginIndex = beginIndex;
        this.count = count;
    }
}
