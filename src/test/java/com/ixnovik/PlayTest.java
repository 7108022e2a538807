/*
 * Plays levels through Player and checks jumps, power-ups, deaths, the tutorial pause, and the
 * score and fail screens. start sets Play's static map, level and preGame before setState, since
 * setState builds the new Play state at once. Positions are read in world units, where 1 unit is
 * 100 screen pixels, as Player.play's x*100 test against TAPS shows.
 */
package com.ixnovik;

import static com.ixnovik.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.ixnovik.GameObjects.Key;
import com.ixnovik.GameObjects.Runner;
import com.ixnovik.States.GameScore;
import com.ixnovik.States.Play;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.device.Phone;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.Methods;
import com.ixnovik.handlers.MyContactListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level, its end, the tutorial, the score and the fail screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Opens a level as a tap on its grid button does. */
	private static Player start(int level) {
		Player p = new Player();
		Play.map = 1;
		Play.level = level;
		Play.preGame = true;
		p.phone.states().setState(GameStateManager.PLAY);
		return p;
	}

	@Test
	public void levelsOneToFifteenCanBeFinishedInTurn() {
		Player p = new Player();
		p.tap(MENU_PLAY);
		p.tap(levelButton(1));
		// Each Next opens the following level, so Play.level must rise by one on each pass.
		for (int level = 1; level <= 15; level++) {
			assertEquals(level, Play.level);
			assertEquals("level " + level, "GameScore", p.play(level));
			assertEquals(3, GameScore.stars);
			// After the tenth end an offer covers the score screen and must be closed before Next
			// can be pressed.
			if (level == 10) p.tap(CLOSE_AD);
			p.tap(SCORE_NEXT);
		}
		// Level 16 is locked, so after level 15 Next stays on the score screen.
		assertEquals("level 16 is locked: Next starts the purchase", "GameScore", p.screen());
	}

	@Test
	public void tapJumpsAndASecondTapInTheAirDoubleJumps() {
		Player p = start(2);
		// A second of play lets the runner settle before its ground height is taken.
		p.phone.waitFor(1);
		Runner runner = p.runner();
		float ground = runner.getY();
		p.phone.tap(356, 230);
		// The jump velocity is already set on the tap's own frame.
		assertTrue(runner.getBody().getLinearVelocity().y > 5);
		p.phone.waitFor(0.4f);
		assertTrue(runner.getY() > ground + 1);
		// By 0.4 s the runner is at least a unit higher and its rise has almost stopped, so it is
		// still in the air for the second tap.
		assertTrue(runner.getBody().getLinearVelocity().y < 2);
		p.phone.tap(356, 230);
		assertTrue("double jump", runner.getBody().getLinearVelocity().y > 3);
		p.phone.waitFor(0.3f);
		float falling = runner.getBody().getLinearVelocity().y;
		p.phone.tap(356, 230);
		// A third tap in the air gives no boost, so the runner goes on falling faster than before.
		assertTrue("no third jump", runner.getBody().getLinearVelocity().y < falling);
	}

	@Test
	public void keysAndPowerUpsAct() {
		Player p = start(4);
		Runner runner = p.runner();
		assertEquals("GameScore", p.play(4));
		// 128 is the blue key's colour, and finishing the level needs the bridge it makes solid.
		assertEquals("the blue key made the blue bridge solid", 128, runner.getKeyColor());

		p = start(4);
		// A key body with colour 4, which matches none of the key colours, is put straight into
		// the listener's key queue, as if it had been picked up.
		TiledMapTileLayer blocks = (TiledMapTileLayer) ((TiledMap) p.field("tileMap")).getLayers().get("blocks");
		int tiles = drawnTiles(blocks);
		Body body = ((World) p.field("world")).createBody(new BodyDef());
		body.setUserData(new Key(body, 0, 0, (short) 4));
		((MyContactListener) p.field("cl")).getKeysToRemove().add(body);
		// 0.1 s gives the level time to take the queued key off the queue.
		p.phone.waitFor(0.1f);
		assertEquals("a key of no colour leaves the ground drawn", tiles, drawnTiles(blocks));

		p = start(5);
		p.phone.waitFor(2.8f);
		// Only the boot's pickup would lift the runner's speed above 4 by this time.
		assertTrue("speed boot", p.runner().getSpeed() > 4);

		p = start(6);
		runner = p.runner();
		assertEquals("GameScore", p.play(6));
		assertTrue(runner.isMagnet());
		// Ten coins are only reachable if the magnet pulls in the ones above the path.
		assertEquals("coins above the path come to the magnet", 10, GameScore.coins);

		p = start(7);
		runner = p.runner();
		assertEquals("immortal through the bees", "GameScore", p.play(7));
		assertTrue(runner.isImmortal());

		p = start(8);
		float highest = 0;
		// 40 waits of 0.1 s make 4 s, tapping on each wait while flight time remains; 4 units is
		// 400 pixels, higher than a double jump reaches.
		for (int i = 0; i < 40; i++) {
			p.phone.waitFor(0.1f);
			if (p.runner().getFlyTime() > 0) p.phone.tap(356, 230);
			highest = Math.max(highest, p.runner().getY());
		}
		assertTrue("flies above a double jump", highest > 4);
	}

	private static int drawnTiles(TiledMapTileLayer layer) {
		int tiles = 0;
		for (int row = 0; row < layer.getHeight(); row++)
			for (int col = 0; col < layer.getWidth(); col++)
				if (layer.getCell(col, row) != null && layer.getCell(col, row).getTile() != null) tiles++;
		return tiles;
	}

	@Test
	public void spikesAndFallsKill() {
		Player p = start(2);
		// With no taps the runner reaches level 2's spike within 10 seconds.
		assertEquals("spike", "GameFail", p.waitForScreenChange(10));
		p = start(1);
		Runner runner = p.runner();
		p.tap(TUTORIAL_PLAY);
		// Frames run until the runner dies, at most 10 seconds' worth; y below -0.9 shows it fell
		// into the gap rather than hitting something.
		for (int frame = 0; frame < 10 * Phone.FPS && runner.getAlive(); frame++) p.phone.frame();
		assertTrue(runner.getY() < -0.9f);
		assertEquals("fall into the gap", "GameFail", p.waitForScreenChange(10));
	}

	@Test
	public void levelEndKeepsTheBestScoreAndFillsTheBag() {
		Player p = start(1);
		assertEquals("GameScore", p.play(1));
		// The first finish is a record: 8 coins and 3 stars are saved, and the bag holds 8.
		assertTrue(GameScore.newRecord);
		assertEquals(8, prefs().getInteger("coinsW1L1"));
		assertEquals(3, prefs().getInteger("starsW1L1"));
		assertEquals(8, B2DVars.getCoinsBagTotal());

		p.tap(SCORE_REPLAY);
		assertEquals("Play", p.screen());
		assertEquals("GameScore", p.play(1));
		p.phone.frame();
		assertFalse("no new record for the same score", GameScore.newRecord);
		// The bag adds every finish, 8 + 8 = 16, while the saved best stays 8, so an equal score
		// is not a new record.
		assertEquals(16, B2DVars.getCoinsBagTotal());
		assertEquals(8, prefs().getInteger("coinsW1L1"));
	}

	@Test
	public void tutorialWaitsForItsPlayButton() {
		Player p = start(1);
		assertTrue(TitanRunGame.paused);
		float x = p.runner().getX();
		// While paused, a tap away from the tutorial button neither starts the level nor moves the
		// runner, which is why the x check uses delta 0.
		p.phone.tap(356, 230);
		p.phone.waitFor(1);
		assertTrue(TitanRunGame.paused);
		assertEquals(x, p.runner().getX(), 0);
		p.tap(TUTORIAL_PLAY);
		p.phone.waitFor(1);
		assertFalse(TitanRunGame.paused);
		assertTrue(p.runner().getX() > x + 1);

		p = start(2);
		p.phone.frame();
		assertFalse("a level without a tutorial starts at once", TitanRunGame.paused);
	}

	@Test
	public void scoreScreenReplaysGoesToTheGridAndOpensTheNextLevel() {
		Player p = start(1);
		p.play(1);
		p.tap(SCORE_REPLAY);
		assertEquals(1, Play.level);
		p.play(1);
		p.tap(SCORE_MENU);
		assertEquals("LevelSelect", p.screen());
		p.tap(levelButton(1));
		p.play(1);
		p.tap(SCORE_NEXT);
		assertEquals("Play", p.screen());
		assertEquals(2, Play.level);
	}

	@Test
	public void everyTenthEndOffersTheUnlockWhichCanBeClosed() {
		Player p = start(2);
		for (int i = 1; i < 10; i++) {
			// Fails one to nine each lead straight back into play.
			assertEquals("GameFail", p.waitForScreenChange(10));
			p.tap(FAIL_AGAIN);
		}
		assertEquals("GameFail", p.waitForScreenChange(10));
		// The tenth end resets the counter to 0, and the next Try Again shows the offer instead of
		// the level.
		assertEquals(0, Methods.getAdCounter());
		p.tap(FAIL_AGAIN);
		assertEquals("the offer covers the buttons", "GameFail", p.screen());
		p.tap(CLOSE_AD);
		p.tap(FAIL_AGAIN);
		assertEquals("Play", p.screen());

		for (int i = 0; i < 9; i++) {
			assertEquals("GameFail", p.waitForScreenChange(10));
			p.tap(FAIL_AGAIN);
		}
		// Nine more fails and this finish make ten ends again, so the first Next shows the offer
		// rather than opening level 3.
		p.play(2);
		assertEquals("GameScore", p.screen());
		p.tap(SCORE_NEXT);
		assertEquals("GameScore", p.screen());
		p.tap(UNLOCK);
		p.phone.waitFor(0.5f);
		assertFalse("the billing stand-in ends it unpaid", Methods.isLevelPurchased(1, 16));
		p.tap(SCORE_NEXT);
		assertEquals("Play", p.screen());
	}

	@Test
	public void failScreenTriesAgainGoesToTheGridOrToTheStoreWithoutSkips() {
		Player p = start(2);
		p.waitForScreenChange(10);
		// The texture count is taken on the fail screen and compared after the retry fails, so the
		// map of the level left must have been freed.
		int textures = Texture.getNumManagedTextures();
		p.tap(FAIL_AGAIN);
		assertEquals("Play", p.screen());
		assertEquals(2, Play.level);
		p.waitForScreenChange(10);
		assertEquals("the level left frees its map", textures, Texture.getNumManagedTextures());
		p.tap(FAIL_MENU);
		assertEquals("LevelSelect", p.screen());

		p = start(2);
		p.waitForScreenChange(10);
		// With no skips bought, Skip opens the store; Back returns to the fail screen and the
		// level is not marked skipped.
		p.tap(FAIL_SKIP);
		assertEquals("no skips: the store opens", "Store", p.screen());
		p.tap(BACK);
		assertEquals("GameFail", p.screen());
		assertFalse(Methods.isSkipped(1, 2));
	}
}
