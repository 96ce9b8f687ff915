package com.game.carrom.domain;

import android.graphics.Canvas;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a pocket centre and keeps the coins dropped into it, drawing them there until reset clears
 * the list.
 */
public class Pocket extends CarromBase {

	public float xCen;
	public float yCen;
	private float dist;
	
	private final double angle = 2 * Math.PI;
	private final List<Coin> list = new ArrayList<Coin>(10);
	
	public Pocket(float xCen, float yCen) {
		this.xCen = xCen;
		this.yCen = yCen;
		this.dist = dimension.getValue(ComponentType.R_STRIKER)  - 1;
	}

	/** Adds coin inside the pocket. Each coin is placed
	 * at a random angle on a circle inside the pocket
	 */
	public void addCoin(Coin coin) {
		// Each coin sits dist minus its radius from the centre, e.g. striker radius 20 and coin
		// radius 10 put it 9 away, at an angle drawn uniformly from 0 to 2π.
		double randomAngle =  Math.random() * angle;
		coin.setAttribute(this.xCen + (float)((this.dist - coin.rad) * Math.cos(randomAngle)),
				this.yCen + (float)((this.dist - coin.rad) * Math.sin(randomAngle)),
				0, 0);
		list.add(coin);
	}
	
	public void reset() {
		list.clear();
	}
	
	public void draw(Canvas canvas) {
		for(int i = 0; i < list.size(); i++) {
			list.get(i).draw(canvas);
		}
	}
}
