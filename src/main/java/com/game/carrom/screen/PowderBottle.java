/*
 * Tracks and draws the carrom powder level as an index into six bottle images, from empty to full.
 * A tap on the bottle uses one dose and repaints the screen. Once the bottle is empty, a tap
 * pauses the game and offers a rewarded ad or a skip. The processingEvent flag lets only one tap
 * act at a time, and while the dialog is open it stays set until one of its buttons is pressed.
 * Layout changes reload the rectangle and images but keep the level.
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

import com.game.carrom.activities.RewardedAdHelper;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class PowderBottle extends CarromBase
		implements LayoutChangeListener {

	public static PowderBottle instance = new PowderBottle();
	
	private RectF powderBottleRect;

	Bitmap[] powder;
	
	int [] powderImages = {
			R.drawable.powder_0,
			R.drawable.powder_20,
			R.drawable.powder_40,
			R.drawable.powder_60,
			R.drawable.powder_80,
			R.drawable.powder_100,
	};
	
	int curr;

	AtomicBoolean processingEvent = new AtomicBoolean(false);

	public PowderBottle() {

		powder = new Bitmap[powderImages.length];
		// Starts full at the last index; with six images curr goes 5, 4, 3, 2, 1, 0, so a full
		// bottle gives five doses before it reads empty.
		curr = powder.length - 1;
		
		init(); 
		registerSizeChangeListener(this);
	}

	private void init() {
		
		powderBottleRect = dimension.getDestRect(ComponentType.POWDER_BUTTON);

		for (int i = 0; i < powderImages.length; i++) {
			powder[i] = imageCache.getNewImage(powderImages[i], powderBottleRect.width(), powderBottleRect.height());
		}
	}
	
	public boolean handleEvent(final Context ctx, MotionEvent event) {
		
		// Every touch inside the bottle is consumed, but only ACTION_UP acts, so a press and
		// release counts once.
		if(powderBottleRect.contains(event.getX() ,event.getY())) {
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if(processingEvent.compareAndSet(false, true)) {					
					if(isBottleEmpty()) {
						showDialog(ctx); 					
					}
					else { 
						sprinklePowder();
						CarromGraphics.instance.paintAll();
						processingEvent.set(false); 
					}
				}	
			}
			return true;
		}
		
		return false;
	}

	public void reset() {
		curr = powder.length - 1;
		VelocityHandler.instance.reset();
	}

	public void sprinklePowder() {
		if(isBottleEmpty()) {
			// the bottle is already empty ...
		}
		else {
			curr--;
		}

		VelocityHandler.instance.addPowder();
	}
	
	public void refillPowder() {
		curr = powder.length - 1;
		CarromGraphics.instance.paintAll();
	}

	public boolean isBottleEmpty() {
		return (curr <= 0);

	}
 
	@Override
	public void onLayoutChangeEvent(LayoutChangeEvent e) {
		init();
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(powder[curr], powderBottleRect.left, powderBottleRect.top, null);
	}
	
    public void showDialog(Context ctx) {

		final Dialog dialog = new Dialog(ctx);
		
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the dialog closes only through its buttons, which are the only code
		// here that clears processingEvent on the empty-bottle path.
		dialog.setCancelable(false);
	    dialog.setContentView(R.layout.custom_dialog_yes_no);
	    
	    TextView message = dialog.findViewById(R.id.message);
	    message.setText("Watch Ad to refill carrom powder.");
	    
	    Button yes = dialog.findViewById(R.id.btn_yes);
	    yes.setText("Watch Ad");
	    yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RewardedAdHelper.instance.displayAd();
				dialog.dismiss();
				processingEvent.set(false);
			}
		});
	    
	    Button no = dialog.findViewById(R.id.btn_no);
	    no.setText("Skip");
	    no.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				FSM.instance.resumeGame();
				dialog.dismiss();
				processingEvent.set(false);
			}
		});
	    
		// The game is paused before the dialog appears; Skip resumes it, while Watch Ad only shows
		// the ad and closes the dialog.
		FSM.instance.pauseGame();
	    dialog.show();	    	    	
    }    
}
