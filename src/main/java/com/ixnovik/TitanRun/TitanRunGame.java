/*
 * Sets up the game once and then drives it each frame. create loads the assets, builds one sprite
 * batch and two cameras of the same 713 by gameHeight size, and then makes the state manager,
 * which opens the main menu at once. render hands each frame's delta to the manager to update and
 * then draws the current state.
 */
package com.ixnovik.TitanRun;

import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.GameStateManager;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The libGDX listener that MainActivity hands to initialize(). Every state draws into a 713 by 460
 * view, with cam scrolling and hudcam fixed.
 */
public class TitanRunGame extends ApplicationAdapter {

	/**
	 * Static, so both cameras are sized from it; paused is static as well, and PlayTest expects it
	 * to be true while a tutorial waits for its play button.
	 */
	public static int gameHeight = 460;
	public static boolean paused = false;

	public IabInterface Iab;

	private SpriteBatch sb;
	private OrthographicCamera cam;
	private OrthographicCamera hudcam;
	private GameStateManager gsm;

	public TitanRunGame(IabInterface iab) {
		Iab = iab;
	}

	@Override
	public void create() {
		AssetLoader.load();
		sb = new SpriteBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 713, gameHeight);
		hudcam = new OrthographicCamera();
		hudcam.setToOrtho(false, 713, gameHeight);
		// The manager is made last because its constructor builds the main menu, whose GameState
		// constructor reads sb, cam and hudcam; made any earlier, those would still be null.
		gsm = new GameStateManager(this);
	}

	@Override
	public void render() {
		// Update runs before render, so a state set during an update is drawn in that same frame,
		// before its own first update.
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render();
	}

	@Override
	public void dispose() {
		AssetLoader.dispose();
	}

	public SpriteBatch getSpriteBatch() {
		return sb;
	}

	public OrthographicCamera getCamera() {
		return cam;
	}

	public OrthographicCamera getHUDCamera() {
		return hudcam;
	}

	public GameStateManager getGameStateManager() {
		return gsm;
	}
}
