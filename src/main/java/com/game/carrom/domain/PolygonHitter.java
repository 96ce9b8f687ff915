/*
 * Draws the hitter as a filled red quadrilateral that widens along the hitting direction, plus the
 * base class line. updateHitter recomputes the four corners from start point, offset length and
 * angle, and must run before draw traces them.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.game.carrom.repo.ComponentType;

public class PolygonHitter extends AbstractHitter implements HitterType {

	/**
	 * Static, so all instances share one paint and each constructor sets it again.
	 */
	private static final Paint hitterPaint = new Paint();
	private float[] xHitter = new float[4];
	private float[] yHitter = new float[4];
	private float width1Hitter;
	private float width2Hitter;

	Path path = new Path();

	public PolygonHitter() {
		this.width1Hitter = dimension.getValue(ComponentType.WIDTH1_HITTER);
		this.width2Hitter = dimension.getValue(ComponentType.WIDTH2_HITTER);
		hitterPaint.setColor(Color.RED);
		hitterPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void updateHitter(float xStartAt, float yStartAt, double xLength, double angHitter) {

		// corners of the hitter polygon, widening from width1Hitter to width2Hitter along the hitting direction
		final double cosTheta = Math.cos(angHitter);
		final double sinTheta = Math.sin(angHitter);
		// The far edge lies 2 * width2Hitter beyond the near one; e.g. start (100, 100), angle 0,
		// xLength 10, width1Hitter 2 and width2Hitter 5 give corners (110, 98), (120, 95), (120,
		// 105), (110, 102).
		final double xLenx2 = xLength + 2 * width2Hitter;

		xHitter[0] = (float) (xStartAt + (xLength * cosTheta) + (width1Hitter * sinTheta));
		yHitter[0] = (float) (yStartAt + (xLength * sinTheta) - (width1Hitter * cosTheta));

		xHitter[1] = (float) (xStartAt + (xLenx2 * cosTheta) + (width2Hitter * sinTheta));
		yHitter[1] = (float) (yStartAt + (xLenx2 * sinTheta) - (width2Hitter * cosTheta));

		xHitter[2] = (float) (xStartAt + (xLenx2 * cosTheta) - (width2Hitter * sinTheta));
		yHitter[2] = (float) (yStartAt + (xLenx2 * sinTheta) + (width2Hitter * cosTheta));

		xHitter[3] = (float) (xStartAt + (xLength * cosTheta) - (width1Hitter * sinTheta));
		yHitter[3] = (float) (yStartAt + (xLength * sinTheta) + (width1Hitter * cosTheta));

		super.update(xStartAt, yStartAt, xLength, cosTheta, sinTheta);

	}

	@Override
	public void draw(Canvas canvas) {

		// The path is reused each frame, so it is cleared first; the fill style closes the
		// outline.
		path.reset();

		path.moveTo(xHitter[0], yHitter[0]);

		for (int i = 1; i < xHitter.length; i++)
			path.lineTo(xHitter[i], yHitter[i]);

		canvas.drawPath(path, hitterPaint);

		super.drawLine(canvas);

	}
}
