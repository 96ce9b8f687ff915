/*
 * Draws a theme-selection button inside a fixed rectangle and, when a touch is released inside it,
 * opens a modal dialog for switching between the classic and night themes. The game is paused
 * while the dialog is open and resumed when OK is pressed. The atomic flag processingEvent stops a
 * second dialog from opening until OK clears it. Picking a theme applies it at once: it is stored
 * in the global config, the graphics are refreshed, registered theme listeners are notified, and
 * everything is repainted. Both listener lists are guarded by synchronized methods and ignore
 * duplicate registrations.
 */
package com.game.carrom.screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;
import com.game.carrom.v2.ui.Theme;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThemesButton extends CarromBase {

	/**
	 * Single shared instance that TouchEventHandler queries on every touch.
	 */
	public static ThemesButton instance = new ThemesButton();
	/**
	 * Set to true when the dialog opens and cleared only by the OK handler, so repeated taps
	 * cannot stack dialogs.
	 */
	AtomicBoolean processingEvent = new AtomicBoolean(false);
	Vector<LayoutChangeListener> listeners = new Vector<LayoutChangeListener>();
	Vector<ThemeChangeListener> themeChangeListeners = new Vector<ThemeChangeListener>();
	/**
	 * The rectangle is read once at construction, and the button image is scaled to exactly its
	 * width and height.
	 */
	final RectF settingButtonRect = dimension.getDestRect(ComponentType.SETTING_BUTTON);
	private Bitmap settingButtonImage = imageCache
			.getNewImage(R.drawable.select_theme, settingButtonRect.width(), settingButtonRect.height());

	@Override
	public synchronized void registerSizeChangeListener(LayoutChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void notifySizeChangeListeners(LayoutChangeEvent event) {
		// Runs under the object lock, as registration does, so another thread cannot add a
		// listener while this loop is running.
		for (int i = 0; i < listeners.size(); i++) {
			LayoutChangeListener listener = listeners.elementAt(i);
			listener.onLayoutChangeEvent(event);
		}
	}

	@Override
	public synchronized void registerThemeChangeListener(ThemeChangeListener listener) {
		if (!themeChangeListeners.contains(listener)) {
			themeChangeListeners.add(listener);
		}
	}

	public synchronized void notifyThemeChangeListeners(ThemeChangeEvent event) {
		for (int i = 0; i < themeChangeListeners.size(); i++) {
			ThemeChangeListener listener = themeChangeListeners.elementAt(i);
			listener.onThemeChangeEvent(event);
		}
	}

	/**
	 * Returns true for any event whose point lies in the rectangle, whether down, move or up, so
	 * the caller stops routing it to the game. Only ACTION_UP opens the dialog: a press inside is
	 * consumed but shows nothing until the finger lifts.
	 */
	public boolean handleEvent(Context context, MotionEvent event) {
		if (settingButtonRect.contains(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Succeeds only while no dialog is open, then marks one as open.
				if (processingEvent.compareAndSet(false, true)) {
					this.showDialog(context);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public void showDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back or an outside tap cannot dismiss it; OK is the only path that
		// resumes the game and clears the flag.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.settings_dialog);
		dialog.setTitle("Settings");
		final Theme theme = GlobalConfig.instance.getTheme();

		ImageButton nightButton = dialog.findViewById(R.id.night);
		nightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tick marks mirror the chosen option, and the theme is applied immediately
				// rather than when OK is pressed.
				View img = dialog.findViewById(R.id.tick_classic);
				img.setVisibility(View.GONE);
				img = dialog.findViewById(R.id.tick_night);
				img.setVisibility(View.VISIBLE);

				applyTheme(Theme.NIGHT);
			}
		});
		ImageButton classicButton = dialog.findViewById(R.id.classic);
		classicButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View img = dialog.findViewById(R.id.tick_night);
				img.setVisibility(View.GONE);
				img = dialog.findViewById(R.id.tick_classic);
				img.setVisibility(View.VISIBLE);

				applyTheme(Theme.CLASSIC);
			}
		});
		// The initial tick is set from the theme read when the dialog was built; any theme other
		// than NIGHT shows the classic tick.
		if (theme == Theme.NIGHT) {
			View img = dialog.findViewById(R.id.tick_classic);
			img.setVisibility(View.GONE);
			img = dialog.findViewById(R.id.tick_night);
			img.setVisibility(View.VISIBLE);
		} else {
			View img = dialog.findViewById(R.id.tick_classic);
			img.setVisibility(View.VISIBLE);
			img = dialog.findViewById(R.id.tick_night);
			img.setVisibility(View.GONE);
		}

		dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The game is resumed and the dialog dismissed before the flag is cleared, so a
				// new tap can only open a fresh dialog after this one is gone.
				FSM.instance.resumeGame();
				dialog.dismiss();
				processingEvent.set(false);
			}
		});

		// The game is paused before the dialog appears, and stays paused until OK.
		FSM.instance.pauseGame();
		dialog.show();
	}

	/**
	 * The theme is stored first, then the graphics are updated, then the listeners are told, and
	 * the repaint comes last, after all of them have reacted. The event carries only the new
	 * theme; its old theme stays null.
	 */
	public void applyTheme(Theme newTheme) {
		GlobalConfig.instance.setTheme(newTheme);
		CarromGraphics.instance.updateTheme();
		notifyThemeChangeListeners(new ThemeChangeEvent(this, newTheme));
		CarromGraphics.instance.paintAll();
	}

	/**
	 * Draws the bitmap at the rectangle's top-left corner with no Paint.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(settingButtonImage, settingButtonRect.left, settingButtonRect.top, null);
	}

}
