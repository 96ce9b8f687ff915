/*
 * Routes each touch to the restart, themes and powder bottle buttons in that order, stopping at
 * the first one that claims it. Otherwise it passes down, up and move actions to the FSM's current
 * state and then invalidates the view.
 */
package com.game.carrom.screen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.game.carrom.fsm.CarromState;
import com.game.carrom.fsm.FSM;

/**
 * <p>
 * This is the universal event handler for GUI and Game
 * </p>
 */
public class TouchEventHandler implements View.OnTouchListener {

	Context context;

	public TouchEventHandler(Context context) {
		this.context = context;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Order matters: if button areas overlap, the earlier button takes the event.
		if (RestartButton.instance.handleEvent(context, event)) {
			return true;
		}
		if (ThemesButton.instance.handleEvent(context, event)) {
			return true;
		}
		if (PowderBottle.instance.handleEvent(context, event)) {
			return true;
		}
		CarromState carrom = FSM.instance.getCurrentState();
		if (carrom != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				carrom.onPressedEvent(event);
				break;

			case MotionEvent.ACTION_UP:
				carrom.onReleasedEvent(event);
				break;

			case MotionEvent.ACTION_MOVE:
				carrom.onDraggedEvent(event);
				break;
			default:
				break;
			}
		}
		// A redraw is requested only for touches no button claimed. Every touch is reported as
		// consumed.
		view.invalidate();
		return true;
	}

}
