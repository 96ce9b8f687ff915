/*
 * Front for the on-screen hitter, passing every call to a polygon or round HitterType chosen from
 * GlobalConfig. It keeps the last distance and angle so that a layout change can re-pick the type
 * and place it again around the striker's current centre.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;

public class Hitter extends CarromBase implements LayoutChangeListener {
    public static Hitter instance = new Hitter();

    final HitterType polygon = new PolygonHitter();
    final HitterType round = new RoundHitter();

    HitterType hitterType;

    double angHitter, distHitter;

    public Hitter() {
        hitterType = polygon;
        setHitter();
        registerSizeChangeListener(this);
    }

    public boolean isHitterClicked(float xClicked, float yClicked) {
        return hitterType.isHitterClicked(xClicked, yClicked);
    }

    /**
     * Stored before delegating because onLayoutChangeEvent replays these values.
     */
    public void updateHitter(final float xCen, final float yCen, final double newDistHitter, final double newAngHitter) {
        this.distHitter = newDistHitter;
        this.angHitter = newAngHitter;
        hitterType.updateHitter(xCen, yCen, newDistHitter, newAngHitter);
    }

    public void draw(final Canvas c) {
        hitterType.draw(c);
    }

    private void setHitter() {
        // Any setting other than ROUND falls back to polygon.
        if (GlobalConfig.instance.getHitter() == HitterEnum.ROUND) {
            hitterType = round;
        } else {
            hitterType = polygon;
        }
    }

    @Override
    public void onLayoutChangeEvent(LayoutChangeEvent layoutChangeEvent) {
        setHitter();
        Coin c = CoinPool.instance.getStriker();
        updateHitter(c.xCen, c.yCen, distHitter, angHitter);
    }
}
