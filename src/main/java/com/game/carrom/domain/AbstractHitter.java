/*
 * Places and draws a hitter as a line through the striker, and tests touches against a small
 * collision circle just beyond the line's front end. update must run before drawLine or
 * isHitterClicked, since both read the points it sets.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.game.carrom.repo.BoardDimensionConstants;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.Util;
import com.game.carrom.util.XMLResourceParser;

public class AbstractHitter extends CarromBase {
    /**
     * Shared by every instance; each constructor call sets it back to a red stroke.
     */
    private static final Paint paint = new Paint();

    // position of line indicator and striker...all absolute co-ordinates when origin is top-left
    private final PointF lineStart = new PointF();
    private final PointF lineEnd = new PointF();

    //hit collision-detection circle centre. Put center of hit-radius to compute distance for back-stroke so that it is easier to detect collision
    private final PointF collisionCircleCentre = new PointF();
    public float diaHitter;
    private float rCollision ;
    // length of hit stick
    public float lineLength;


    public AbstractHitter() {
        this.diaHitter = dimension.getValue(ComponentType.DIA_HITTER);
        this.rCollision =  XMLResourceParser.instance.dpToPx(BoardDimensionConstants.R_COLLISION) ;
        this.lineLength = dimension.getValue(ComponentType.LINE_HITTER);

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    public boolean isHitterClicked(float xClicked, float yClicked) {
        return Util.intersects(collisionCircleCentre.x, collisionCircleCentre.y, xClicked, yClicked, rCollision);
    }

    /**
     * cos and sin give the aim direction from the striker centre. The line runs from lineLength
     * behind the centre to half the hitter diameter plus newDistHitter in front, and the collision
     * centre sits rCollision further out, so a touch near the line's tip falls inside it.
     */
    public void update(final float xCen, final float yCen, final double newDistHitter, final double cos, final double sin) {
        collisionCircleCentre.set((float) (xCen + (rCollision + newDistHitter) * (cos)), (float) (yCen + (rCollision + newDistHitter) * (sin)));
        lineStart.set((float) (xCen - lineLength * cos), (float) (yCen - lineLength * sin));
        lineEnd.set((float) (xCen + (diaHitter / 2 + newDistHitter) * cos), (float) (yCen + (diaHitter / 2 + newDistHitter) * sin));
    }

    public void drawLine(final Canvas c) {
        c.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, paint);
    }

}
