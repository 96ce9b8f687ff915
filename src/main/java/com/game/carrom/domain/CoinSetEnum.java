/*
 * Bundles the four drawable resource ids that give the pieces one look; Coin.setImage reads the
 * set GlobalConfig returns.
 */
package com.game.carrom.domain;

import com.game.carrom.main.R;

public enum CoinSetEnum {


    SET_1(R.drawable.white_coin_set1, R.drawable.black_coin_set1, R.drawable.queen_set1,  R.drawable.striker_set1),
    /**
     * Reuses the first set's striker image.
     */
    SET_2(R.drawable.white_coin_set2, R.drawable.black_coin_set2, R.drawable.queen_set2,  R.drawable.striker_set1),

    /**
     * Reuses the first set's queen image.
     */
    COINS_NIGHT(R.drawable.white_coin_night, R.drawable.black_coin_night, R.drawable.queen_set1,  R.drawable.striker_night);

    public final int whiteCoin;
    public final int blackCoin;
    public final int queen;
    public final int striker;


    CoinSetEnum(int whiteCoin, int blackCoin, int queen, int striker) {
        this.whiteCoin = whiteCoin;
        this.blackCoin = blackCoin;
        this.queen = queen;
        this.striker = striker;
    }
}
