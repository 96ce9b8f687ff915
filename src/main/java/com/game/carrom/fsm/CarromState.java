package com.game.carrom.fsm;

import android.view.MotionEvent;

/**
 * One state of the game: handle runs it on the game thread and returns the next state, while the
 * touch events arrive from the UI thread.
 */
public interface CarromState {

	/**
	 * A blocking wait inside may end with InterruptedException instead of a next state.
	 */
	CarromState handle() throws InterruptedException;

	void onPressedEvent(MotionEvent motionEvent);

	void onDraggedEvent(MotionEvent motionEvent);

	void onReleasedEvent(MotionEvent motionEvent);

	void pause();

	boolean isPaused();

	void resume();

	void reset();
}
