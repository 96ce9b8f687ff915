/*
 * What a hitter style supplies to Hitter: touch test, placement around the striker, and drawing.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;

public interface HitterType {
     boolean isHitterClicked(float xClicked, float yClicked) ;

     void updateHitter(final float xCen, final float yCen, final double newDistHitter, final double newAngHitter) ;

     void draw(final Canvas c) ;
}
