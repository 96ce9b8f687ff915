/*
 * Singleton that draws a hitter bitmap at a distance and angle from the striker, plus a line from
 * behind the striker to the bitmap's centre. updateHitter sets both points and must run before
 * draw or isHitterClicked.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.Util;

public class Hitter_bkp extends CarromBase {
    private static final Paint paint = new Paint();

    public static Hitter_bkp instance = new Hitter_bkp();

    private Bitmap hitterImage;

    //position of line indicator and striker...all absolute co-ordinates when origin is top-left
    private final PointF startLine = new PointF();


    // hitter centre absolute
    private final PointF hitterPlayBoardCentre = new PointF();
    public float rHitter, lineLength;

    public Hitter_bkp() {
        paint.setColor(Color.BLACK);

        // rHitter takes the DIA_HITTER value and the bitmap is twice that across, so the -rHitter
        // offsets in draw centre it on hitterPlayBoardCentre.
        this.rHitter = dimension.getValue(ComponentType.DIA_HITTER);
        this.hitterImage = imageCache.getCachedImage(R.drawable.hitter, 2 * rHitter, 2 * rHitter);

        this.lineLength = dimension.getValue(ComponentType.LINE_HITTER);
    }


    public boolean isHitterClicked(float xClicked, float yClicked) {
        return Util.intersects(hitterPlayBoardCentre.x, hitterPlayBoardCentre.y, xClicked, yClicked, rHitter);
    }

    /**
     * newAngHitter is in radians; the hitter centre lies newDistHitter along it and the line start
     * lies lineLength the opposite way.
     */
    public void updateHitter(final float xCen, final float yCen, final double newDistHitter, final double newAngHitter) {
        double cos = Math.cos(newAngHitter);
        double sin = Math.sin(newAngHitter);

        hitterPlayBoardCentre.set((float) (newDistHitter * cos + xCen), (float) (newDistHitter * sin + yCen));

        startLine.set((float) (xCen - lineLength * cos), (float) (yCen - lineLength * sin));

    }

    public void draw(final Canvas c) {

        //drawHitter
        c.drawBitmap(hitterImage, hitterPlayBoardCentre.x - rHitter, hitterPlayBoardCentre.y - rHitter, null);
        // draw line
        c.drawLine(startLine.x, startLine.y, hitterPlayBoardCentre.x, hitterPlayBoardCentre.y, paint);
    }


}
