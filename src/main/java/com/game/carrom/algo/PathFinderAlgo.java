/*
 * Chooses a striker position and velocity for a computer player by simulating shots in reverse.
 * For each target coin and pocket, it puts the striker against the coin on the side away from the
 * pocket and sweeps a range of launch angles. For each angle it steps the striker back across the
 * board, bouncing off walls, until it lands in the player's D clear of other coins; each landing
 * goes to PathFinderResult, which returns the chosen result. getStrikerPosForCurrentMove falls
 * back from pocket shots to direct hits, then to a random velocity from the nearest valid spot,
 * and finally caps, negates and jitters the velocity. All candidates are worked out on one shared
 * virtualStriker, so each step overwrites its fields.
 */
package com.game.carrom.algo;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.Pocket;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.util.Util;

import java.util.Random;

public class PathFinderAlgo implements PathFinder, CarromConstants {

    /**
     * Step between candidate angles in findStrikerForCoinAndPocket; a smaller step tries more
     * angles for each coin and pocket.
     */
    private double deltaHittingAngle = CarromConstants.LEVEL_2;
    /**
     * Sweep width of 340 degrees (2π minus 20°), so about 5.93 radians divided by
     * deltaHittingAngle gives the number of angles tried.
     */
    private double hittingAngleRange = 2 * Math.PI - Math.toRadians(20);

    private final Player player;
    private final Coin[] coins;
    /**
     * Cap on simulated travel: three inner board widths, counting the coin-to-pocket distance each
     * candidate starts with.
     */
    private final float maxPathLength;
    /**
     * Scratch coin reused for every simulated shot and also returned to callers, so a returned
     * object changes on the next call.
     */
    private final Coin virtualStriker;
    private Pocket[] pockets;
    private final float rCoin;
    private final float mCoin;
    private float minVel;
    private float maxVel;
    private float DECCL;
    /**
     * Per-step velocity multiplier, read from VelocityHandler at the start of each public call
     * before any simulation uses it.
     */
    private float ACCEL;

    public PathFinderAlgo(Player player) {
        this.player = player;
        this.coins = CoinPool.instance.getAllCoins();
        maxPathLength = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER).width() * 3;
        pockets = PlayBoard.instance.getPockets();
        rCoin = BoardDimension.instance.getValue(ComponentType.R_COIN);
        mCoin = BoardDimension.instance.getValue(ComponentType.M_COIN);
        minVel = BoardDimension.instance.getValue(ComponentType.MIN_VEL);
        maxVel = BoardDimension.instance.getValue(ComponentType.MAX_VEL);

        virtualStriker = new Coin(BoardDimension.instance.getValue(ComponentType.R_STRIKER),
                BoardDimension.instance.getValue(ComponentType.M_STRIKER),
                CoinType.STRIKER);
    }


    /**
     * Puts the scratch striker at the player's centre, with both velocity components at maxVel /
     * 2, before a path search.
     */
    private void reset() {
        virtualStriker.xCen = player.getXCen();
        virtualStriker.yCen = player.getYCen();
        virtualStriker.xVel = maxVel / 2;
        virtualStriker.yVel = maxVel / 2;
    }

    @Override
    public Coin getStrikerPosForBreak() {
        DECCL = VelocityHandler.instance.getDECCL();
        this.ACCEL = VelocityHandler.instance.getACCEL();

        virtualStriker.xCen = player.getXCen();
        virtualStriker.yCen = player.getYCen();
        // Angle from Util.slope between the board centre and the player's centre; the velocity
        // built on it is negated below, the same sign flip that the move path applies.
        float angle = (float) Util.slope(BoardDimension.instance.getCentre().x,
                BoardDimension.instance.getCentre().y,
                virtualStriker.xCen,
                virtualStriker.yCen);
        // Random magnitude in [0, maxVel), so a break can range from no speed up to just under the
        // maximum.
        float force = generateRandomVelocity();
        virtualStriker.xVel = (float) (force * Math.cos(angle));
        virtualStriker.yVel = (float) (force * Math.sin(angle));

        virtualStriker.setAttribute(virtualStriker.xCen,
                virtualStriker.yCen,
                -virtualStriker.xVel,
                -virtualStriker.yVel);
        return virtualStriker;
    }

    private float generateRandomVelocity() {
        return (float) (Math.random() * maxVel);
    }

    private PathFinderResult.Result calculateBestPath() {
        reset();

        // Clears stored candidates before the search, passing the previous player's coin type.
        PathFinderResult.instance.reset(PlayerPool.instance.prevPlayer().getCoinToGet());

        CoinType coinToGet = PlayerPool.instance.currPlayer().getCoinToGet();
        // Targets the queen only when one coin of the player's type is left and the queen is still
        // on the board, and that type only once the queen is pocketed. Otherwise it targets both,
        // queen first, all feeding the same PathFinderResult.
        if (CoinPool.instance.getRemainingCoin(coinToGet) == 1 &&
                !CoinPool.instance.getQueen().isPocketed()) {
            bestHit(CoinType.QUEEN.beginIndex, CoinType.QUEEN.count);
        } else if (CoinPool.instance.getRemainingCoin(coinToGet) == 1 &&
                CoinPool.instance.getQueen().isPocketed()) {
            bestHit(coinToGet.beginIndex, coinToGet.count);
        } else {
            bestHit(CoinType.QUEEN.beginIndex, CoinType.QUEEN.count);
            bestHit(coinToGet.beginIndex, coinToGet.count);
        }
        return PathFinderResult.instance.retrievePath();
    }

    /**
     * Same coin choice as calculateBestPath, but each coin is aimed along the player-to-coin line
     * instead of at a pocket, and blocking coins are not checked; used only when no pocket shot
     * was stored.
     */
    private PathFinderResult.Result calculateDirectPath() {
        this.reset();

        PathFinderResult.instance.reset(PlayerPool.instance.prevPlayer().getCoinToGet());

        CoinType coinToGet = PlayerPool.instance.currPlayer().getCoinToGet();
        if (CoinPool.instance.getRemainingCoin(coinToGet) == 1 &&
                !CoinPool.instance.getQueen().isPocketed()) {
            this.directHit(CoinType.QUEEN.beginIndex, CoinType.QUEEN.count);
        } else if (CoinPool.instance.getRemainingCoin(coinToGet) == 1 &&
                CoinPool.instance.getQueen().isPocketed()) {
            this.directHit(coinToGet.beginIndex, coinToGet.count);
        } else {
            this.directHit(CoinType.QUEEN.beginIndex, CoinType.QUEEN.count);
            this.directHit(coinToGet.beginIndex, coinToGet.count);
        }

        return PathFinderResult.instance.retrievePath();
    }

    @Override
    public Coin getStrikerPosForCurrentMove() {
        DECCL = VelocityHandler.instance.getDECCL();
        this.ACCEL = VelocityHandler.instance.getACCEL();
        // Tried in order: pocket shots, then direct hits; a null result means neither search
        // stored a landing spot.
        PathFinderResult.Result result = this.calculateBestPath();
        if (result == null) {
            result = this.calculateDirectPath();
        }
        if (result != null) {
            virtualStriker.setAttribute(result.x, result.y, result.vx, result.vy);
        } else {
            // No path to a coin found, search outward in rings for a valid striker position
            float cx = player.getXCen();
            float cy = player.getYCen();
            float x = cx;
            float y = cy;
            float deltaR = 1;
            // Starting at the player's centre, rings grow by 1 and the angle step is deltaR * π/4.
            // So radius 1 tries 8 angles, radius 2 tries 4, radius 3 tries 3, and from radius 8 on
            // only angle 0 is tried; each test moves virtualStriker, which setAttribute below
            // overwrites.
            while (!canStrikerBePlacedAt(x, y)) {
                double angle = 0;
                while (angle < 2 * Math.PI && !canStrikerBePlacedAt(x, y)) {
                    x = (float) (deltaR * Math.cos(angle)) + cx;
                    y = (float) (deltaR * Math.sin(angle)) + cy;
                    angle = angle + deltaR * 0.25 * Math.PI;
                }
                deltaR += 1;
            }

            // Each component lies in [minVel, minVel + maxVel), so it can exceed maxVel and then
            // be scaled down just below.
            float vx = minVel + (float) (Math.random() * maxVel);
            float vy = minVel + (float) (Math.random() * maxVel);
            virtualStriker.setAttribute(x, y, vx, vy);
        }
        if (Math.abs(virtualStriker.xVel) > maxVel || Math.abs(virtualStriker.yVel) > maxVel) {
            adjustVelocities();
        }

        // Negated after the cap because the searches run in reverse, from the coin back toward the
        // D, so the stored velocity points away from the coin.
        virtualStriker.setAttribute(virtualStriker.xCen, virtualStriker.yCen,
                -virtualStriker.xVel,
                -virtualStriker.yVel);

        // Jitter is applied last, so it can push a capped component slightly above maxVel.
        randomize(virtualStriker);

        return virtualStriker;
    }

    private void randomize(Coin coin) {
        try {
            Random rand = new Random();
            // Tweak range is 5% of the component, truncated to int: xVel = -240 gives 12, so a
            // tweak of 0 to 11 with a random sign. Components under 20 in magnitude give 0 and
            // stay unchanged.
            int maxXTweakRange = (int) Math.abs(coin.xVel * 0.05f);
            if (maxXTweakRange > 0) {
                int xTweak = rand.nextInt(maxXTweakRange);
                if (rand.nextBoolean()) {
                    xTweak = -xTweak;
                }
                coin.xVel += xTweak;
            }
            int maxYTweakRange = (int) Math.abs(coin.yVel * 0.05f);

            if (maxYTweakRange > 0) {
                int yTweak = rand.nextInt(maxYTweakRange);
                if (rand.nextBoolean()) {
                    yTweak = -yTweak;
                }
                coin.yVel += yTweak;
            }
        } catch (Exception e) {
            //ignore
        }
    }


    /**
     * Side effect: moves virtualStriker to (x, y) with zero velocity, since isStrikerInsidePlayerD
     * tests a coin.
     */
    protected boolean canStrikerBePlacedAt(float x, float y) {
        virtualStriker.setAttribute(x, y,
                0, 0);
        return player.isStrikerInsidePlayerD(virtualStriker);
    }

    private void directHit(int start, int count) {
        // A random start with modulo wrap visits every coin in the range once: count 9 and
        // startIdx 4 visit offsets 4 to 8, then 0 to 3.
        int startIdx = (int) (count * Math.random());
        for (int j = 0; j < count; j++) {
            int i = start + ((startIdx + j) % count);
            if (coins[i].isPocketed()) {
                continue;
            }
            float slope = (float) Util.slope(player.getXCen(),
                    player.getYCen(),
                    coins[i].xCen,
                    coins[i].yCen);

            // The target point sits one contact distance (rCoin plus the striker radius) beyond
            // the coin along the player-to-coin angle, and stands in for the pocket in
            // findStrikerForCoinAndPocket.
            float x = coins[i].xCen + (float) ((rCoin + virtualStriker.rad) * Math.cos(slope));
            float y = coins[i].yCen + (float) ((rCoin + virtualStriker.rad) * Math.sin(slope));
            findStrikerForCoinAndPocket(coins[i], x, y);
        }
    }

    private void adjustVelocities() {
        float x = Math.abs(virtualStriker.xVel);
        float y = Math.abs(virtualStriker.yVel);

        float sx = Math.signum(virtualStriker.xVel);
        float sy = Math.signum(virtualStriker.yVel);

        // Scales the larger component to maxVel and the other in proportion, keeping the
        // direction: with maxVel 200, (300, 150) becomes (200, 100). Signs are restored afterwards
        // from sx and sy.
        if (x > maxVel && y < maxVel) {
            y = maxVel * y / x;
            x = maxVel;
        } else if (y > maxVel && x < maxVel) {
            x = maxVel * x / y;
            y = maxVel;
        } else if (y > maxVel && x > maxVel) {
            if (y > x) {
                x = maxVel * x / y;
                y = maxVel;
            } else if (x > y) {
                y = maxVel * y / x;
                x = maxVel;
            }
        }
        virtualStriker.xVel = sx * x;
        virtualStriker.yVel = sy * y;
    }

    private void bestHit(int start, int count) {
        // Same wrapped random order as directHit; each unpocketed coin is tried against every
        // pocket that has a clear line to it.
        int startIdx = (int) (count * Math.random());
        for (int j = 0; j < count; j++) {
            int i = start + ((startIdx + j) % count);
            if (coins[i].isPocketed()) {
                continue;
            }
            for (int k = 0; k < pockets.length; k++) {
                if (pathExistBetweenCoinAndPocket(coins[i],
                        pockets[k].xCen,
                        pockets[k].yCen)) {
                    findStrikerForCoinAndPocket(coins[i],
                            pockets[k].xCen,
                            pockets[k].yCen);
                }
            }
        }
    }

    private boolean pathExistBetweenCoinAndPocket(Coin coin, float xPocket, float yPocket) {
        boolean pathExists = true;
        // Starts at 1, so coins[0] is never counted as a blocker; pocketed coins and the target
        // itself are skipped.
        for (int k = 1; k < coins.length; k++) {
            if (coins[k].isPocketed() ||
                    coins[k].equals(coin)) {
                continue;
            }
            if (coinBetweenCoinAndPoint(coins[k],
                    coin,
                    xPocket,
                    yPocket)) {
                pathExists = false;
                break;
            }
        }
        return pathExists;
    }

    private boolean coinBetweenCoinAndPoint(Coin c, Coin p, float qx, float qy) {
        double thetacq = Util.slope(c.xCen, c.yCen, qx, qy);
        double thetapq = Util.slope(p.xCen, p.yCen, qx, qy);
        double tc = Math.abs(thetacq - thetapq);
        float lcq = Util.dist(c, qx, qy);
        float lpq = Util.dist(p, qx, qy);

        // side1: distance of c from the line p-q, side2: projection of c onto that line
        float side1 = (float) Math.abs(lcq * Math.sin(tc));
        float side2 = (float) Math.abs(lcq * Math.cos(tc));

        // Blocked when c lies within the two radii plus 1 of the line, and its distance along the
        // line from the pocket is under p's distance to the pocket plus p's diameter.
        return side1 < c.rad + p.rad + 1 &&
                side2 < lpq + 2 * p.rad;
    }

    private void findStrikerForCoinAndPocket(Coin coin, float xPocket, float yPocket) {
        float slope = (float) Util.slope(coin.xCen, coin.yCen, xPocket, yPocket);

        // Unit signs of the coin-to-pocket direction; when the coin and pocket share an x (or y),
        // 0/0 gives NaN, which casts to 0 and zeroes that velocity component.
        int xSign = (int) ((xPocket - coin.xCen) / Math.abs((xPocket - coin.xCen)));
        int ySign = (int) ((yPocket - coin.yCen) / Math.abs((yPocket - coin.yCen)));

        float res = 1 / mCoin + 1 / virtualStriker.mass;
        float deltaX = Math.abs(coin.xCen - xPocket);
        float deltaY = Math.abs(coin.yCen - yPocket);

        // Each axis gets its own speed from updVel, with a base of minVel + 15 over that axis's
        // distance to the pocket.
        float vx = updVel(minVel + 15, deltaX);
        float vy = updVel(minVel + 15, deltaY);

        vx = xSign * vx;
        vy = ySign * vy;

        // dsq is the squared contact distance, so uStrikerP works out to the coin speed times
        // mCoin divided by that distance.
        float dsq = (float) Math.pow(rCoin + virtualStriker.rad, 2);
        double pcoefficient = (Math.pow(vx * mCoin, 2) + Math.pow(vy * mCoin, 2)) / dsq;
        float uStrikerP = (float) Math.sqrt(pcoefficient);

        float dx = (float) ((rCoin + virtualStriker.rad) * Math.cos(slope));
        float dy = (float) ((rCoin + virtualStriker.rad) * Math.sin(slope));
        // Contact position: the striker touches the coin on the side opposite the pocket; shots
        // whose contact spot falls off the board are dropped.
        float strikerX = coin.xCen - dx;
        float strikerY = coin.yCen - dy;

        if (!PlayBoard.instance.containsCoin(strikerX, strikerY, virtualStriker.rad)) {
            return;
        }

        // Combines uStrikerP with dsq and the inverse-mass sum res, then divides by 1.7.
        float maxForce = uStrikerP * dsq * res;
        maxForce = maxForce / 1.7f;
        float dist = Util.dist(coin, xPocket, yPocket);
        float hitAngle = 0;
        // Each angle rebuilds the striker at the contact spot with velocity (-f, -f·tan(slope +
        // hitAngle)), so the direction turns with hitAngle, then replays the shot. dist carries
        // the coin-to-pocket length into the path total.
        while (hitAngle < hittingAngleRange) {
            float f = (float) (maxForce / (dx + dy * Math.tan(slope + hitAngle)));
            float vx2 = (-f);
            float vy2 = (float) (-f * Math.tan(slope + hitAngle));
            virtualStriker.setAttribute(strikerX, strikerY, vx2, vy2);
            handleBackCollision(dist);
            hitAngle += deltaHittingAngle;
        }
    }

    private void handleBackCollision(float dist) {
        // Each step multiplies velocity by ACCEL, moves by velocity times TIME_INTERVAL and adds
        // the step length to dist. It stops on reaching a pocket, on a landing spot inside the D
        // that overlaps no coin (stored with the total length), or once dist reaches
        // maxPathLength.
        while (dist < maxPathLength) {
            float oldX = virtualStriker.xCen;
            float oldY = virtualStriker.yCen;
            virtualStriker.xVel *= ACCEL;
            virtualStriker.yVel *= ACCEL;
            virtualStriker.xCen += virtualStriker.xVel * TIME_INTERVAL;
            virtualStriker.yCen += virtualStriker.yVel * TIME_INTERVAL;

            dist += Util.dist(oldX, oldY,
                    virtualStriker.xCen, virtualStriker.yCen);
            if (isVirtualStrikerPocketed()) {
                break;
            } else if (player.isStrikerInsidePlayerD(virtualStriker) &&
                    isValidPositionForVirtualStriker()) {
                PathFinderResult.instance.storePath(virtualStriker.xCen,
                        virtualStriker.yCen,
                        virtualStriker.xVel,
                        virtualStriker.yVel,
                        dist);
                break;
            } else {
                handleCollisionWithBoard();
            }
        }
    }

    private void handleCollisionWithBoard() {
        // The inner board is treated as a square of half-width diff around the centre. A striker
        // within its radius of a side wall has its last step and ACCEL scaling undone, and xVel
        // reversed and divided by COEFF_REST; yVel is handled the same way at the top and bottom
        // walls. A corner hit triggers both, undoing the step twice.
        float diff = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER).width() / 2.0f;
        if (virtualStriker.xCen <= BoardDimension.instance.getCentre().x - diff + virtualStriker.rad ||
                virtualStriker.xCen >= BoardDimension.instance.getCentre().x + diff - virtualStriker.rad) {
            virtualStriker.xCen -= virtualStriker.xVel * TIME_INTERVAL;
            virtualStriker.yCen -= virtualStriker.yVel * TIME_INTERVAL;
            virtualStriker.xVel /= ACCEL;
            virtualStriker.yVel /= ACCEL;
            virtualStriker.xVel = -virtualStriker.xVel / COEFF_REST;
        }
        if (virtualStriker.yCen <= BoardDimension.instance.getCentre().y - diff + virtualStriker.rad ||
                virtualStriker.yCen >= BoardDimension.instance.getCentre().y + diff - virtualStriker.rad) {
            virtualStriker.xCen -= virtualStriker.xVel * TIME_INTERVAL;
            virtualStriker.yCen -= virtualStriker.yVel * TIME_INTERVAL;
            virtualStriker.xVel /= ACCEL;
            virtualStriker.yVel /= ACCEL;
            virtualStriker.yVel = -virtualStriker.yVel / COEFF_REST;
        }
    }

    private float updVel(float vi, float delta) {
        // Finds the number of steps n in which a speed starting at vi, multiplied by ACCEL every
        // TIME_INTERVAL, covers delta: vi·T·(ACCEL^n − 1)/(ACCEL − 1) = delta gives n = log(t1 +
        // 1)/log(ACCEL). n is rounded up, and the speed after n steps, vi·ACCEL^n, is returned.
        float t1 = (ACCEL - 1) * delta / (vi * TIME_INTERVAL);
        double t2 = Math.log(t1 + 1);
        double t3 = Math.log(ACCEL);
        return (float) (vi * Math.pow(ACCEL, Math.ceil(t2 / t3)));
    }

    private boolean isValidPositionForVirtualStriker() {
        boolean valid = true;
        // Starts at 1 like pathExistBetweenCoinAndPocket, skipping coins[0]; any overlap with an
        // unpocketed coin rejects the spot.
        for (int i = 1; i < coins.length; i++) {
            if (coins[i].isPocketed()) {
                continue;
            }
            if (Util.intersects(coins[i],
                    virtualStriker,
                    coins[i].rad + virtualStriker.rad)) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    private boolean isVirtualStrikerPocketed() {
        boolean pocketed = false;
        for (int i = 0; i < pockets.length; i++) {
            // Counts as pocketed when Util.intersects matches a pocket centre against the
            // striker's radius minus 2.
            if (Util.intersects(virtualStriker,
                    pockets[i].xCen,
                    pockets[i].yCen,
                    virtualStriker.rad - 2)) {
                pocketed = true;
                break;
            }
        }
        return pocketed;
    }
}
