/*
 * Keeps the shortest candidate shots (position, velocity and path length) in ascending order and
 * hands back a random one. reset sizes the list for a colour and empties every slot, storePath
 * ripples each new candidate into place, and retrievePath chooses among the filled slots. The
 * slots, tmp and swapHelper are reused, so storing allocates nothing.
 */
package com.game.carrom.algo;

import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;

public class PathFinderResult {
    public static PathFinderResult instance = new PathFinderResult();

    /**
     * Array capacity; maxPathCount, set by reset, decides how many slots are actually used.
     */
    final int DEF_MAX_PATH_COUNT = 12;
    int maxPathCount = DEF_MAX_PATH_COUNT;

    final Result[] results = new Result[DEF_MAX_PATH_COUNT];
    final Result tmp = new Result();
    final Result swapHelper = new Result();

    private PathFinderResult() {
        for (int i = 0; i < DEF_MAX_PATH_COUNT; i++)
            results[i] = new Result();
    }

    /**
     * Insertion by swapping: when tmp is shorter than a slot they trade places and the displaced
     * entry carries on down. Slots 4, 7, empty plus a new 5: the 5 passes 4, swaps with 7, then
     * the 7 swaps into the empty slot, giving 4, 5, 7.
     */
    public void storePath(float x, float y, float vx, float vy, float pathLength) {
        tmp.set(x, y, vx, vy, pathLength);
        for (int i = 0; i < maxPathCount; i++) {
            if (tmp.pathLength < results[i].pathLength) {
                swap(results[i], tmp);
            }
        }
    }

    public void reset(CoinType coin) {
        // Three slots beyond the coins left of that colour, e.g. 5 remaining gives 8 slots.
        maxPathCount = 3 + CoinPool.instance.getRemainingCoin(coin);
        for (int i = 0; i < results.length; i++) {
            results[i].reset();
        }
        tmp.reset();
        swapHelper.reset();
    }

    public Result retrievePath() {
        int count = 0;
        for (int i = 0; i < maxPathCount; i++) {
            if (results[i].initialized)
                count++;
        }

        if (count > 0) {
            // The index is floor(random * count), so each initialized slot can be chosen.
            return results[(int) (Math.random() * count)];
        } else {
            // Reached when nothing has been stored since reset.
            return null;
        }

    }

    private void swap(Result a, Result b) {
        swapHelper.copyFrom(b);
        b.copyFrom(a);
        a.copyFrom(swapHelper);
    }

    /**
     * Each slot records whether it is filled; set and copyFrom mark it filled, and reset empties
     * it.
     */
    public class Result {
        public float x;
        public float y;
        public float vx;
        public float vy;
        public boolean initialized = false;

        /**
         * An empty slot's length is three inner-board widths, so any candidate shorter than that
         * sorts ahead of it.
         */
        public float pathLength = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER).width() * 3;

        public void copyFrom(Result r) {
            this.set(r.x, r.y, r.vx, r.vy, r.pathLength);
        }

        public void set(float x, float y, float vx, float vy, float pathLength) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.pathLength = pathLength;
            initialized = true;
        }

        public void reset() {
            pathLength = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER).width() * 3;
            initialized = false;
        }
    }
}
