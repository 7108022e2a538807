/*
 * Loads the game's textures, font, sound effects and music into public static fields, so load must
 * run once before any of them is read. Six image files become Textures, and most sprites are then
 * cut from them as TextureRegions by pixel rectangle. Several groups of regions are wrapped in
 * timed Animations. playSound routes effects through the shared sound switch in B2DVars, and
 * dispose frees the textures, font and audio that load created.
 */
package com.ixnovik.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * All fields stay null until load has run.
 */
public class AssetLoader {

	public static Texture texture;
	public static Texture hud;
	public static Texture mapButtons;
	public static Texture bannerBonus1;
	public static Texture bannerBonus2;
	public static Texture comingSoon;

	public static TextureRegion gameName;
	public static TextureRegion runnerFace;

	// tiles
	public static TextureRegion bg, cloud, grass1Big, grass2Big;
	public static BitmapFont bfont;
	public static BitmapFont shadow;

	public static TextureRegion grassground, bouncer, brokenGrass, grassBlock;

	// Collectibles
	public static TextureRegion coin1, coin2, coin3, newstar;
	public static TextureRegion keyblue, keyred, keygreen;
	
	public static Animation<TextureRegion> coinAnimation;

	// Player
	public static TextureRegion runner1, runner2, runner3, runner4, runner5;
	public static TextureRegion runnerJumping;
	public static Animation<TextureRegion> runnerAnimation;

	public static TextureRegion panda1, panda2, panda3, panda4;
	public static Animation<TextureRegion> pandaAnimation;

	public static TextureRegion spike;

	public static TextureRegion spider1, spider2, spider3;
	public static Animation<TextureRegion> spiderAnimation;

	public static TextureRegion frog1, frog2, frog3;
	public static Animation<TextureRegion> frogAnimation;
	
	public static TextureRegion bee1, bee2;
	public static Animation<TextureRegion> beeAnimation;
	
	public static TextureRegion speedBoot, speedBoot2;
	public static Animation<TextureRegion> speedBootAnimation;
	
	public static TextureRegion immortal1, immortal2;
	public static Animation<TextureRegion> immortalAnimation;
	
	public static TextureRegion magnet1, magnet2;
	public static Animation<TextureRegion> magnetAnimation;
	
	public static TextureRegion fly1, fly2;
	public static Animation<TextureRegion> flyAnimation;

	// Buttons and things
	public static TextureRegion bluebutton, bluedisabled, greenbutton,
			playbutton, limebutton, redbutton, aquabutton, world1Button,
			worldNext, comingSoonButton;
	public static TextureRegion playcircle, gobackCircle;

	public static TextureRegion mainPlayButton, musicOn, soundOn, musicOff,
			soundOff;

	// Score Level Card images
	public static TextureRegion perfect, newRecord, skipped, scoreBoard;
	public static TextureRegion coinIcon, starIcon;

	// Map
	public static TextureRegion lock, lockYellow, lockBig;
	public static TextureRegion levelSign, levelSignTube,
			levelSignGreen, level2Sign;

	// level cards
	public static TextureRegion failBg, tryAgain, menu, skip, closeAd;

	public static TextureRegion storeButton, skipButton,
			storeItemSkip, storeItemSkipMed, storeItemSkipLg,
			storeItemWorld1, currency, buyCoins,
			buyMoney;

	// Sounds
	public static Sound jump, coin, star, powerup, fail, select;

	// Music
	public static Music arcade;

	/**
	 * Must run after libGDX has started and on the render thread, because creating a Texture
	 * uploads it to the GPU. Calling it a second time without dispose in between replaces the
	 * references without freeing the first set.
	 */
	public static void load() {
		// loading images
		texture = new Texture(Gdx.files.internal("data/texture.png"));
		// Linear filtering blends neighbouring pixels when a sprite is drawn larger or smaller
		// than its source, so scaled images look smooth rather than blocky. Each texture below
		// gets the same setting.
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		hud = new Texture(Gdx.files.internal("data/mainhud.png"));
		hud.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mapButtons = new Texture(Gdx.files.internal("data/map1_button.png"));
		mapButtons.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		bannerBonus1 = new Texture(Gdx.files.internal("data/bonusLevels.png"));
		bannerBonus1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		bannerBonus2 = new Texture(Gdx.files.internal("data/bonusAd.png"));
		bannerBonus2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		comingSoon = new Texture(Gdx.files.internal("data/comingSoon.png"));
		comingSoon.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Region arguments are x, y, width and height in pixels, measured from the top-left corner
		// of the source image. If the image layout changes, these rectangles must be updated to
		// match.
		gameName = new TextureRegion(texture, 0, 213, 487, 86);

		// background
		bg = new TextureRegion(hud, 0, 0, 1, 320);

		cloud = new TextureRegion(hud, 6, 1, 169, 94);

		grass1Big = new TextureRegion(hud, 16, 178, 264, 137);
		grass2Big = new TextureRegion(hud, 143, 94, 191, 77);

		// The .fnt descriptor names its own page image, which BitmapFont loads and owns, so
		// disposing the font frees that texture too.
		bfont = new BitmapFont(Gdx.files.internal("data/myFont.fnt"));
		// The first argument is the minifying filter and the second the magnifying one: Nearest
		// applies when glyphs shrink, Linear when they grow.
		bfont.getRegion().getTexture()
				.setFilter(TextureFilter.Nearest, TextureFilter.Linear);
		// Glyphs are drawn at 70% of their .fnt size, so a 40-pixel line height becomes 28. Text
		// measured with this font uses the scaled size.
		bfont.getData().setScale(0.7f, 0.7f);

		// Coins and Stars
		coin1 = new TextureRegion(texture, 42, 27, 37, 37);
		coin2 = new TextureRegion(texture, 79, 27, 37, 37);
		coin3 = new TextureRegion(texture, 117, 27, 37, 37);

		TextureRegion[] coins = { coin1, coin2, coin3 };
		// Each coin frame lasts 0.16 s. LOOP_PINGPONG plays the three frames as 1, 2, 3, 2 and
		// repeats, so one cycle takes 4 × 0.16 = 0.64 s.
		coinAnimation = new Animation(0.16f, coins);
		coinAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		newstar = new TextureRegion(texture, 1, 26, 40, 40);
		coinIcon = new TextureRegion(texture, 0, 67, 34, 34);
		starIcon = new TextureRegion(texture, 34, 67, 34, 34);
		// Runner
		runnerFace = new TextureRegion(texture, 226, 1, 14, 14);

		runner1 = new TextureRegion(texture, 259, 0, 53, 80);
		runner2 = new TextureRegion(texture, 314, 0, 54, 81);
		runner3 = new TextureRegion(texture, 369, 0, 53, 80);
		runner4 = new TextureRegion(texture, 423, 0, 53, 80);
		runner5 = new TextureRegion(texture, 478, 0, 51, 81);

		runnerJumping = new TextureRegion(texture, 178, 43, 60, 60);

		TextureRegion[] runners = { runner1, runner2, runner3, runner5 };
		// Array order is play order. Four frames at 0.22 s each repeat every 0.88 s.
		runnerAnimation = new Animation(0.22f, runners);
		runnerAnimation.setPlayMode(Animation.PlayMode.LOOP);

		// Panda
		panda1 = new TextureRegion(texture, 0, 655, 55, 82);
		panda2 = new TextureRegion(texture, 55, 655, 55, 82);
		panda3 = new TextureRegion(texture, 112, 655, 55, 82);
		panda4 = new TextureRegion(texture, 169, 655, 55, 82);

		// Play order follows the array, so panda4 is shown before panda3.
		TextureRegion[] pandas = { panda1, panda2, panda4, panda3 };
		pandaAnimation = new Animation(0.22f, pandas);
		pandaAnimation.setPlayMode(Animation.PlayMode.LOOP);

		spike = new TextureRegion(texture, 192, 104, 52, 52);

		// Spider
		spider1 = new TextureRegion(texture, 249, 103, 98, 56);
		spider2 = new TextureRegion(texture, 352, 98, 98, 61);
		spider3 = new TextureRegion(texture, 455, 103, 98, 56);

		TextureRegion[] spiders = { spider1, spider2, spider3 };
		// In ping-pong, three 0.25 s frames run 1, 2, 3, 2, giving a 1 s cycle.
		spiderAnimation = new Animation(0.25f, spiders);
		spiderAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		// Frog
		frog1 = new TextureRegion(texture, 561, 62, 68, 69);
		frog2 = new TextureRegion(texture, 563, 134, 62, 81);
		frog3 = new TextureRegion(texture, 569, 217, 53, 92);

		TextureRegion[] frogs = { frog1, frog2, frog3 };
		// NORMAL plays the three 0.45 s frames once. From 1.35 s of state time on, getKeyFrame
		// keeps returning frog3, so a caller must reset its state time to replay the sequence. The
		// frames differ in size, from 68×69 up to 53×92.
		frogAnimation = new Animation(0.45f, frogs);
		frogAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		
		//Bee
		bee1 = new TextureRegion(texture, 384, 163, 46, 50);
		bee2 = new TextureRegion(texture, 435, 163, 46, 50);
		
		TextureRegion[] bees = { bee1, bee2 };
		// This and the four pick-up animations below share one pattern: two 0.25 s frames in LOOP
		// mode, so each alternates twice a second.
		beeAnimation = new Animation(0.25f, bees);
		beeAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		//Speed Boots
		speedBoot = new TextureRegion(texture, 155, 29, 44, 35);
		speedBoot2 = new TextureRegion(texture, 199, 29, 44, 35);
		
		TextureRegion[] speedBoots = { speedBoot, speedBoot2 };
		speedBootAnimation = new Animation(0.25f, speedBoots);
		speedBootAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		//Immortal
		immortal1 = new TextureRegion(texture, 158, 66, 40, 37);
		immortal2 = new TextureRegion(texture, 199, 66, 40, 37);
		
		TextureRegion[] immortals = { immortal1, immortal2 };
		immortalAnimation = new Animation(0.25f, immortals);
		immortalAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		//Magnet
		magnet1 = new TextureRegion(texture, 79, 66, 37, 38);
		magnet2 = new TextureRegion(texture, 117, 66, 37, 38);
		
		TextureRegion[] magnets = { magnet1, magnet2 };
		magnetAnimation = new Animation(0.25f, magnets);
		magnetAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		//Fly
		fly1 = new TextureRegion(texture, 698, 325, 33, 42);
		fly2 = new TextureRegion(texture, 698, 366, 33, 42);
		
		TextureRegion[] flyIcon = { fly1, fly2 };
		flyAnimation = new Animation(0.25f, flyIcon);
		flyAnimation.setPlayMode(Animation.PlayMode.LOOP);
		
		
		// Buttons
		bluebutton = new TextureRegion(texture, 0, 105, 95, 103);
		bluedisabled = new TextureRegion(texture, 631, 54, 95, 103);
		greenbutton = new TextureRegion(texture, 95, 105, 95, 103);
		playbutton = new TextureRegion(texture, 585, 0, 137, 53);
		aquabutton = new TextureRegion(texture, 136, 299, 136, 54);
		limebutton = new TextureRegion(texture, 272, 299, 136, 54);
		redbutton = new TextureRegion(texture, 0, 299, 136, 54);

		playcircle = new TextureRegion(texture, 633, 160, 52, 52);
		gobackCircle = new TextureRegion(texture, 634, 213, 51, 51);

		mainPlayButton = new TextureRegion(texture, 0, 354, 186, 76);
		soundOn = new TextureRegion(texture, 687, 158, 52, 42);
		soundOff = new TextureRegion(texture, 687, 201, 52, 42);
		musicOn = new TextureRegion(texture, 690, 244, 44, 38);
		musicOff = new TextureRegion(texture, 690, 283, 44, 38);

		// Scorecard
		perfect = new TextureRegion(texture, 443, 547, 99, 40);
		newRecord = new TextureRegion(texture, 544, 543, 72, 47);
		skipped = new TextureRegion(texture, 496, 600, 99, 38);

		// tiles
		grassground = new TextureRegion(texture, 191, 167, 120, 32);
		bouncer = new TextureRegion(texture, 311, 169, 72, 30);

		brokenGrass = new TextureRegion(texture, 575, 314, 40, 40);
		grassBlock = new TextureRegion(texture, 615, 314, 40, 40);

		// Keys
		keyblue = new TextureRegion(texture, 510, 167, 40, 42);
		keyred = new TextureRegion(texture, 510, 210, 40, 42);
		keygreen = new TextureRegion(texture, 510, 253, 40, 42);

		// Map buttons
		world1Button = new TextureRegion(mapButtons, 18, 15, 300, 270);

		worldNext = new TextureRegion(texture, 689, 159, 65, 74);
		// This constructor takes only width and height, so the region starts at the top-left
		// corner of comingSoon and covers 290 by 257 pixels.
		comingSoonButton = new TextureRegion(comingSoon, 290, 257);

		// maps
		lock = new TextureRegion(texture, 519, 306, 36, 44);
		lockYellow = new TextureRegion(texture, 472, 302, 47, 54);
		lockBig = new TextureRegion(texture, 476, 431, 93, 110);

		scoreBoard = new TextureRegion(texture, 0, 431, 330, 220);
		levelSign = new TextureRegion(texture, 331, 432, 120, 119);
		level2Sign = new TextureRegion(texture, 332, 553, 110, 36);
		levelSignTube = new TextureRegion(texture, 452, 432, 12, 67);
		levelSignGreen = new TextureRegion(texture, 332, 591, 162, 52);

		// level cards
		failBg = new TextureRegion(texture, 431, 645, 326, 175);

		tryAgain = new TextureRegion(texture, 188, 358, 95, 42);
		menu = new TextureRegion(texture, 282, 358, 92, 42);
		skip = new TextureRegion(texture, 374, 358, 95, 42);
		closeAd = new TextureRegion(texture, 568, 358, 59, 59);
		buyCoins = new TextureRegion(texture, 617, 427, 125, 53);
		buyMoney = new TextureRegion(texture, 617, 481, 125, 53);

		// store buttons
		storeButton = new TextureRegion(texture, 469, 358, 95, 42);
		skipButton = new TextureRegion(texture, 619, 537, 63, 63);

		storeItemSkip = new TextureRegion(texture, 768, 0, 122, 138);
		storeItemSkipMed = new TextureRegion(texture, 768, 288, 122, 138);
		storeItemSkipLg = new TextureRegion(texture, 766, 432, 122, 138);
		storeItemWorld1 = new TextureRegion(texture, 768, 144, 122, 138);

		currency = new TextureRegion(texture, 684, 537, 25, 40);

		// loading sounds
		jump = Gdx.audio.newSound(Gdx.files.internal("data/audio/jump.wav"));
		coin = Gdx.audio.newSound(Gdx.files.internal("data/audio/coin.wav"));
		star = Gdx.audio.newSound(Gdx.files.internal("data/audio/star.wav"));
		powerup = Gdx.audio
				.newSound(Gdx.files.internal("data/audio/pickup.wav"));
		fail = Gdx.audio.newSound(Gdx.files.internal("data/audio/fail.wav"));
		select = Gdx.audio
				.newSound(Gdx.files.internal("data/audio/select.wav"));

		// loading music
		arcade = Gdx.audio.newMusic(Gdx.files.internal("data/audio/Arcade.mp3"));

	}

	/**
	 * Plays only when B2DVars.soundOn is true, so callers need no check of their own. When sound
	 * is off the call does nothing.
	 */
	public static void playSound(Sound sound) {
		if (B2DVars.soundOn) {
			sound.play();
		}
	}

	/**
	 * Uses the same gate as above. libGDX expects the volume in the range 0 to 1.
	 */
	public static void playSound(Sound sound, float volume) {
		if (B2DVars.soundOn) {
			sound.play(volume);
		}
	}

	/**
	 * Frees the six Textures, the font, every Sound and the Music that load created.
	 * TextureRegions and Animations own no resources, but after this they point at freed textures
	 * and must not be drawn until load runs again.
	 */
	public static void dispose() {
		texture.dispose();
		hud.dispose();
		mapButtons.dispose();
		bannerBonus1.dispose();
		bannerBonus2.dispose();
		comingSoon.dispose();
		
		bfont.dispose();

		jump.dispose();
		coin.dispose();
		star.dispose();
		powerup.dispose();
		fail.dispose();
		select.dispose();
		arcade.dispose();

	}
}
