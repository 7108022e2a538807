/*
 * Runs the main menu: it builds the play, store, sound and music buttons, restores the sound and
 * music flags from preferences, and starts or stops the looping menu music to match. Each update
 * scrolls the cloud background, then checks the buttons against the last touch position, which is
 * converted through hudcam. A touch release on play or store switches state through gsm. A release
 * on sound or music flips a static flag in B2DVars, saves it and swaps the button image. Rendering
 * draws the background, buttons, title and runner image in HUD coordinates.
 */
package com.ixnovik.States;

import com.ixnovik.GameObjects.ScrollClouds;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.InputHandlerMain;
import com.ixnovik.handlers.InputReader;
import com.ixnovik.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class MainMenu extends GameState {

	private Preferences prefs;
	
	private SimpleButton playButton, soundButton, musicButton, storeButton;
	private ScrollClouds bg;
	
	public MainMenu(GameStateManager gsm) {
		super(gsm);
		
		// Input
		InputReader.x = 0; InputReader.y = 0;
		// Reset the shared static touch state so that a release left over from the previous screen
		// cannot fire a button here on the first update.
		InputReader.isTouchUp = InputReader.isDragged = InputReader.isTouchDown = false;
		Gdx.input.setInputProcessor(new InputHandlerMain());
		
		// PlayButton
		playButton = new SimpleButton(
							356 - AssetLoader.mainPlayButton.getRegionWidth()/2, 
							100, 188, 76, 
							AssetLoader.mainPlayButton, 
							AssetLoader.mainPlayButton);
		// Font Settings
		AssetLoader.bfont.getData().setScale(0.5f, 0.5f);
		// Font Position
		playButton.setTextX(-12);
		// Text
		playButton.setText("Play");
		
		// Settings buttons
		soundButton = new SimpleButton(629, 220, 52, 42,
							AssetLoader.soundOn,
							AssetLoader.soundOn);
		musicButton = new SimpleButton(633, 160, 44, 38,
							AssetLoader.musicOn,
							AssetLoader.musicOn);
		
		// Store button
		storeButton = new SimpleButton(593, 80, 
							AssetLoader.storeButton.getRegionWidth(), AssetLoader.storeButton.getRegionHeight(), 
							AssetLoader.storeButton, 
							AssetLoader.storeButton);
	
		
		// BASE
		// Background
		bg = new ScrollClouds();
		
		// The 713-wide viewport is why 356 is used as the horizontal centre (713 / 2 rounded
		// down); subtracting half a region's width centres it.
		cam.setToOrtho(false, 713, TitanRunGame.gameHeight);
		
		// This must run after the buttons exist, because it replaces their images to match the
		// saved settings.
		handleSoundSettings();
	}
	
	private void handleSoundSettings() {
		
		// Kept in a field because handleClicks writes the toggled flags back to the same
		// preferences.
		prefs = Gdx.app.getPreferences("TitanRun");
		
		// A missing key means nothing has been saved yet. The flag then defaults to on and is
		// written out, and the button keeps the soundOn image it was built with.
		if (prefs.contains("soundOn")) {
			B2DVars.soundOn = prefs.getBoolean("soundOn");
			if (B2DVars.soundOn) {
				soundButton.setImage(AssetLoader.soundOn);
			} else {
				soundButton.setImage(AssetLoader.soundOff);
			}
		} else {
			B2DVars.soundOn = true;
			prefs.putBoolean("soundOn", true);
			prefs.flush();
		}
		
		if (prefs.contains("musicOn")) {
			B2DVars.musicOn = prefs.getBoolean("musicOn");
			if (B2DVars.musicOn) {
				musicButton.setImage(AssetLoader.musicOn);
				// Calling stop before play restarts the music from the beginning each time the
				// menu is built, instead of carrying on from where it was.
				AssetLoader.arcade.stop();
				AssetLoader.arcade.setLooping(true);
				AssetLoader.arcade.play();
			} else {
				musicButton.setImage(AssetLoader.musicOff);
				AssetLoader.arcade.stop();
			}
		} else {
			B2DVars.musicOn = true;
			prefs.putBoolean("musicOn", true);
			prefs.flush();
			musicButton.setImage(AssetLoader.musicOn);
			AssetLoader.arcade.stop();
			AssetLoader.arcade.setLooping(true);
			AssetLoader.arcade.play();
		}
		
	}

	@Override
	public void handleInput() {
		
	}

	@Override
	public void update(float dt) {
		// Update background
		bg.update();
		
		// Check buttons
		handleClicks();
	}
	
	private void handleClicks() {
		
		// InputReader holds screen coordinates; unprojecting through hudcam puts them in the same
		// fixed HUD space as the button rectangles.
		Vector3 vecHud = new Vector3();
		vecHud.set(InputReader.x, InputReader.y, 0);
		hudcam.unproject(vecHud);
		
		// PLAY LEVEL
		if (playButton.isClicked((int)vecHud.x, (int)vecHud.y)) {
			// An action fires only on the release over a button; while the finger is still down,
			// the play button just shows its pressed look.
			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				InputReader.x = 0; InputReader.y = 0;
				// LevelSelect reads this static before it is built, so it must be set before
				// setState; Play always opens world 1.
				LevelSelect.map = 1;
				gsm.setState(GameStateManager.LEVEL_SELECT);
			} else {
				playButton.setPressed(true);
			}
		} else {
			playButton.setPressed(false);
		}
		
		// GO TO STORE
		if (storeButton.isClicked((int)vecHud.x, (int)vecHud.y)) {
			if (InputReader.isTouchUp) {
				AssetLoader.playSound(AssetLoader.select);
				// Tells Store that its back button should return to the main menu rather than the
				// fail screen.
				Store.goBackId = 0;
				gsm.setState(GameStateManager.STORE);
			}
		}
		
		// Sound Settings
		if (soundButton.isClicked((int)vecHud.x, (int)vecHud.y)) {
			if (InputReader.isTouchUp) {
				B2DVars.soundOn = !B2DVars.soundOn;
				// Set prefs
				prefs.putBoolean("soundOn", B2DVars.soundOn);
				prefs.flush();
				if (B2DVars.soundOn) {
					// Cambiar imagen
					soundButton.setImage(AssetLoader.soundOn);
				} else {
					// Cambiar imagen
					soundButton.setImage(AssetLoader.soundOff);
				}
				// The state stays the same after a toggle, so the release flag is cleared here;
				// otherwise the next update would see it again and flip the setting back.
				InputReader.isTouchUp = false;
			}
		}
		
		// Music Settings
		if (musicButton.isClicked((int)vecHud.x, (int)vecHud.y)) {
			if (InputReader.isTouchUp) {
				B2DVars.musicOn = !B2DVars.musicOn;
				// Set prefs
				prefs.putBoolean("musicOn", B2DVars.musicOn);
				prefs.flush();
				if (B2DVars.musicOn) {
					// Cambiar imagen
					musicButton.setImage(AssetLoader.musicOn);
					AssetLoader.arcade.stop();
					AssetLoader.arcade.setLooping(true);
					AssetLoader.arcade.play();
				} else {
					// Cambiar imagen
					musicButton.setImage(AssetLoader.musicOff);
					AssetLoader.arcade.stop();
				}
				InputReader.isTouchUp = false;
			}
		}
	}
	
	@Override
	public void render() {
		// Clear Screen
		// Borrar screen
		Gdx.gl.glClearColor(0.8f, 0.9294117647f, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Both the background and the menu elements use hudcam, so the menu does not move when cam
		// is moved.
		sb.setProjectionMatrix(hudcam.combined);
		// Draw background
		bg.render(sb);
		// Draw menu Elements
		sb.begin();
		
			// Draw buttons
			AssetLoader.bfont.getData().setScale(1.0f);
			playButton.draw(sb);
			soundButton.draw(sb);
			musicButton.draw(sb);
			storeButton.draw(sb);
			
			// Draw game name
			sb.draw(AssetLoader.gameName, 356 - AssetLoader.gameName.getRegionWidth()/2, 320);
			
			// Draw image
			sb.draw(AssetLoader.runner4, 336, 230);
			
		sb.end();
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
			
		sb.end();
	}

	@Override
	public void dispose() {

	}
}
