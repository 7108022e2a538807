/*
 * Tests the menus end to end through Player taps under Robolectric. Each new Player starts a fresh
 * game, but the preferences carry over within a test, which is how a restart is checked.
 */
package com.ixnovik;

import static com.ixnovik.Player.*;
import static org.junit.Assert.*;

import com.ixnovik.States.LevelSelect;
import com.ixnovik.States.Play;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the main menu, the level grid, the world grid and the store's screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startLoadsAssetsAndOpensTheMainMenuWithMusic() {
		Player p = new Player();
		assertEquals("MainMenu", p.screen());
		assertNotNull(AssetLoader.texture);
		assertTrue(B2DVars.soundOn);
		assertTrue(AssetLoader.arcade.isPlaying());
	}

	@Test
	public void soundAndMusicButtonsToggleAndAreKeptAcrossARestart() {
		Player p = new Player();
		// Each of the two buttons toggles one setting and saves it under its own preferences key.
		p.tap(MENU_SOUND);
		p.tap(MENU_MUSIC);
		assertFalse(B2DVars.soundOn);
		assertFalse(AssetLoader.arcade.isPlaying());
		assertFalse(prefs().getBoolean("soundOn"));
		assertFalse(prefs().getBoolean("musicOn"));

		// A second Player acts as a restart; both settings come back off from the preferences.
		p = new Player();
		assertFalse(B2DVars.soundOn);
		assertFalse(AssetLoader.arcade.isPlaying());
		// Music turns back on by itself while sound stays off, so the two settings are
		// independent.
		p.tap(MENU_MUSIC);
		assertTrue(AssetLoader.arcade.isPlaying());
		assertFalse(B2DVars.soundOn);
	}

	@Test
	public void levelGridOpensLevelsInOrderAndKeepsBonusLevelsLocked() {
		Player p = new Player();
		p.tap(MENU_PLAY);
		assertEquals("LevelSelect", p.screen());
		assertEquals(1, LevelSelect.map);

		// Level 2 is locked until level 1 is finished, so this tap leaves the grid on screen.
		p.tap(levelButton(2));
		assertEquals("locked", "LevelSelect", p.screen());
		p.tap(levelButton(1));
		assertEquals("Play", p.screen());
		assertEquals(1, Play.level);
		assertEquals("GameScore", p.play(1));

		// From the score screen the menu button returns to the level grid, where level 2 is now
		// open.
		p.tap(SCORE_MENU);
		p.tap(levelButton(2));
		assertEquals("the next level opens", "Play", p.screen());
		assertEquals(2, Play.level);
	}

	@Test
	public void secondPageShowsBonusLevelsLockedAndItsBannerStartsThePurchase() {
		Player p = new Player();
		p.tap(MENU_PLAY);
		// A leftward drag of 200 pixels turns the grid to its second page.
		p.phone.drag(600, 230, 400, 230);
		p.phone.waitFor(0.5f);
		// levelButton(16) computes (16-1)%15 = 0, the first slot, which on the second page is
		// level 16.
		p.tap(levelButton(16));
		assertEquals("LevelSelect", p.screen());
		p.tap(BANNER);
		assertEquals("MainMenu", p.screen());
		p.phone.waitFor(0.5f);
		assertFalse("the billing stand-in ends it unpaid", prefs().getBoolean("world1Cool", false));

		p.tap(MENU_PLAY);
		p.tap(BACK);
		assertEquals("MainMenu", p.screen());
	}

	@Test
	public void worldGridCountsStarsAndOpensWorldOne() {
		Player p = new Player();
		p.tap(MENU_PLAY);
		p.tap(levelButton(1));
		p.play(1);
		// One finish with three stars gives a world star total of 3, and the coin bag matches the
		// coins saved for that level.
		assertEquals(3, B2DVars.getStarsTotal());
		assertEquals(prefs().getInteger("coinsW1L1"), B2DVars.getCoinsBagTotal());

		// The world grid is opened directly through the state manager, and one frame runs before
		// its button is tapped.
		p.phone.states().setState(GameStateManager.WORLD_SELECT);
		p.phone.frame();
		assertEquals("WorldSelect", p.screen());
		p.tap(WORLD_1);
		assertEquals("LevelSelect", p.screen());
		assertEquals(1, LevelSelect.map);
		p.phone.states().setState(GameStateManager.WORLD_SELECT);
		p.tap(BACK);
		assertEquals("MainMenu", p.screen());
	}

	@Test
	public void storeOpensFromTheMenuAndGoesBack() {
		Player p = new Player();
		p.tap(MENU_STORE);
		assertEquals("Store", p.screen());
		p.tap(BACK);
		assertEquals("MainMenu", p.screen());
	}
}
