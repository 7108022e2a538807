/*
 * Shows the level-cleared screen: the level's coins and stars on a board, a runner crossing the
 * bottom, and replay, menu and next buttons, with the same unlock offer as the failed screen on
 * some visits. The constructor builds the buttons, copies the static results into fields and
 * decides on the offer. Update then handles either the board's buttons or the offer's, never both.
 * Other states must set map, level, coins, stars and newRecord before construction.
 */
package com.ixnovik.States;

import com.ixnovik.GameObjects.ScrollClouds;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.InputHandlerMain;
import com.ixnovik.handlers.InputReader;
import com.ixnovik.handlers.Methods;
import com.ixnovik.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class GameScore extends GameState {

	public static int map;
	public static int level;

	private ScrollClouds bg;

	private SimpleButton againButton;
	private SimpleButton menuButton;
	private SimpleButton nextButton;

	private SimpleButton playButton;
	private SimpleButton closeAd;

	private boolean showAd;

	public static int coins;
	public static int stars;
	private Preferences prefs;

	private float stateTime;
	private float runnerX = -50;

	private int levelStars = 0;
	private int levelCoins = 0;
	private int levelTotalCoins = 0;

	public static boolean newRecord;

	public GameScore(GameStateManager gsm) {
		super(gsm);

		InputReader.x = 0;
		InputReader.y = 0;
		InputReader.isTouchUp = false;
		InputReader.isDragged = false;
		InputReader.isTouchDown = false;
		Gdx.input.setInputProcessor(new InputHandlerMain());

		againButton = new SimpleButton(563, 310, 136, 54,
				AssetLoader.redbutton, AssetLoader.redbutton);
		againButton.setText("Replay");

		menuButton = new SimpleButton(563, 210, 136, 54,
				AssetLoader.aquabutton, AssetLoader.aquabutton);
		menuButton.setText("Menu");

		nextButton = new SimpleButton(563, 110, 136, 54,
				AssetLoader.limebutton, AssetLoader.limebutton);
		nextButton.setText("Next");

		bg = new ScrollClouds();

		handleCoins();

		Methods.addAdCounter();

		if (!Methods.isLevelPurchased(1, 16) && Methods.getAdCounter() >= 10) {

			showAd = true;

			Methods.resetAdCounter();

			playButton = new SimpleButton(356
					- AssetLoader.mainPlayButton.getRegionWidth() / 2, 114, 188,
					76, AssetLoader.mainPlayButton, AssetLoader.mainPlayButton);
			playButton.setText("Unlock");
			playButton.setTextX(-18);

			closeAd = new SimpleButton(540, 330,
					AssetLoader.closeAd.getRegionWidth() * 0.8f,
					AssetLoader.closeAd.getRegionHeight() * 0.8f,
					AssetLoader.closeAd, AssetLoader.closeAd);

		} else {
			showAd = false;
		}

		cam.setToOrtho(false, 713, TitanRunGame.gameHeight);

	}

	/**
	 * Copies the static results once; a level with no saved total leaves levelTotalCoins at 0, so
	 * 3 stars with 0 coins then reads as a perfect score.
	 */
	private void handleCoins() {

		prefs = Gdx.app.getPreferences("TitanRun");

		levelStars = stars;
		levelCoins = coins;

		if (prefs.contains("totalCoinsW" + map + "L" + level)) {
			levelTotalCoins = prefs.getInteger("totalCoinsW" + map + "L"
					+ level);

		}

	}

	@Override
	public void handleInput() {
	}

	@Override
	public void update(float delta) {

		if (!showAd) {
			updateScore(delta);
		} else {
			updateAd();
		}

	}

	private void updateScore(float delta) {

		bg.update();

		// dummy runner
		runnerX += 2;
		// The runner moves 2 units per update and wraps back to -50 once past x 1113, so one lap
		// takes 582 updates.
		if (runnerX - 400 > 713) {
			runnerX = -50;
		}

		// The animation clock advances by a fixed step per update rather than by delta.
		stateTime += 0.016f;

		Vector3 vec = new Vector3();
		vec.set(InputReader.x, InputReader.y, 0);
		cam.unproject(vec);

		// The checks form one if-else chain, so only the first matching button acts on a release;
		// menu sets LevelSelect.map so the selector opens on this world.
		if (menuButton.isClicked((int) vec.x, (int) vec.y)
				&& InputReader.isTouchUp) {
			LevelSelect.map = map;
			gsm.setState(GameStateManager.LEVEL_SELECT);

		} else if (nextButton.isClicked((int) vec.x, (int) vec.y)
				&& InputReader.isTouchUp) {

			int NextLevel = getNext(level);

			// Groups as (16 to 30 and level 16 of this map bought) or at most 15; the -1 that
			// getNext returns passes via the second clause and is handled below. A NextLevel of 16
			// with level 16 not bought fails both and goes to the purchase branch.
			if (NextLevel > 15 && NextLevel <= 30
					&& Methods.isLevelPurchased(map, 16) || NextLevel <= 15) {

				System.out.println(NextLevel);

				if (NextLevel != -1) {

					Play.map = map;
					Play.level = NextLevel;
					Play.preGame = true;
					gsm.setState(GameStateManager.PLAY);
				} else {

					// After a world's last level the selector opens on the next world while one
					// exists, otherwise on this one.
					if (map + 1 <= B2DVars.MAP_TOTAL) {
						LevelSelect.map = map + 1;
						gsm.setState(GameStateManager.LEVEL_SELECT);
					} else {
						gsm.setState(GameStateManager.LEVEL_SELECT);
					}
				}

			} else {

				// A locked next level clears the touch so the release is not reused, then starts
				// the world 1 purchase instead of playing.
				InputReader.clearValues();

				game.Iab.purchaseWorld1();

			}

		} else if (againButton.isClicked((int) vec.x, (int) vec.y)
				&& InputReader.isTouchUp) {
			// Replay leaves Play.map and Play.level as they are.
			gsm.setState(GameStateManager.PLAY);

		}
	}

	private void updateAd() {

		Vector3 vec = new Vector3();
		vec.set(InputReader.x, InputReader.y, 0);
		cam.unproject(vec);

		// Pressed look while held, purchase on release; the offer closes at once after the
		// purchase starts.
		if (playButton.isClicked((int) vec.x, (int) vec.y)) {

			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				InputReader.clearValues();
				game.Iab.purchaseWorld1();
				showAd = false;

			} else {

				playButton.setPressed(true);
			}

		} else {

			playButton.setPressed(false);

		}

		if (closeAd.isClicked((int) vec.x, (int) vec.y) && InputReader.isTouchUp) {

			InputReader.clearValues();
			showAd = false;

		}

	}

	@Override
	public void render() {
		// clear screen
		Gdx.gl.glClearColor(204 / 255f, 237 / 255f, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		sb.setProjectionMatrix(cam.combined);

		sb.begin();

		renderSign();

		sb.end();

		bg.render(sb);

		sb.begin();

		renderRunnerScroll();

		sb.draw(AssetLoader.scoreBoard, 356
				- AssetLoader.scoreBoard.getRegionWidth() / 2, TitanRunGame.gameHeight / 2f
				- AssetLoader.scoreBoard.getRegionHeight() / 2 + 10);

		AssetLoader.bfont.getData().setScale(0.7f, 0.7f);

		againButton.draw(sb);

		menuButton.draw(sb);

		nextButton.draw(sb);

		AssetLoader.bfont.getData().setScale(0.85f, 0.85f);

		// Perfect needs all 3 stars and every coin, e.g. 3 stars and 12 of 12 coins; 3 stars with
		// 11 of 12 shows the plain message.
		if (levelStars == 3 && levelCoins == levelTotalCoins) {

			AssetLoader.bfont.draw(sb, "Perfect Score!", 206, TitanRunGame.gameHeight / 2f
					+ 90);

		} else {

			AssetLoader.bfont.draw(sb, "good Job!", 261, TitanRunGame.gameHeight / 2f + 90);

		}

		drawScore();

		if (newRecord) {

			sb.draw(AssetLoader.newRecord, 436, TitanRunGame.gameHeight / 2f - 85);

		}
		// Drawn last in the same batch so the offer covers the board and buttons.
		if (showAd) {
			renderAd();
		}
		
		sb.end();

	}

	private void drawScore() {

		// Matches the board drawn in render, except that one is raised 10 more units.
		float boardY = TitanRunGame.gameHeight / 2f - AssetLoader.scoreBoard.getRegionHeight()
				/ 2;
		float boardX = 356 - AssetLoader.scoreBoard.getRegionWidth() / 2;

		sb.draw(AssetLoader.coin3, boardX + 100, boardY + 110);

		AssetLoader.bfont.getData().setScale(0.6f);
		AssetLoader.bfont.draw(sb, "x", boardX + 130, boardY + 125);

		AssetLoader.bfont.getData().setScale(0.8f);
		AssetLoader.bfont.draw(sb, levelCoins + "\\" + levelTotalCoins, boardX
				+ 148, boardY + 138);

		// draw stars
		for (int i = 0; i < levelStars; i++) {

			// Stars are 44 units apart, so the third starts at boardX + 112.
			sb.draw(AssetLoader.newstar, boardX + 24 + i * 44, boardY + 34);

		}

	}

	private void renderRunnerScroll() {

		sb.draw(AssetLoader.runnerAnimation.getKeyFrame(stateTime), runnerX, 38);

	}

	public void renderSign() {

		sb.draw(AssetLoader.levelSignTube, 64, -130, 12, 240);
		sb.draw(AssetLoader.level2Sign, 14,  100);
		AssetLoader.bfont.getData().setScale(0.45f);
		AssetLoader.bfont.draw(sb, "W-" + map + " L-" + level, 24, 125);

	}

	// Returns the following level, or -1 after the last one.
	private int getNext(int i) {

		i++;

		if (i > B2DVars.LEVEL_PER_MAP) {
			i = -1;
		}

		return i;
	}

	private void renderAd() {

		sb.draw(AssetLoader.bannerBonus2, 356
				- AssetLoader.bannerBonus2.getWidth() / 2, 230
				- AssetLoader.bannerBonus2.getHeight() / 2);

		AssetLoader.bfont.getData().setScale(1f, 1f);

		playButton.draw(sb);

		closeAd.draw(sb);

	}

	@Override
	public void dispose() {
	}

}
