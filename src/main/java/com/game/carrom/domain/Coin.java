/*
 * Holds one piece's position, velocity, size, mass and pocketed state, and draws it as a bitmap
 * chosen by its type. Identity rests on id alone: equals and hashCode use only that, so list calls
 * such as remove and indexOf find a coin by id. The bitmap comes from the current coin set and is
 * reloaded by setImage when the theme or layout changes.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;

public class Coin extends CarromBase {
    /**
     * Centre and velocity are absolute screen pixels with the origin top-left; these fields are
     * public and other classes, such as CoinPool, write them directly.
     */
    public float xCen, yCen, xVel, yVel, rad, mass;

    /**
     * For pool-built coins this is the index in CoinPool's array; the rad, mass and type
     * constructor gives -1.
     */
    private final int id;

    public CoinType coinType;


    // true if coin has been pocketed, else false
    private boolean pocketed = false;

    private Bitmap coinImage;             // image of current coin

    /* Constructor to initialize the coin structure */
    public Coin(final int id, final float xCen, final float yCen, final float xVel, final float yVel, final float rad,
                final float mass, final CoinType coinType) {

        this.id = id;
        this.xCen = xCen;
        this.yCen = yCen;
        this.xVel = xVel;
        this.yVel = yVel;
        this.rad = rad;
        this.mass = mass;
        this.coinType = coinType;

        setImage();
    }

    /* striker */
    public Coin(float rad, float mass, CoinType coinType) {
        // Every coin built this way gets id -1, so all such coins are equal to one another.
        this(-1, 0, 0, 0, 0, rad, mass, coinType);
    }

    public Coin(int id, float rad, float mass, CoinType coinType) {
        this(id, 0, 0, 0, 0, rad, mass, coinType);
    }

    public Coin(int id, float xCen, float yCen, float rad, float mass, CoinType coinType) {
        this(id, xCen, yCen, 0, 0, rad, mass, coinType);
    }

    /**
     * The bitmap is sized from the configured coin or striker radius in dimension, not from this
     * coin's rad field.
     */
    public void setImage() {
        CoinSetEnum coins = GlobalConfig.instance.getCoinSet();
        switch (this.coinType) {
            case BLACK:
                coinImage = imageCache.getCachedImage(coins.blackCoin, dimension.getValue(ComponentType.R_COIN) * 2, dimension.getValue(ComponentType.R_COIN) * 2);
                break;
            case WHITE:
                coinImage = imageCache.getCachedImage(coins.whiteCoin, dimension.getValue(ComponentType.R_COIN) * 2, dimension.getValue(ComponentType.R_COIN) * 2);
                break;
            case STRIKER:
                coinImage = imageCache.getCachedImage(coins.striker, dimension.getValue(ComponentType.R_STRIKER) * 2, dimension.getValue(ComponentType.R_STRIKER) * 2);
                break;
            case QUEEN:
                coinImage = imageCache.getCachedImage(coins.queen, dimension.getValue(ComponentType.R_COIN) * 2, dimension.getValue(ComponentType.R_COIN) * 2);
                break;
        }
    }

    /**
     * Sets the attribute values of a given coin, given the corresp. co-ordinates
     * and velocities */
    public void setAttribute(float xCen, float yCen, float xVel, float yVel) {
        this.xCen = xCen;
        this.yCen = yCen;
        this.xVel = xVel;
        this.yVel = yVel;
    }

    public float getxCen() {
        return xCen;
    }

    public float getyCen() {
        return yCen;
    }

    public float getxVel() {
        return xVel;
    }

    public float getyVel() {
        return yVel;
    }

    public float getRad() {
        return rad;
    }

    public float getMass() {
        return mass;
    }

    public int getId() {
        return id;
    }


    public boolean isPocketed() {
        return pocketed;
    }

    public void setPocketed(boolean pocketed) {
        this.pocketed = pocketed;
    }

    public void draw(final Canvas c) {
        // Offsetting by rad puts the bitmap's top-left corner so its centre lands on (xCen, yCen).
        c.drawBitmap(coinImage, xCen - rad, yCen - rad, null);
    }

    @Override
    public int hashCode() {
        // Matches equals, which also depends only on id.
        return 31 + id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals a plain Coin with the same id.
        if (this.getClass() != obj.getClass())
            return false;
        Coin other = (Coin) obj;
        return (this.id == other.id);
    }
}
