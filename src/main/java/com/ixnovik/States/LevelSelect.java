/*
 * Builds the level selector for the world in the static map: one button per level, 15 to a page
 * across 650-wide pages, seeded from saved stars and coins, plus a purchase banner on the second
 * page while world 1 is not bought. Update scrolls the pages and handles taps only when pageScroll
 * reports a click. Level buttons and the banner use the scrolling camera, while the back button
 * and title use the fixed HUD camera.
 */
package com.ixnovik.States;

import com.ixnovik.GameObjects.ScrollBg;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.InputHandlerMain;
import com.ixnovik.handlers.InputReader;
import com.ixnovik.handlers.Methods;
import com.ixnovik.handlers.PageScrollHandler;
import com.ixnovik.ui.LevelButton;
import com.ixnovik.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class LevelSelect extends GameState {

	public static int map;

	private ScrollBg bg;
	private LevelButton[] buttons;
	private PageScrollHandler pageScroll;
	private SimpleButton goBack;
	private SimpleButton bannerButton;

	/**
	 * Lets at most one free, unplayed, unskipped level be marked new; buttons are built in
	 * ascending order, so it lands on the lowest such level.
	 */
	private boolean newSet = false;
	private int levelCount = 0;
	private int levelTotal;
	private int pageWidth = 650;
	private boolean isPurchase;
	private Preferences prefs;

	public LevelSelect(GameStateManager gsm) {
		super(gsm);

		prefs = Gdx.app.getPreferences("TitanRun");

		InputReader.clearValues();

		Gdx.input.setInputProcessor(new InputHandlerMain());

		try {
			// A missing key or failing read both count as not purchased; bannerButton exists only
			// in that case, and each use of it is guarded by the same flag.
			isPurchase = prefs.getBoolean("world1Cool", false);

		} catch (Exception e) {

			isPurchase = false;
		}

		if (!isPurchase) {

			TextureRegion tex = new TextureRegion(
					AssetLoader.bannerBonus1,
					0,
					0,
					AssetLoader.bannerBonus1.getWidth(),
					AssetLoader.bannerBonus1.getHeight());

			// banner sits centred on the second page
			float x = 356.5f - tex.getRegionWidth() / 2f
					+ pageWidth;

			// 356.5 is the centre of the 713-wide view, and the banner is centred vertically on y
			// 230.
			bannerButton = new SimpleButton(x, 230
					- (float) tex.getRegionHeight() / 2, tex.getRegionWidth(),
					tex.getRegionHeight(), tex, tex);

		}

		levelTotal = B2DVars.LEVEL_PER_MAP;
		pageScroll = new PageScrollHandler(cam, 2, pageWidth);
		bg = new ScrollBg();

		goBack = new SimpleButton(653, TitanRunGame.gameHeight - 60, 51, 51,
				AssetLoader.gobackCircle, AssetLoader.gobackCircle);

		buttons = new LevelButton[levelTotal];

		int rows = 3;
		int cols = 5;
		int page = 0;

		// Each pass fills one page of 3 rows by 5 columns and stops mid-page when levels run out,
		// e.g. levelCount 17, when present, is level 18 on page 1, row 0, column 2, at x 890 and y
		// 250.
		while (levelCount < levelTotal) {

			for (int i = 0; i < rows; i++) {

				for (int j = 0; j < cols; j++) {
					if (levelCount < levelTotal) {

						createLevel(levelCount, i, j, page * pageWidth);
						levelCount++;
					}
				}
			}

			page++;
		}

		cam.setToOrtho(false, 713, TitanRunGame.gameHeight);

	}

	public void createLevel(int levelCount, int row, int col, float startX) {

		int level = levelCount + 1;
		int levelStars = 0;
		int levelCoins = 0;
		int levelTotalCoins = 0;

		// Missing keys leave stars, coins and total at 0.
		if (prefs.contains("starsW" + map + "L" + level)) {
			levelStars = prefs.getInteger("starsW" + map + "L" + level);
		}

		if (prefs.contains("coinsW" + map + "L" + level)) {
			levelCoins = prefs.getInteger("coinsW" + map + "L" + level);
		}

		if (prefs.contains("totalCoinsW" + map + "L" + level)) {
			levelTotalCoins = prefs.getInteger("totalCoinsW" + map + "L"
					+ level);

		}

		buttons[levelCount] = new LevelButton(20 + startX + col * 110,
				250 - row * 120, 104.5f, 113.3f, AssetLoader.bluebutton,
				AssetLoader.greenbutton);
		buttons[levelCount].setText(level + "");
		buttons[levelCount].setId(level);
		buttons[levelCount].setStars(levelStars);
		buttons[levelCount].setCoins(levelCoins);
		buttons[levelCount].setTotalCoins(levelTotalCoins);

		// Level is locked.
		if (level > 15 && isPurchase == false) {

			buttons[levelCount].setEnabled(false);

			// Level has been purchased.
		} else if (level > 15 && isPurchase == true) {

			if (levelCoins == 0) {

				buttons[levelCount].setNew();

			}
			// Free level.
		} else {

			// A free level with saved coins stays playable; with zero coins it shows as skipped
			// when Methods says so, the first other one becomes new, and any later one is
			// disabled.
			if (levelCoins == 0) {

				if (Methods.isSkipped(map, level)) {

					buttons[levelCount].setSkipped();

				} else if (!newSet) {

					buttons[levelCount].setNew();
					newSet = true;

				} else {
					buttons[levelCount].setEnabled(false);
				}

			}

		}

	}

	@Override
	public void handleInput() {
	}

	@Override
	public void update(float dt) {

		bg.update();
		pageScroll.Update();

		if (pageScroll.getIsClick()) {
			handleClicks();
		}

	}

	private void handleClicks() {

		Vector3 vec = new Vector3();
		vec.set(InputReader.x, InputReader.y, 0);
		cam.unproject(vec);

		if (!isPurchase) {

			// The banner switches to the main menu before starting the purchase and zeroes the
			// touch point, which the back-button check below re-reads.
			if (bannerButton.isClicked((int) vec.x, (int) vec.y)
					&& InputReader.isTouchUp) {

				gsm.setState(GameStateManager.MAIN_MENU);
				game.Iab.purchaseWorld1();
				InputReader.x = 0;
				InputReader.y = 0;
			}
		}

		for (int i = 0; i < buttons.length; i++) {

			// Disabled levels ignore taps; a hit sets Play's world and level with Play.preGame on,
			// then opens the play state.
			if (buttons[i].isClicked((int) vec.x, (int) vec.y)
					&& buttons[i].isEnabled() && InputReader.isTouchUp) {

				AssetLoader.playSound(AssetLoader.select);
				InputReader.x = 0;
				InputReader.y = 0;
				Play.map = map;
				Play.level = buttons[i].getId();
				Play.preGame = true;
				gsm.setState(GameStateManager.PLAY);

			}

		}

		// The back button is fixed on screen, so the touch is unprojected again through hudcam
		// rather than the scrolled cam.
		Vector3 vecHud = new Vector3();
		vecHud.set(InputReader.x, InputReader.y, 0);
		hudcam.unproject(vecHud);

		if (goBack.isClicked((int) vecHud.x, (int) vecHud.y)
				&& InputReader.isTouchUp) {

			gsm.setState(GameStateManager.MAIN_MENU);

		}

	}

	@Override
	public void render() {
		// clear screen
		Gdx.gl.glClearColor(204 / 255f, 237 / 255f, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		sb.setProjectionMatrix(hudcam.combined);
		bg.render(sb);

		sb.begin();
		goBack.draw(sb);
		sb.draw(AssetLoader.gameName, 20, TitanRunGame.gameHeight - 85,
				AssetLoader.gameName.getRegionWidth() * 0.6f,
				AssetLoader.gameName.getRegionHeight() * 0.6f);
		sb.end();

		sb.setProjectionMatrix(cam.combined);
		sb.begin();

		for (int i = 0; i < buttons.length; i++) {

			buttons[i].draw(sb);
		}

		if (!isPurchase) {
			bannerButton.draw(sb);
		}
		sb.end();
	}

	@Override
	public void dispose() {
	}

}
