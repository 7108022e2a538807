/*
 * Reads and updates player progress in the "TitanRun" preferences store: the skip count, skipped
 * and completed levels, purchased worlds and an ad counter. Per-level keys are built as prefix +
 * "W" + map + "L" + level, so map 1, level 12 gives "levelSkippedW1L12". Every writing method
 * calls flush, so changes persist immediately.
 */
package com.ixnovik.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Methods {

	// Skip system
	public static int getSkips() {
		int skips = 0;

		try {
			Preferences pref = Gdx.app.getPreferences("TitanRun");
			skips = pref.getInteger("skips", 0);
		} catch (Exception e) {
			skips = 0;
		}
		return skips;
	}

	/**
	 * Only skipLevel spends a skip. Starting from 0, the stored count becomes -1.
	 */
	private static void useSkip() {
		Preferences pref = Gdx.app.getPreferences("TitanRun");

		int skips = Methods.getSkips();
		skips--;

		pref.putInteger("skips", skips);
		pref.flush();
	}

	public static void buySkip(int quantity) {
		Preferences pref = Gdx.app.getPreferences("TitanRun");

		int skips = Methods.getSkips();
		skips += quantity;

		pref.putInteger("skips", skips);
		pref.flush();
	}

	/**
	 * The level is marked first and the skip spent after, so if the mark throws, no skip is used.
	 * Exceptions are swallowed, and the caller gets no signal.
	 */
	public static void skipLevel(int map, int levelID) {
		Preferences pref = Gdx.app.getPreferences("TitanRun");
		try {
			pref.putBoolean("levelSkippedW" + map + "L" + levelID, true);
			pref.flush();

			Methods.useSkip();
		} catch (Exception e) {
		}
	}

	public static boolean isSkipped(int map, int levelID) {
		boolean skipped = false;
		Preferences pref = Gdx.app.getPreferences("TitanRun");

		try {
			skipped = pref.getBoolean("levelSkippedW" + map + "L" + levelID);
		} catch (Exception e) {
		}
		return skipped;
	}

	public static boolean isLevelComplete(int map, int levelID) {
		boolean isComplete = false;
		Preferences pref = Gdx.app.getPreferences("TitanRun");
		int coins = 0;

		try {
			coins = pref.getInteger("coinsW" + map + "L" + levelID, 0);
		} catch (Exception e) {
		}
		// A level counts as complete only when its stored coin total is above 0.
		if (coins > 0) {
			isComplete = true;
		}

		return isComplete;
	}

	public static boolean isLevelPurchased(int map, int levelID) {
		boolean isPurchased = false;
		Preferences pref = Gdx.app.getPreferences("TitanRun");

		// Levels 1 to 15 always return false here; levels from 16 up depend on the world-wide
		// flag.
		if (levelID > 15) {
			if (pref.getBoolean("world" + map + "Cool", false)) {
				isPurchased = true;
			}
		}

		return isPurchased;
	}

	public static void addAdCounter() {
		try {
			Preferences pref = Gdx.app.getPreferences("TitanRun");
			int cnt = pref.getInteger("adCounter", 0);
			cnt++;
			pref.putInteger("adCounter", cnt);
			pref.flush();

		} catch (Exception e) {
		}

	}

	public static void resetAdCounter() {
		try {
			Preferences pref = Gdx.app.getPreferences("TitanRun");
			pref.putInteger("adCounter", 0);
			pref.flush();

		} catch (Exception e) {
		}
	}

	public static int getAdCounter() {
		Preferences pref = Gdx.app.getPreferences("TitanRun");
		return pref.getInteger("adCounter", 0);
	}
}
