/*
 * Runs the game as a state machine on one background thread: each state's handle returns the next
 * state, until running is cleared or the state becomes null. The public control methods are
 * synchronized, so starting, stopping, pausing and new games never run at the same time.
 */
package com.game.carrom.fsm;

import com.game.carrom.repo.GlobalConfig;

public class FSM {

	public static final FSM instance = new FSM();

	private GameThread gameThread = null;

	private CarromState currentState = null;

	private volatile boolean running = true;

	private volatile boolean paused = false;

	private FSM() {
	};

	/**
	 * The thread is stopped even if the game was already paused; resumeGame starts a fresh thread
	 * only when paused was set here.
	 */
	public synchronized void pauseGame() {
		if (currentState != null && !paused) {
			paused = true;
			currentState.pause();
		}
		stopGameThread();
	}

	public synchronized void resumeGame() {
		if (currentState != null && paused) {
			paused = false;
			currentState.resume();
			startGameThread();
		}
	}

	public synchronized void newGame() {
		stopGameThread();
		for (CarromState state : CarromStateList.statesList)
			state.reset();
		GlobalConfig.instance.reset();

		paused = false;
		currentState = CarromStateList.NEW_GAME;
		startGameThread();
	}

	public synchronized void stopGame() {
		stopGameThread();
		currentState = null;
	}

	public void setCurrentState(CarromState state) {
		currentState = state;
	}

	public CarromState getCurrentState() {
		return currentState;
	}

	private synchronized void stopGameThread() {
		boolean retry = true;
		running = false;
		if (gameThread != null) {
			// join is retried until it completes if the calling thread is interrupted while
			// waiting.
			while (retry) {
				try {
					gameThread.interrupt();
					gameThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}
		gameThread = null;
	}

	private synchronized void startGameThread() {
		gameThread = new GameThread();
		running = true;
		gameThread.start();
	}

	private class GameThread extends Thread {

		@Override
		public void run() {
			while (running) {
				if (currentState != null) {
					try {
						currentState = currentState.handle();
					} catch (InterruptedException ex) {
						// the loop re-checks running
					}
				} else if (currentState == null) {
					// A null state, as set by stopGame, ends the loop.
					running = false;
				}
			}
		}
	}
}
