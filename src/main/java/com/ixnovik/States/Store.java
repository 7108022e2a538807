/*
 * Shows the in-app store as a sideways-scrolling strip of four purchase items, with a fixed header
 * above it holding the back button, title and coin count. PageScrollHandler moves cam across three
 * pages, and update passes input to handleInput only when the handler reports a tap rather than a
 * drag. The item buttons are placed and hit-tested in cam coordinates so they scroll. The back
 * button is placed and hit-tested in hudcam coordinates so it stays put. Purchases are handed to
 * game.Iab, and the back button uses the static goBackId, set by the calling state, to pick its
 * destination.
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
import com.ixnovik.handlers.PageScrollHandler;
import com.ixnovik.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class Store extends GameState {

	// Static variable for the goBack Button
	public static int goBackId = 0;
	/**
	 * The caller sets goBackId before switching here. When it equals goGameFail (1) the back
	 * button returns to the fail screen; any other value, such as 0 from MainMenu, returns to the
	 * main menu.
	 */
	public static int goGameFail = 1;
	
	/**
	 * This is the horizontal spacing between item slots, and it is also given to the scroll
	 * handler as the width of one page.
	 */
	private int pageWidth = 210;
	private final float ITEM1VALUE = 1.99f;
	private final float ITEM2VALUE = 0.99f;
	private final float ITEM3VALUE =3.99f;
	private final float ITEM4VALUE =4.99f;
	
	private SimpleButton[] buttons;
	private PageScrollHandler pageScroll;
	private ScrollClouds bg;
	private SimpleButton goBack;
	
	/**
	 * This is read once in the constructor, so the header shows the coin count as it was when the
	 * store opened.
	 */
	private int totalCoins;
	
	public Store(GameStateManager gsm) {
		super(gsm);
		
		// Initial x position of the first item
		int itemsX = 196;
		
		// Input
		InputReader.clearValues();
		Gdx.input.setInputProcessor(new InputHandlerMain());
		
		pageScroll = new PageScrollHandler(cam, 3, pageWidth);
		
		totalCoins = B2DVars.getCoinsBagTotal();
		
		buttons = new SimpleButton[4];
		
		// The two itemsX terms cancel, so the x positions are 420, 630 and 840 for indices 0, 2
		// and 3. Index 1 sits at 196. On screen the order is therefore world unlock (index 1),
		// then 3, 7 and 10 skips.
		buttons[0] = new SimpleButton(pageWidth * 2 + itemsX - itemsX, 90, 
				AssetLoader.buyMoney.getRegionWidth(), AssetLoader.buyMoney.getRegionHeight(),
				AssetLoader.buyMoney, AssetLoader.buyMoney);
		buttons[2] = new SimpleButton(pageWidth * 3 + itemsX - itemsX , 90, 
				AssetLoader.buyMoney.getRegionWidth(), AssetLoader.buyMoney.getRegionHeight(),
				AssetLoader.buyMoney, AssetLoader.buyMoney);
		buttons[3] = new SimpleButton(pageWidth * 4 + itemsX - itemsX, 90, 
				AssetLoader.buyMoney.getRegionWidth(), AssetLoader.buyMoney.getRegionHeight(),
				AssetLoader.buyMoney, AssetLoader.buyMoney);
		
		buttons[1] = new SimpleButton(itemsX, 90, 
				AssetLoader.buyMoney.getRegionWidth(), AssetLoader.buyMoney.getRegionHeight(),
				AssetLoader.buyMoney, AssetLoader.buyMoney);
		
		// Hide the world unlock item once it has been purchased
		if (Methods.isLevelPurchased(1, 16))
			{
			buttons[1].setEnabled(false);
			buttons[1].setVisible(false);
			}
		
		// BASE
		// Background
		bg = new ScrollClouds();
		// Go back button
		goBack = new SimpleButton(
							653, TitanRunGame.gameHeight - 60,
							51, 51,
							AssetLoader.gobackCircle, AssetLoader.gobackCircle);
		// Only cam is moved by pageScroll after this; hudcam stays fixed, which is what keeps the
		// header in place while the items scroll.
		cam.setToOrtho(false, 713, TitanRunGame.gameHeight);
	}
	
	@Override
	public void update(float delta) {
		
		bg.update();
		pageScroll.Update();
		// Taps are handled only when the scroll handler reports a click, so that a swipe across an
		// item does not start a purchase.
		if (pageScroll.getIsClick()) {
			handleInput();
		}
		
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
			// Font settings
			AssetLoader.bfont.getData().setScale(0.8f);
			// Draw Items text
			AssetLoader.bfont.draw(sb, "Store", 30, TitanRunGame.gameHeight - 70);
			
			// Total coins text
			sb.draw(AssetLoader.coinIcon, 480 - 124, TitanRunGame.gameHeight - 40);
			AssetLoader.bfont.draw(sb, "x" + totalCoins, 500 - 124, TitanRunGame.gameHeight - 20);
			
			
		sb.end();
		
		// The items are drawn with the scrolled cam. Every picture and label below is placed
		// relative to its button's position, so each one moves with its button.
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
			// Items
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].draw(sb);
			}
			
			// For each item the same pattern is used: the artwork goes 110 above the button, the
			// currency icon 60 above it, and the price text at x + 38, y + 92. With buttons[0] at
			// (420, 90), the text lands at (458, 182).
			sb.draw(AssetLoader.storeItemSkip, buttons[0].getX() + 5, buttons[0].getY() + 110);
			sb.draw(AssetLoader.currency, buttons[0].getX() + 10, buttons[0].getY() + 60);
			// Font settings
			AssetLoader.bfont.getData().setScale(0.8f);
			// Draw Items text
			AssetLoader.bfont.draw(sb, "1.99", buttons[0].getX() + 48 - 10, buttons[0].getY()+92);
			
			sb.draw(AssetLoader.storeItemWorld1, buttons[1].getX() + 5, buttons[1].getY() + 110);
			sb.draw(AssetLoader.currency, buttons[1].getX() + 10, buttons[1].getY() + 60);
			// Font settings
			AssetLoader.bfont.getData().setScale(0.8f);
			// Draw Items text
			AssetLoader.bfont.draw(sb, "0.99", buttons[1].getX() + 48 - 10, buttons[1].getY()+92);
			
			sb.draw(AssetLoader.storeItemSkipMed, buttons[2].getX() + 5, buttons[2].getY() + 110);
			sb.draw(AssetLoader.currency, buttons[2].getX() + 10, buttons[2].getY() + 60);
			// Font settings
			AssetLoader.bfont.getData().setScale(0.8f);
			// Draw Items text
			AssetLoader.bfont.draw(sb, "3.99", buttons[2].getX() + 48 - 10, buttons[2].getY()+92);
			
			sb.draw(AssetLoader.storeItemSkipLg, buttons[3].getX() + 5, buttons[3].getY() + 110);
			sb.draw(AssetLoader.currency, buttons[3].getX() + 10, buttons[3].getY() + 60);
			// Font settings
			AssetLoader.bfont.getData().setScale(0.8f);
			// Draw Items text
			AssetLoader.bfont.draw(sb, "4.99", buttons[3].getX() + 48 - 10, buttons[3].getY()+92);
			
			
		sb.end();
		
		
	}

	@Override
	public void handleInput() {
		
		Vector3 vec = new Vector3();
		vec.set(InputReader.x, InputReader.y, 0);
		// The item buttons live in scrolled world space, so the touch is unprojected through cam
		// here. The back button is tested further down through hudcam.
		cam.unproject(vec);
		// Unlock world
		if (buttons[1].isClicked((int)vec.x, (int)vec.y)) {
			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				// Each purchase branch zeroes the stored touch position after calling game.Iab, so
				// the checks that follow in this pass use the zeroed position.
				InputReader.x = 0; InputReader.y = 0;
				game.Iab.purchaseWorld1();
			}
		}
		// Buy 3 skips
		if (buttons[0].isClicked((int)vec.x, (int)vec.y)) {
			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				InputReader.x = 0; InputReader.y = 0;
				game.Iab.purchase3Skips();
			}
		}
		
		// Buy 7 skips
		if (buttons[2].isClicked((int)vec.x, (int)vec.y)) {
			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				InputReader.x = 0; InputReader.y = 0;
				game.Iab.purchase7Skips();
			}
		}
		
		// Buy 10 skips
		if (buttons[3].isClicked((int)vec.x, (int)vec.y)) {
			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				InputReader.x = 0; InputReader.y = 0;
				game.Iab.purchase10Skips();
			}
		}
		
		// A separate HUD-space vector is needed because the back button ignores the scroll offset.
		Vector3 vecHud = new Vector3();
		vecHud.set(InputReader.x, InputReader.y, 0);
		hudcam.unproject(vecHud);
		
		// Go back
		if (goBack.isClicked((int)vecHud.x, (int)vecHud.y)) {
			if (InputReader.isTouchUp) {
				if (goBackId == goGameFail) {
					gsm.setState(GameStateManager.GAME_FAIL);
				} else {
					gsm.setState(GameStateManager.MAIN_MENU);
				}
			}
		}
	}
	
	
	@Override
	public void dispose() {
		
	}
}
