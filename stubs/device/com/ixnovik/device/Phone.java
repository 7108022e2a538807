/*
 * Stand-in for the phone's screen and GL thread (stubs/, named in the README). It creates
 * MainActivity under Robolectric, plays the GL thread's part on a 713 x 460 surface at 60 frames
 * a second, idling the main looper each frame, and turns taps and drags in screen pixels into the
 * touch events the activity's view receives.
 */
package com.ixnovik.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.ixnovik.TitanRun.MainActivity;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.GameStateManager;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Phone {

	public static final int WIDTH = 713;
	public static final int HEIGHT = 460;
	public static final int FPS = 60;

	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl;
	private long frames;

	public Phone() {
		// The media player only prepares a source it has media info for. A long length keeps a
		// looping track from piling up completion events on the looper.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frame();
	}

	/** One frame: the clock moves on by a sixtieth of a second, then the game renders. */
	public void frame() {
		long before = frames * 1000 / FPS;
		long after = ++frames * 1000 / FPS;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after - before));
		graphics.onDrawFrame(gl);
	}

	public void waitFor(float seconds) {
		for (int i = 0; i < Math.round(seconds * FPS); i++) frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at the start, moves in steps of at most 20 pixels, and lets go at the end. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = (int) Math.max(1, Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 20));
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public TitanRunGame game() {
		return (TitanRunGame) activity.getApplicationListener();
	}

	public GameStateManager states() {
		return game().getGameStateManager();
	}

	/** The name of the screen on top. */
	public String screen() {
		return states().getState().getClass().getSimpleName();
	}
}
