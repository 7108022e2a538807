/*
 * Holds game-wide constants and the shared music and sound switches. It also reads or updates
 * progress kept in the "TitanRun" preferences store, which each method reopens on every call.
 */
package com.ixnovik.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class B2DVars {

	public static final int LEVEL_PER_MAP = 30;
	public static final int MAP_TOTAL = 1;

	public static final float PPM = 100;

	public static final int STARS_NEEDED[] = { 0, 30 };
	public static final String MAP_NAMES[] = { "The Hidden Town", "City Streets" };

	/**
	 * Each bit is a distinct power of two, so categories combine with OR without overlapping.
	 */
	public final static short BIT_PLAYER = 2;
	public final static short BIT_GRASS = 4;
	public static final short BIT_MAGNET = 8;
	public static final short BIT_COIN = 16;
	public static final short BIT_KILL = 32;
	public static final short BIT_REDBLOCK = 64;
	public static final short BIT_BLUEBLOCK = 128;
	public static final short BIT_GREENBLOCK = 256;

	/**
	 * Worked values: MASK_COIN is 2 | 8 = 10 and MASK_PLAYER is 4 | 32 | 16 = 52.
	 */
	public static final short MASK_COIN = BIT_PLAYER | BIT_MAGNET;
	public static final short MASK_PLAYER = BIT_GRASS | BIT_KILL
			| BIT_COIN;
	public static boolean musicOn;
	public static boolean soundOn;
	public static int adCounter = 0;


	/**
	 * Sums stars for levels 1–30 of maps 1 to MAP_TOTAL, using the keys Play writes, like
	 * "starsW1L12". A level with no entry counts as 0.
	 */
	public static int getStarsTotal() {
		int stars = 0;
		Preferences pref = Gdx.app.getPreferences("TitanRun");

		for (int map = 1; map <= MAP_TOTAL; map++) {
			for (int level = 1; level <= LEVEL_PER_MAP; level++) {
				stars += pref.getInteger(
						"starsW" + map + "L"
								+ level, 0);
			}

		}
		return stars;
	}

	public static int getCoinsBagTotal() {
		return Gdx.app.getPreferences("TitanRun").getInteger(
				"coinsInBag", 0);
	}

	/**
	 * Reads the stored total, adds amount and writes the result back. flush makes it persist at
	 * once. A negative amount lowers the total, with no lower bound applied.
	 */
	public static void addCoinToBag(int amount) {
		Preferences pref = Gdx.app.getPreferences("TitanRun");
		int coinsInbag = pref.getInteger("coinsInBag", 0);

		coinsInbag += amount;
		pref.putInteger("coinsInBag", coinsInbag);
		pref.flush();
	}
}
