package com.ixnovik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ixnovik.GameObjects.Runner;
import com.ixnovik.States.Play;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.device.Phone;

import java.lang.reflect.Field;

/** Plays the game on the Phone stand-in as a person would, by screen taps. */
public class Player {

	// Screen points (pixels, y down) of the buttons the tests press.
	public static final int[] MENU_PLAY = { 357, 322 }, MENU_SOUND = { 655, 219 }, MENU_MUSIC = { 655, 281 },
			MENU_STORE = { 640, 359 }, BACK = { 678, 35 }, TUTORIAL_PLAY = { 634, 423 },
			SCORE_REPLAY = { 631, 123 }, SCORE_MENU = { 631, 223 }, SCORE_NEXT = { 631, 323 },
			FAIL_AGAIN = { 212, 323 }, FAIL_MENU = { 350, 323 }, FAIL_SKIP = { 487, 323 },
			UNLOCK = { 357, 308 }, CLOSE_AD = { 563, 107 }, BANNER = { 356, 230 }, WORLD_1 = { 366, 241 },
			STORE_WORLD = { 258, 343 }, STORE_3 = { 482, 343 }, STORE_7 = { 680, 343 };

	/** Where the runner's centre is, in pixels, when a tap gets it past each level's obstacles. */
	public static final float[][] TAPS = { {}, { 770 }, { 670, 1030 }, { 640, 1010 }, {}, {}, {},
			{ 1070 }, { 760, 800, 840, 880, 920 }, { 850 }, { 680 }, { 680 }, { 990 }, { 690, 950 },
			{ 610 }, { 950 } };

	public Phone phone = new Phone();

	public void tap(int[] point) {
		phone.tap(point[0], point[1]);
	}

	public String screen() {
		return phone.screen();
	}

	/** The level button of level n (1-30) on the first page of the grid. */
	public static int[] levelButton(int n) {
		int i = (n - 1) % 15;
		return new int[] { 72 + (i % 5) * 110, 154 + (i / 5) * 120 };
	}

	public Runner runner() {
		return (Runner) field("runner");
	}

	/** A private field of the level on screen. */
	public Object field(String name) {
		try {
			Field field = Play.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(phone.states().getState());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Plays the level on screen, passing its tutorial, tapping at its TAPS; returns the next screen. */
	public String play(int level) {
		if (TitanRunGame.paused) tap(TUTORIAL_PLAY);
		Runner runner = runner();
		int next = 0;
		for (int frame = 0; frame < 40 * Phone.FPS && screen().equals("Play"); frame++) {
			if (next < TAPS[level].length && runner.getX() * 100 >= TAPS[level][next]) {
				next++;
				phone.tap(356, 230);
			} else {
				phone.frame();
			}
		}
		return screen();
	}

	/** Waits until the screen changes, at most the given seconds. */
	public String waitForScreenChange(float seconds) {
		String now = screen();
		for (int frame = 0; frame < seconds * Phone.FPS && screen().equals(now); frame++) phone.frame();
		return screen();
	}

	public static Preferences prefs() {
		return Gdx.app.getPreferences("TitanRun");
	}
}
