/*
 * Collects the pieces pocketed during one shot, in order, then tallies them by type while lowering
 * CoinPool's remaining counts. Order of use: addPocketedCoin as pieces drop, analyseLatestMove
 * once, then the query methods, then reset before the next shot.
 */
package com.game.carrom.domain;

import java.util.ArrayList;
import java.util.List;

public class CurrentMoveCoins {
    private final List<Coin> pocketedCoins = new ArrayList<>(10);

    private int blackCount = 0;
    private int whiteCount = 0;

    private boolean queenPocketed = false;

    private boolean strikerPocketed = false;

    public static final CurrentMoveCoins instance = new CurrentMoveCoins();

    private CurrentMoveCoins() {

    }

    public int getNumOfPocketedCoins() {
        return pocketedCoins.size();
    }

    public Coin getFirst() {
        return pocketedCoins.size() == 0 ? null : pocketedCoins.get(0);
    }

    public Coin getLast() {
        // Unlike getFirst, an empty list makes this throw IndexOutOfBoundsException.
        return pocketedCoins.get(pocketedCoins.size() - 1);
    }

    public void addPocketedCoin(Coin c) {
        pocketedCoins.add(c);
    }

    public void reset() {
        pocketedCoins.clear();
        blackCount = 0;
        whiteCount = 0;
        queenPocketed = false;
        strikerPocketed = false;
    }

    /**
     * Coins pocketed in this shot, in pocketing order. */
    public List<Coin> getPocketedCoins() {
        return pocketedCoins;
    }

    /**
     * Counts add to whatever earlier calls left and each call lowers CoinPool again, so a second
     * call before reset counts the same coins twice.
     */
    public void analyseLatestMove() {
        for (Coin coin : pocketedCoins) {
            switch (coin.coinType) {
                case BLACK:
                    blackCount++;
                    CoinPool.instance.countDown(CoinType.BLACK);
                    break;
                case WHITE:
                    whiteCount++;
                    CoinPool.instance.countDown(CoinType.WHITE);
                    break;
                case QUEEN:
                    queenPocketed = true;
                    break;
                case STRIKER:
                    strikerPocketed = true;
                    break;
            }
        }
    }

    public void removeCoin(Coin c) {
        // Matches by Coin.equals, that is by id; the first match is removed and the tallies stay
        // as they were.
        pocketedCoins.remove(c);
    }

    public int getCount(CoinType type) {
        if (type == CoinType.WHITE) {
            return whiteCount;
        }
        if (type == CoinType.BLACK) {
            return blackCount;
        }
        // -1 for queen and striker, which are tracked as flags instead.
        return -1;
    }

    public boolean isQueenPocketed() {
        return queenPocketed;
    }

    public boolean isStrikerPocketed() {
        return strikerPocketed;
    }

    public Coin getQueenCover() {
        if (!queenPocketed)
            throw new RuntimeException("Queen was not pocketed");

        final int queenIndex = pocketedCoins.indexOf(CoinPool.instance.getQueen());
        // The cover is the coin pocketed right after the queen. Example: [queen, white] gives
        // index 0 <= 0, so the white; [white, queen] gives 1 > 0, so null.
        return (queenIndex <= (pocketedCoins.size() - 2)) ? pocketedCoins.get(queenIndex + 1) : null;
    }
}
