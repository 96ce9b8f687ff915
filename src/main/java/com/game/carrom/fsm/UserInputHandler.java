/*
 * Lets a human aim and strike. handle sets the hitter one striker radius from the striker at the
 * player's default angle, then blocks the game thread in waitForUserInput. Touch callbacks work on
 * shared fields meanwhile. A press on the hitter starts rotating and stretching it, and a press
 * inside the player's rect moves the striker there. A quick tap on the hitter sets the striker's
 * velocity and calls userInputReceived, which wakes handle.
 */
package com.game.carrom.fsm;

import android.view.MotionEvent;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.Hitter;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.util.Util;

/*****************************************************
 * 	This state is responsible for taking user input	 *
 *  for current player								 *
 ****************************************************/
public class UserInputHandler extends AbstractCarromState {
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * Set by resetHitter; onPressedEvent and onDraggedEvent dereference it, so handle must have
	 * run first.
	 */
	private Player currPlayer;	
	private double dMouse 		= 0;
	private double dMouseNew;
	private double angMouse		= 0;
	private double angMouseNew;
	private double dHitter;
	private double angHitter;
	private double deflHitter;

	private float xMouseNew, yMouseNew;
	private float xMouse, yMouse;

	private boolean dragHitter;
	private boolean dragStriker;
	private float pressedX, pressedY;
	private long pressedTime;

	private final Coin striker		= CoinPool.instance.getStriker();
	private final Hitter hitter		= Hitter.instance;
	private float minDistance		= striker.rad;
	private float maxDistance		= striker.rad * 4;
	
	/**
	 * Volatile so userInputReceived can read it without the lock and return early when nothing
	 * waits.
	 */
	private volatile boolean waitingForUserInput;
	private final Object lock = new Object();

	public CarromState handle() throws InterruptedException {
		resetHitter();
		waitForUserInput();
		
		if(paused)
			return CarromStateList.USER_INPUT_HANDLER;
		else
			return CarromStateList.NEXT_MOVE;
	}
	
	private void resetHitter(){
		currPlayer = PlayerPool.instance.currPlayer();
		angHitter = currPlayer.getAngHitter();
		dHitter = striker.rad;
		hitter.updateHitter(striker.xCen, striker.yCen, dHitter, angHitter);
		GlobalConfig.instance.setShowHitter(true);
		CarromGraphics.instance.paintPlayboard();
	}
	
	public void onClickedEvent(MotionEvent event){
		xMouse = event.getX();
		yMouse = event.getY();

		if(hitter.isHitterClicked(event.getX(), event.getY())) {
			// A shot is only taken if the striker's current spot is a legal place for it
			// (canCoinBePlacedAt).
			if(canCoinBePlacedAt(striker, striker.xCen, striker.yCen)){
				hitter.updateHitter(striker.xCen, striker.yCen, dHitter, angHitter);
				// striker is pushed opposite to the hitter, harder the further the hitter is pulled
				double pushVelocity = (dHitter - striker.rad) * 1200.0;
				// The signs are negated so the striker moves away from the hitter.
				striker.xVel = -(float) (pushVelocity * Math.cos(angHitter) / (2 * striker.rad));
				striker.yVel = -(float) (pushVelocity * Math.sin(angHitter) / (2 * striker.rad));
				
				dHitter = striker.rad;
				userInputReceived();
				GlobalConfig.instance.setShowHitter(false);
				CarromGraphics.instance.paintPlayboard();
			}
		}
	}
	
	@Override
	public void onPressedEvent(MotionEvent event){
		pressedTime = System.currentTimeMillis();
		pressedX = event.getX();
		pressedY = event.getY();
		
		xMouse = event.getX();
		yMouse = event.getY();

		// check if hitter is clicked by the pointer
		if (hitter.isHitterClicked(xMouse, yMouse)) {
			dMouse = Util.dist(striker.xCen, striker.yCen, xMouse, yMouse);
			angMouse = Math.atan2(yMouse - striker.yCen, xMouse - striker.xCen);
			// Angle between the press point and the hitter direction; onDraggedEvent uses its
			// cosine so only pull along the hitter's axis changes its length.
			deflHitter = angMouse - angHitter;
			dragHitter = true;
		} else if (currPlayer.playerRect.contains(xMouse, yMouse)) {
			striker.xCen = xMouse;
			striker.yCen = yMouse;
			hitter.updateHitter(striker.xCen, striker.yCen, dHitter, angHitter);
			dragStriker = true;
		}
		CarromGraphics.instance.paintPlayboard();
	}

	@Override
	public void onReleasedEvent(MotionEvent event){
		dragStriker = false;
		dragHitter = false;
		// Counts as a click only if the finger moved under 10 pixels on each axis and was held
		// under 1000 ms.
		if(Math.abs(pressedX - event.getX()) < 10 && Math.abs(pressedY - event.getY()) < 10 && System.currentTimeMillis() - pressedTime < 1000)
		{
			onClickedEvent(event);
		}
		CarromGraphics.instance.paintPlayboard();
	}

	@Override
	public void onDraggedEvent(MotionEvent event){
		xMouse = event.getX();
		yMouse = event.getY();

		// if current mouse click starts from hit locus region
		if (dragHitter) {
			dMouseNew = Util.dist(striker.xCen, striker.yCen, xMouse, yMouse);
			angMouseNew = Math.atan2(yMouse - striker.yCen, xMouse
					- striker.xCen);

			// Rotates the hitter by the same angle the finger swept around the striker since the
			// last event.
			angHitter += (angMouseNew - angMouse);
			dHitter += (dMouseNew - dMouse) * Math.cos(deflHitter);

			// Keeps the hitter between one and four striker radii.
			dHitter = dHitter < minDistance ? minDistance : dHitter;
			dHitter = dHitter > maxDistance ? maxDistance : dHitter;

			dMouse = dMouseNew;
			angMouse = angMouseNew;
			hitter.updateHitter(striker.xCen, striker.yCen, dHitter, angHitter);
		} else if (dragStriker && currPlayer.playerRect.contains(xMouse, yMouse)) {
			striker.xCen = xMouse;
			striker.yCen = yMouse;
			hitter.updateHitter(striker.xCen, striker.yCen, dHitter, angHitter);
		}
		CarromGraphics.instance.paintPlayboard();
	}

	public void waitForUserInput() throws InterruptedException {
		synchronized(lock) {
			waitingForUserInput = true;
			// The loop re-waits on a wakeup that leaves the flag set, so only userInputReceived
			// ends the wait.
			while (waitingForUserInput) {
		    	lock.wait();
			}
		}
	}

	public void userInputReceived() {
		// A call while nothing waits does nothing.
		if(!waitingForUserInput) {
			return;
		}
		synchronized(lock) {
		    waitingForUserInput = false;
		    lock.notify();
		}
	}
	
	/**
	 * True when (x, y) falls within one striker radius of its center, per Util.intersects.
	 */
	public boolean isStrikerClicked(float x, float y) {
		return Util.intersects(striker.xCen, striker.yCen, x, y, striker.rad);
	}
}
