/*
 * Draws the hitter as a round bitmap of diameter diaHitter placed along the hitting angle, plus
 * the base class line.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.game.carrom.main.R;

public class RoundHitter extends AbstractHitter implements HitterType {

	private final PointF hitterCentre = new PointF();
	private Bitmap hitterImage = imageCache.getCachedImage(R.drawable.hitter, diaHitter, diaHitter);

	public RoundHitter() {
	}

	@Override
	public void updateHitter(float xStartAt, float yStartAt, double xLength, double angHitter) {

		final double cos = Math.cos(angHitter);
		final double sin = Math.sin(angHitter);

		// The centre sits half a diameter beyond xLength, so the disc's near edge is xLength from
		// the start point.
		hitterCentre.set(
				(float) (xStartAt + ((diaHitter / 2) + xLength) * cos),
				(float) (yStartAt + ((diaHitter / 2) + xLength) * sin));

		super.update(xStartAt, yStartAt, xLength, cos, sin);
	}

	@Override
	public void draw(Canvas canvas) {

		// Subtracts the radius because drawBitmap takes the top-left corner.
		canvas.drawBitmap(hitterImage, hitterCentre.x - diaHitter/2, hitterCentre.y - diaHitter/2, null);

		super.drawLine(canvas);
	}

}
