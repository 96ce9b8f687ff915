/*
 * Shows one line of status text at the screen centre. Each show method stores its text in the
 * shared text field and asks CarromGraphics to paint, and CarromGraphics calls back into draw.
 * Foul, current player, game completed and resume messages go through display, which holds them
 * for two seconds; pause and winner messages stay until the next repaint.
 */
package com.game.carrom.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;

public class DisplayableStatus extends CarromBase {

	public static DisplayableStatus instance = new DisplayableStatus();

	Paint centreText = null;

	float xOrg;
	float yOrg;

	final String FOUL = "Foul";
	final String GAME_COMPLETE = "";
	final String PAUSE = "Paused";
	final String RESUME = "Resumed";

	String currPlayer = "";
	String text = currPlayer;

	private DisplayableStatus() {

		centreText = new Paint();
		centreText.setStyle(Paint.Style.FILL_AND_STROKE);
		centreText.setColor(Color.rgb(160, 82, 45));
		centreText.setTextSize(dimension.getValue(ComponentType.CENTRE_TEXT));
		centreText.setTextAlign(Paint.Align.CENTER);
		centreText.setAntiAlias(true);
		centreText.setStrokeWidth(dimension.getValue(ComponentType.CENTRE_STROKE));
		centreText.setShadowLayer(2, 2, 2, Color.rgb(139,243,17));

		xOrg = dimension.getCentre().x;
		yOrg = dimension.getCentre().y;
	}

	public void showFoul() {
		text = FOUL;
		CarromGraphics.instance.display();
	}

	/**
	 * Reads the name from PlayerPool at call time, so the pool's current player must already be
	 * set.
	 */
	public void showCurrentPlayer() {
		text = PlayerPool.instance.currPlayer().getPlayerName();
		CarromGraphics.instance.display();
	}

	public void showGamecompleted() {

		text = GAME_COMPLETE;
		CarromGraphics.instance.display();
	}

	public void showPause() {
		text = PAUSE;
		CarromGraphics.instance.displayAndWait();
	}

	public void showResume() {
		CarromGraphics.instance.paintPlayboard();
		text = RESUME;
		CarromGraphics.instance.display();
	}	
	
	public void showWinner(String name) {
		text = name + " wins";
		CarromGraphics.instance.displayAndWait();
	}


	public void draw(Canvas canvas) {
		// With Align.CENTER the text is centred horizontally on xOrg, and yOrg is its baseline,
		// not its middle.
		canvas.drawText(text, xOrg, yOrg, centreText);
	}
}
