/*
 * Draws the restart button and, on a tap, pauses the game and asks for confirmation in a modal
 * dialog. Confirming repaints the button, stops the game and starts a new one; declining resumes
 * the paused game. processingEvent is set on the accepted tap and cleared only by a dialog button,
 * so further taps show no second dialog.
 */
package com.game.carrom.screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class RestartButton extends CarromBase
		implements LayoutChangeListener {

	public static RestartButton instance = new RestartButton();

	private RectF restartCenterRect;

	private Bitmap restartImage;
	
	AtomicBoolean processingEvent = new AtomicBoolean(false);
	
	public RestartButton() {
		init();
		registerSizeChangeListener(this);
	}
	
	private void init() {

		// for center restart
		restartCenterRect = dimension.getDestRect(ComponentType.RESTART);
		restartImage = imageCache.getNewImage(R.drawable.restart_button, restartCenterRect.width(), restartCenterRect.height());
	}
	
	public boolean handleEvent(final Context ctx, MotionEvent event) {
		
		// Touches inside the button are reported as handled for every action; only ACTION_UP opens
		// the dialog.
		if(restartCenterRect.contains(event.getX() ,event.getY())) {
						
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if(processingEvent.compareAndSet(false, true)) {					
					showDialog(ctx); 
				}
			}			
			return true;
		}
		return false;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(restartImage, restartCenterRect.left, restartCenterRect.top, null);
	}	
	
	
	@Override
	public void onLayoutChangeEvent(LayoutChangeEvent e) {
		// Re-reads the rectangle and rescales the image to it after a size change.
		init();
	}

    public void showDialog(Context ctx) {

		final Dialog dialog = new Dialog(ctx);
		
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so only the two buttons can close it, which keeps processingEvent from
		// staying set.
		dialog.setCancelable(false);
	    dialog.setContentView(R.layout.custom_dialog_yes_no);
	    
	    TextView message = dialog.findViewById(R.id.message);
	    message.setText("Restart Game ?");
	    
	    Button yes = dialog.findViewById(R.id.btn_yes);
	    yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarromGraphics.instance.paintRestartButton();

				// stopGame must come before newGame so the old game is ended before a fresh one
				// starts.
				FSM.instance.stopGame();
				FSM.instance.newGame();
				dialog.dismiss();
				processingEvent.set(false);
			}
		});
	    
	    Button no = dialog.findViewById(R.id.btn_no);
	    no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FSM.instance.resumeGame();
				dialog.dismiss();
				processingEvent.set(false);
			}
		});
	    
		FSM.instance.pauseGame();
	    dialog.show();	    	    	
    }
}
