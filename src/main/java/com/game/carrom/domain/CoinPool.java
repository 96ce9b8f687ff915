/*
 * Owns every playing piece in one fixed array and the running count of white and black coins still
 * on the board. The array is filled once at construction, each type in the index range its
 * CoinType gives, and reset lays the pieces out in the starting rosette and restores the counts.
 * CurrentMoveCoins lowers the counts through countDown after a shot, and PathFinderResult reads
 * them through getRemainingCoin. Layout and theme events resize the pieces and reload their images
 * in place.
 */
package com.game.carrom.domain;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;

public class CoinPool extends CarromBase implements LayoutChangeListener, ThemeChangeListener {

    public static final CoinPool instance = new CoinPool();

    /**
     * Twenty slots: striker 0, queen 1, white 2 to 10, black 11 to 19, as CoinType defines.
     */
    private final Coin[] allCoins = new Coin[20];

    private int remainingBlackCoin = CoinType.BLACK.count;
    private int remainingWhiteCoin = CoinType.WHITE.count;

    private CoinPool() {
        // Coins are created at (0, 0); only reset gives them positions.
        initCoins();

        registerSizeChangeListener(this);
        registerThemeChangeListener(this);
    }

    public void reset() {
        setPositions();
        for (Coin c : allCoins)
            c.setPocketed(false);
        remainingBlackCoin = CoinType.BLACK.count;
        remainingWhiteCoin = CoinType.WHITE.count;
    }

    public Coin getQueen() {
        return allCoins[CoinType.QUEEN.beginIndex];
    }

    public Coin[] getAllCoins() {
        return allCoins;
    }

    public Coin getStriker() {
        return allCoins[CoinType.STRIKER.beginIndex];
    }

    public int getRemainingCoin(CoinType coin) {
        // Any type other than WHITE, queen and striker included, gets the black count.
        return coin == CoinType.WHITE ? remainingWhiteCoin : remainingBlackCoin;
    }

    /**
     * Only white and black are counted; queen or striker is ignored.
     */
    public void countDown(final CoinType coin) {
        if (coin == CoinType.WHITE) {
            remainingWhiteCoin--;
        } else if (coin == CoinType.BLACK) {
            remainingBlackCoin--;
        }
    }

    public void countUp(final CoinType coin) {
        if (coin == CoinType.WHITE) {
            remainingWhiteCoin++;
        } else if (coin == CoinType.BLACK) {
            remainingBlackCoin++;
        }
    }

    private void initCoins() {
        allCoins[CoinType.STRIKER.beginIndex] = new Coin(
                CoinType.STRIKER.beginIndex,
                dimension.getValue(ComponentType.R_STRIKER),
                dimension.getValue(ComponentType.M_STRIKER), CoinType.STRIKER);

        allCoins[CoinType.QUEEN.beginIndex] =  new Coin(CoinType.QUEEN.beginIndex,
                dimension.getValue(ComponentType.R_COIN), dimension.getValue(ComponentType.M_COIN), CoinType.QUEEN);

        for (int i=CoinType.WHITE.beginIndex; i < CoinType.WHITE.beginIndex + CoinType.WHITE.count; i++) {
            allCoins[i] = new Coin(i,
                    dimension.getValue(ComponentType.R_COIN), dimension.getValue(ComponentType.M_COIN), CoinType.WHITE);
        }

        for (int i=CoinType.BLACK.beginIndex; i < CoinType.BLACK.beginIndex + CoinType.BLACK.count; i++) {
            allCoins[i] = new Coin(i,
                    dimension.getValue(ComponentType.R_COIN), dimension.getValue(ComponentType.M_COIN), CoinType.BLACK);
        }
    }

    private void setPositions() {
        float xCen, yCen;

        float xCentre = dimension.getCentre().x;
        float yCentre = dimension.getCentre().y;

        float rad = dimension.getValue(ComponentType.R_COIN);

        // Rotation (degrees) of the whole coin arrangement is random in 0-90, so each new game's
        // layout is turned differently.
        double rotation = Math.random() * 90;

        int nextWhiteIndex = CoinType.WHITE.beginIndex;
        int nextBlackIndex = CoinType.BLACK.beginIndex;

        // inner ring around the queen, alternating white and black
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                // Each inner coin sits 2 * rad from the centre, touching the queen; even steps (0,
                // 120, 240 degrees plus rotation) take the three whites, odd steps the three
                // blacks.
                xCen = (float) (2 * rad * (Math.cos(Math.toRadians(i * 60 + rotation)))) + xCentre;
                yCen = (float) (2 * rad * (Math.sin(Math.toRadians(i * 60 + rotation)))) + yCentre;
                allCoins[nextWhiteIndex++].setAttribute(xCen, yCen, 0, 0);
            } else {
                xCen = (float) (2 * rad * (Math.cos(Math.toRadians(i * 60 + rotation)))) + xCentre;
                yCen = (float) (2 * rad * (Math.sin(Math.toRadians(i * 60 + rotation)))) + yCentre;
                allCoins[nextBlackIndex++].setAttribute(xCen, yCen, 0, 0);
            }
        }

        // outer ring: black coins at four radii, white coins in the gaps at 2*sqrt(3) radii
        for (int i = 0; i < 12; i++) {
            if (i % 2 == 0) {
                xCen = (float) (4 * rad * (Math.cos(Math.toRadians(i * 30 + rotation)))) + xCentre;
                yCen = (float) (4 * rad * (Math.sin(Math.toRadians(i * 30 + rotation)))) + yCentre;
                allCoins[nextBlackIndex++].setAttribute(xCen, yCen, 0, 0);
            } else {
                // At odd 30-degree steps a white at 2 * sqrt(3) * rad touches the two inner coins
                // beside it: relative to one at angle 0 and distance 2 * rad it sits at (3 * rad -
                // 2 * rad, sqrt(3) * rad), which is 2 * rad away. Three plus six of each colour
                // fill exactly nine slots.
                xCen = (float) (2 * Math.sqrt(3) * rad * (Math.cos(Math.toRadians(i * 30 + rotation)))) + xCentre;
                yCen = (float) (2 * Math.sqrt(3) * rad * (Math.sin(Math.toRadians(i * 30 + rotation)))) + yCentre;
                allCoins[nextWhiteIndex++].setAttribute(xCen, yCen, 0, 0);
            }
        }

        allCoins[CoinType.QUEEN.beginIndex].setAttribute(xCentre, yCentre, 0, 0);

        // The striker starts eight coin radii straight below the board centre, whatever the
        // rotation.
        allCoins[CoinType.STRIKER.beginIndex].setAttribute(xCentre, yCentre + (rad * 8), 0, 0);
    }

    @Override
    public void onLayoutChangeEvent(LayoutChangeEvent layoutChangeEvent) {
        for(Coin c : allCoins) {
            // Radius and image are refreshed together so the draw offset and the bitmap size
            // agree.
            c.rad = dimension.getValue(c.coinType == CoinType.STRIKER ? ComponentType.R_STRIKER : ComponentType.R_COIN);
            c.setImage();
        }
    }

    @Override
    public void onThemeChangeEvent(ThemeChangeEvent themeChangeEvent) {
        for (Coin c : allCoins)
            c.setImage();
    }
}
