package com.game.carrom;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.carrom.activities.GameActivity;
import com.game.carrom.activities.MainActivity;

import com.game.carrom.domain.PlayerPosition;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.fsm.CarromState;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.screen.DisplayableStatus;
import com.game.carrom.screen.GameScreen;
import com.game.carrom.v2.ui.Theme;

/**
 * The host's part that Robolectric lacks: a surface whose canvas draws into a Bitmap, and the
 * surfaceCreated call that a device makes.
 */
public final class GameHost {

	/**
	 * Made once, at the screen size current on the first call. Every later surface and test draws
	 * into this same bitmap.
	 */
	public static Bitmap screen;

	/** Runs on the drawing thread at every frame the game posts. */
	public static volatile Runnable onFrame;

	private GameHost() {
	}

	public static Bundle twoPlayers(Context context, PlayerType second) {
		return twoPlayers(context, PlayerType.MANUAL, second);
	}

	public static Bundle twoPlayers(Context context, PlayerType first, PlayerType second) {
		ArrayList<PlayerTO> players = new ArrayList<>();
		players.add(new PlayerTO("PLAYER 1", first, PlayerPosition.BOTTOM));
		players.add(new PlayerTO("PLAYER 2", second, PlayerPosition.TOP));
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("players", players);
		bundle.putString(context.getString(R.string.player_grouping), "INDIVIDUAL");
		bundle.putSerializable("theme", Theme.CLASSIC);
		bundle.putInt(context.getString(R.string.num_of_players), 2);
		bundle.putStringArray(context.getString(R.string.player_types), new String[] { first.name(), second.name() });
		return bundle;
	}

	/** Gives the game a surface that draws into {@link #screen} and starts or resumes it. */
	public static void surfaceCreated(GameScreen gameScreen) {
		if (screen == null)
			screen = Bitmap.createBitmap((int) BoardDimension.instance.getValue(ComponentType.W_SCREEN),
					(int) BoardDimension.instance.getValue(ComponentType.H_SCREEN), Bitmap.Config.ARGB_8888);
		// A proxy answers the SurfaceHolder calls. lockCanvas hands out a Canvas on screen, equals
		// and hashCode go by identity, any other boolean method returns false and the rest return
		// null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(GameHost.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "lockCanvas":
						// Read once into a local, because another thread may change onFrame
						// between the check and the run.
						Runnable frame = onFrame;
						if (frame != null)
							frame.run();
						return new Canvas(screen);
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return method.getReturnType() == boolean.class ? false : null;
					}
				});
		// The graphics receive the holder before surfaceCreated, which starts or resumes the game
		// and may draw at once.
		CarromGraphics.instance.setSurfaceHolder(holder);
		gameScreen.surfaceCreated(holder);
	}

	public static GameScreen start(Context context, Bundle bundle) {
		GameScreen gameScreen = new GameScreen(context, bundle);
		surfaceCreated(gameScreen);
		return gameScreen;
	}

	/**
	 * Picks the setup button in MainActivity, types the first player's name, presses Play and
	 * starts the GameActivity that Play asked for, with its surface.
	 */
	public static ActivityController<GameActivity> play(int setupButton, String firstName) {
		// setup takes the activity through to resumed, so its buttons respond to clicks.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(setupButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ArrayList<EditText> names = new ArrayList<>();
		views(dialog.getWindow().getDecorView(), EditText.class, names);
		// Only the first name is typed; an empty string lets play name that player PLAYER 1.
		names.get(0).setText(firstName);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that Play posted before the started intent is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return startGame(Shadows.shadowOf(main).getNextStartedActivity());
	}

	/** Starts the GameActivity for the intent, with its surface. */
	public static ActivityController<GameActivity> startGame(Intent intent) {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		surfaceCreated(gameScreen(game.get()));
		return game;
	}

	public static GameScreen gameScreen(Activity activity) {
		// The GameScreen is the only child of android.R.id.content, as GameActivity sets it as its
		// content view.
		return (GameScreen) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void touch(View view, int action, double x, double y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the last argument is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (float) x, (float) y, 0));
	}

	/** A tap, down and up, at the centre of the rect. */
	public static void tap(View view, RectF rect) {
		touch(view, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
		touch(view, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
	}

	/** Collects the views of the given type under root. */
	public static <T extends View> void views(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views(((ViewGroup) root).getChildAt(i), type, found);
	}

	/** The text in the centre of the board: a foul, a turn, a winner. */
	public static String status() throws Exception {
		return (String) field(DisplayableStatus.instance, "text");
	}

	public static boolean gameThreadAlive() {
		// Matches by class name, since FSM's nested GameThread has a binary name ending in
		// FSM$GameThread.
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getName().endsWith("FSM$GameThread") && t.isAlive());
	}

	/** A field that the game keeps to itself, read as the screen would show it. */
	public static Object field(Object target, String name) throws Exception {
		// getDeclaredField finds only fields declared by the exact class, not inherited ones.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** Waits up to timeoutMs for the condition; false if it never held. */
	public static boolean await(long timeoutMs, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			// The condition is checked before the deadline, so a condition already true returns at
			// once even with a timeout of 0. Otherwise it polls every 20 ms.
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
		return true;
	}

	public static boolean awaitState(long timeoutMs, CarromState state) throws Exception {
		return await(timeoutMs, () -> FSM.instance.getCurrentState() == state);
	}
}
