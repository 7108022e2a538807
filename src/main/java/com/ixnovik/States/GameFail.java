/*
 * Shows the level-failed screen over scrolling clouds with retry, menu and skip buttons, and on
 * some visits an unlock offer that takes over input. The constructor clears the shared InputReader
 * touch state, builds the buttons and decides whether the offer shows. Update then polls either
 * the result buttons or the offer buttons, never both in one frame, and render draws the offer
 * last so it covers the rest. The static map and level must be set before construction because
 * button setup and the sign read them.
 */
package com.ixnovik.States;

import com.ixnovik.GameObjects.ScrollClouds;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.InputHandlerMain;
import com.ixnovik.handlers.InputReader;
import com.ixnovik.handlers.Methods;
import com.ixnovik.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class GameFail extends GameState {

	public static int map;
	public static int level;

	private ScrollClouds bg;

	private SimpleButton againButton;
	private SimpleButton menuButton;
	private SimpleButton skipButton;
	private SimpleButton playButton;
	private SimpleButton closeAd;

	/**
	 * When true, update routes input only to the offer's buttons and render draws the offer on
	 * top.
	 */
	private boolean showAd;

	public GameFail(GameStateManager gsm) {
		super(gsm);
		// Zeroing the shared touch state keeps a release left over from the previous screen from
		// counting as a tap on a button here.
		InputReader.x = 0;
		InputReader.y = 0;
		InputReader.isTouchUp = false;
		InputReader.isDragged = false;
		InputReader.isTouchDown = false;
		Gdx.input.setInputProcessor(new InputHandlerMain());

		failCreate();

		bg = new ScrollClouds();
		Methods.addAdCounter();

		// GameScore calls the same Methods counter, so the offer shows once getAdCounter reaches
		// 10 while level 16 of world 1 is not purchased; the reset starts the next count from
		// zero.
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

	private void failCreate() {

		final int heightOffset = -10;

		// again button
		againButton = new SimpleButton(151, TitanRunGame.gameHeight / 2f - 110
				+ heightOffset,
				AssetLoader.tryAgain.getRegionWidth() * 1.3f,
				AssetLoader.tryAgain.getRegionHeight() * 1.3f,
				AssetLoader.tryAgain, AssetLoader.tryAgain);
		againButton.setText("");

		// menu button
		menuButton = new SimpleButton(290, TitanRunGame.gameHeight / 2f - 110
				+ heightOffset,
				AssetLoader.menu.getRegionWidth() * 1.3f,
				AssetLoader.menu.getRegionHeight() * 1.3f,
				AssetLoader.menu, AssetLoader.menu);
		menuButton.setText("");

		// skip level button
		skipButton = new SimpleButton(426, TitanRunGame.gameHeight / 2f - 110 + heightOffset,
				AssetLoader.skip.getRegionWidth() * 1.3f,
				AssetLoader.skip.getRegionHeight() * 1.3f,
				AssetLoader.skip, AssetLoader.skip);
		skipButton.setText("");

		// A level already complete, skipped or purchased has nothing to skip, so the button is
		// hidden and disabled and its skip count is not drawn.
		if (Methods.isLevelComplete(map, level) == true
				|| Methods.isSkipped(map, level) == true
				|| (Methods.isLevelPurchased(map, level) == true)) {
			skipButton.setEnabled(false);
			skipButton.setVisible(false);
		}

	}

	private void failRender() {

		final int heightOffset = -10;

		sb.begin();

		sb.draw(AssetLoader.failBg, 356
				- AssetLoader.failBg.getRegionWidth() / 2 - 30, TitanRunGame.gameHeight / 2f
				- AssetLoader.failBg.getRegionHeight() / 2 + heightOffset,
				391.2f, 210);

		// bfont is one shared font, so each text draw sets its own scale first; the last scale set
		// here carries into later draws that set none.
		AssetLoader.bfont.getData().setScale(1.2f);
		AssetLoader.bfont.draw(
				sb,
				"Oops!",
				356 - AssetLoader.failBg.getRegionWidth() / 2
						+ 40, TitanRunGame.gameHeight / 2f
						- AssetLoader.failBg.getRegionHeight() / 2 + 160 + heightOffset);
		AssetLoader.bfont.getData().setScale(0.9f);
		AssetLoader.bfont
				.draw(sb,
						"Try Again",
						356 - AssetLoader.failBg.getRegionWidth() / 2
								+ 60, TitanRunGame.gameHeight / 2f
								- AssetLoader.failBg.getRegionHeight() / 2 + 100 + heightOffset);

		againButton.draw(sb);
		menuButton.draw(sb);
		skipButton.draw(sb);

		if (skipButton.isVisible()) {

			AssetLoader.bfont.getData().setScale(0.55f);

			AssetLoader.bfont.draw(sb, "(" + Methods.getSkips() + ")", 504,
					TitanRunGame.gameHeight / 2f - 72 + heightOffset);

		}

		sb.end();
	}

	private void failUpdate() {

		// Rebuilds all three buttons on every update, so skip visibility is re-read from Methods
		// each frame.
		failCreate();

		Vector3 vec = new Vector3();
		vec.set(InputReader.x, InputReader.y, 0);
		cam.unproject(vec);

		// A tap counts only on release (isTouchUp) with the unprojected point inside the button.
		if (againButton.isClicked((int) vec.x, (int) vec.y)
				&& InputReader.isTouchUp) {
			gsm.setState(GameStateManager.PLAY);
		}

		if (menuButton.isClicked((int) vec.x, (int) vec.y)
				&& InputReader.isTouchUp) {
			gsm.setState(GameStateManager.LEVEL_SELECT);
		}

		if (skipButton.isClicked((int) vec.x, (int) vec.y)
				&& InputReader.isTouchUp) {
			skipLevel();
		}

	}

	private void skipLevel() {

		// With skips left the level is marked skipped and the player returns to level select; if
		// Methods.skipLevel throws, setState is not reached and this screen stays.
		if (Methods.getSkips() > 0) {

			try {
				Methods.skipLevel(map, level);
				gsm.setState(GameStateManager.LEVEL_SELECT);

			} catch (Exception e) {
			}

		} else {
			Store.goBackId = Store.goGameFail;
			gsm.setState(GameStateManager.STORE);

		}
	}

	@Override
	public void handleInput() {
	}

	@Override
	public void update(float delta) {

		if(!showAd){
			bg.update();
			failUpdate();
			
		} else {
			updateAd();
		}

	}
	
	private void updateAd() {

		Vector3 vec = new Vector3();
		vec.set(InputReader.x, InputReader.y, 0);
		cam.unproject(vec);

		// The button shows pressed while a touch is held over it and fires on release: it plays
		// the select sound, clears input so the release is not reused, starts the world 1 purchase
		// and hides the offer straight away.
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

		// Closing also clears input so the same release does not land on a result button next
		// frame.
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

		failRender();
		
		if(showAd){
			sb.begin();
			renderAd();
			sb.end();
		}

	}

	private void renderSign() {

		// The tube starts at y -130 and is 240 tall, so only its top 110 units show, reaching up
		// under the sign drawn at y 100.
		sb.draw(AssetLoader.levelSignTube, 64, -130, 12, 240);
		sb.draw(AssetLoader.level2Sign, 14,  100);
		AssetLoader.bfont.getData().setScale(0.45f);
		AssetLoader.bfont.draw(sb, "W-" + map + " L-" + level, 24, 125);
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
