/*
 * Shows the world picker: a two-page scroll strip with the world 1 button on the first page and a
 * coming-soon image on the second, under a fixed header with the back button and the star and coin
 * totals. update moves the scroll and calls handleClicks only for a tap, not a drag. A release on
 * a world button stores that button's id in LevelSelect.map and switches to level select. The back
 * button goes to the main menu. The star and coin totals come from B2DVars once, at construction.
 */
package com.ixnovik.States;

import com.ixnovik.GameObjects.ScrollClouds;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.InputHandlerMain;
import com.ixnovik.handlers.InputReader;
import com.ixnovik.handlers.PageScrollHandler;
import com.ixnovik.ui.SimpleButton;
import com.ixnovik.ui.WorldButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class WorldSelect extends GameState {
	
	private int pageWidth = 505;
	private PageScrollHandler pageScroll;
	private int totalStars, totalCoins;
	private WorldButton[] buttons;
	private ScrollClouds bg;
	private SimpleButton goBack;
	
	public WorldSelect(GameStateManager gsm) {
		super(gsm);
		
		// Input
		InputReader.clearValues();
		Gdx.input.setInputProcessor(new InputHandlerMain());
		
		// The strip has two pages of 505 units each, the second holding only the coming-soon
		// image.
		pageScroll = new PageScrollHandler(cam, 2, pageWidth);
		
		totalStars = B2DVars.getStarsTotal();
		totalCoins = B2DVars.getCoinsBagTotal();
		
		// Items
		buttons = new WorldButton[1];
		// The x position is 356 - width/2 + (int)(505 * 0.04); 505 * 0.04 is 20.2, which truncates
		// to 20, so the button sits 20 units right of centre. The y position centres it on 230.
		buttons[0] = new WorldButton(
						356 - AssetLoader.world1Button.getRegionWidth()/2 + (int)(pageWidth * 0.04f), 230 - AssetLoader.world1Button.getRegionHeight()/2, 
						280, 248, 
						AssetLoader.world1Button, AssetLoader.world1Button);
		buttons[0].setText("");
		// The star requirement for world index 0 and the player's current star total are given to
		// the button, which is then given id 1.
		buttons[0].setStarsNeeded(B2DVars.STARS_NEEDED[0]);
		buttons[0].setStarsTotal(totalStars);
		buttons[0].setId(1);
		
		// BASE
		// Background
		bg = new ScrollClouds();
		
		// Go back button
		goBack = new SimpleButton(
							653, TitanRunGame.gameHeight - 60,
							51, 51,
							AssetLoader.gobackCircle, AssetLoader.gobackCircle);
		cam.setToOrtho(false, 713, TitanRunGame.gameHeight);
	}
	
	@Override
	public void update(float dt) {
		
		bg.update();
		pageScroll.Update();
		if (pageScroll.getIsClick()) {
			// Process stuff only when it is NOT scrolling
			handleClicks();
		}
		
	}
	
	private void handleClicks() {
		Vector3 vec = new Vector3();
		for (int i = 0; i < buttons.length; i++) {
			// unproject overwrites vec in place, so it is reset from InputReader on every pass
			// rather than reusing the previous result.
			vec.set(InputReader.x, InputReader.y, 0);
			cam.unproject(vec);
			// Go into Level Select
			if (buttons[i].isClicked((int)vec.x, (int)vec.y)) {
				if (InputReader.isTouchUp) {
					AssetLoader.playSound(AssetLoader.select);
					InputReader.x = 0; InputReader.y = 0;
					// The id given to the button in the constructor becomes the world that
					// LevelSelect loads.
					LevelSelect.map = buttons[i].getId();
					gsm.setState(GameStateManager.LEVEL_SELECT);
				} else {
					// While the finger is still down on the button it only shows as pressed;
					// leaving the button clears that state.
					buttons[i].setPressed(true);
				}
			} else {
				buttons[i].setPressed(false);
			}
		}
		
		Vector3 vecHud = new Vector3();
		vecHud.set(InputReader.x, InputReader.y, 0);
		hudcam.unproject(vecHud);
		
		// Go back
		if (goBack.isClicked((int)vecHud.x, (int)vecHud.y)) {
			if (InputReader.isTouchUp) {
				gsm.setState(GameStateManager.MAIN_MENU);
			}
		}
		
	}

	@Override
	public void handleInput() {
		
	}
	
	@Override
	public void render() {
		// Clear Screen
		// Borrar screen
		Gdx.gl.glClearColor(0.8f, 0.9294117647f, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		sb.setProjectionMatrix(hudcam.combined);
		// Draw background
		bg.render(sb);
		
		// Draw menu items
		sb.begin();
			// Game Name image
			goBack.draw(sb);
			sb.draw(AssetLoader.gameName, 20, TitanRunGame.gameHeight - 60, 
											AssetLoader.gameName.getRegionWidth() * 0.4f,
											AssetLoader.gameName.getRegionHeight() * 0.4f);
			
			// Total stars/coins text
			// Font settings
			AssetLoader.bfont.getData().setScale(0.8f);
			
			sb.draw(AssetLoader.starIcon, 480 - 194, TitanRunGame.gameHeight - 40);
			AssetLoader.bfont.draw(sb, "x" + totalStars, 505 - 194, TitanRunGame.gameHeight - 20);
			
			sb.draw(AssetLoader.coinIcon, 480 - 84, TitanRunGame.gameHeight - 40);
			AssetLoader.bfont.draw(sb, "x" + totalCoins, 505 - 84, TitanRunGame.gameHeight - 20);
			
		sb.end();
		
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
			// Items
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].draw(sb);
			}
			
			// Coming soon on the next page
			sb.draw(AssetLoader.comingSoonButton, 
					356 - AssetLoader.world1Button.getRegionWidth()/2 + (int)(pageWidth * 0.04f) + pageWidth, 230 - AssetLoader.world1Button.getRegionHeight()/2);
			
		sb.end();
	}
	
	
	@Override
	public void dispose() {
		
	}
}
