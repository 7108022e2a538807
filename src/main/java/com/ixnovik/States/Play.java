/*
 * Runs one playable level: it builds a Box2D world from the Tiled map picked by the static map and
 * level fields, and adds a body for every tile and map object. Each body's user data is set to its
 * game object, so bodies that the contact listener queues can be cast back to a Coin, Key and so
 * on. Each frame, update steps physics at a fixed rate, moves the camera, drives the runner's
 * speed and then drains the listener queues in checkCollision. It switches state when the runner
 * dies or passes the map's right edge. render draws the world, or the tutorial screen while the
 * game is paused.
 */
package com.ixnovik.States;

import com.ixnovik.GameObjects.Bee;
import com.ixnovik.GameObjects.Bouncer;
import com.ixnovik.GameObjects.BrokenGrass;
import com.ixnovik.GameObjects.Coin;
import com.ixnovik.GameObjects.FlySkill;
import com.ixnovik.GameObjects.Frog;
import com.ixnovik.GameObjects.HUD;
import com.ixnovik.GameObjects.ImmortalSkill;
import com.ixnovik.GameObjects.Key;
import com.ixnovik.GameObjects.Magnet;
import com.ixnovik.GameObjects.MovingBlock;
import com.ixnovik.GameObjects.Runner;
import com.ixnovik.GameObjects.ScrollBg;
import com.ixnovik.GameObjects.SpeedBoot;
import com.ixnovik.GameObjects.Spider;
import com.ixnovik.GameObjects.Spike;
import com.ixnovik.GameObjects.Star;
import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.InputHandler;
import com.ixnovik.handlers.InputReader;
import com.ixnovik.handlers.MyContactListener;
import com.ixnovik.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Play extends GameState {
	
	/**
	 * Set before a Play is built; together with map it forms the map file path, the preference
	 * keys and the tutorial image path, and it is handed on to GameFail and GameScore.
	 */
	public static int level;
	public static int map;
	/**
	 * One-shot request to open the level paused on the tutorial screen; the constructor reads it
	 * and clears it.
	 */
	public static boolean preGame = false;

	private boolean debug = false;
	private World world;
	private Box2DDebugRenderer b2dr;
	private OrthographicCamera b2dCam;
	
	private TiledMap tileMap;
	/**
	 * Tile width in map pixels, taken from the "blocks" layer; multiplied by tileMapWidth it gives
	 * the level's length in pixels.
	 */
	private float tileSize;
	/**
	 * Map width counted in tiles, not pixels.
	 */
	private int tileMapWidth;
	private OrthogonalTiledMapRenderer tileRenderer;
	private Array<Coin> coins;
	private Array<Star> stars;
	private Array<Spike> spikes;
	private Array<Frog> frogs;
	private Array<Spider> spiders;
	private Array<SpeedBoot> powerUps;
	private Array<ImmortalSkill> immortalSkills;
	private Array<Magnet> magnets;
	private Array<FlySkill> flySkills;
	private Array<MovingBlock> movingBlocks;
	private Array<Bee> bees;
	private Array<Key> keys;
	private Array<BrokenGrass> brokenGrasses;
	private Array<Bouncer> bouncers;

	private MyContactListener cl;
	
	private ScrollBg bg;
	/**
	 * Text from the map's "sign" property; null when the map has none, which hides the second sign
	 * in renderSign.
	 */
	private String signMessage;
	/**
	 * Set only by finishLevel and handed to GameScore.
	 */
	private boolean newRecord;
	
	private Runner runner;
	private Body pBody; 
	private HUD hud;
	private Animation<TextureRegion> runnerAnimation;
	/**
	 * Becomes true on the first frame the runner is found dead, so the death effects run once and
	 * the speed impulse stops.
	 */
	private boolean killed = false;
	/**
	 * Runner state time at which the fail screen opens, 1.2 s after death.
	 */
	private float gameOverTime = 0;
	
	public Play(GameStateManager gsm) {
		
		super(gsm);
		
		// Gravity of 16.81 m/s² pointing down; the second argument lets resting bodies sleep.
		world = new World(new Vector2(0, -16.81f), true);
		cl = new MyContactListener();
		world.setContactListener(cl);
		b2dr = new Box2DDebugRenderer();

		// Must come before the HUD and the InputHandler, since both take the runner it creates.
		createPlayer();
		
		hud = new HUD(runner);
		bg = new ScrollBg();
		
		b2dCam = new OrthographicCamera();
		b2dCam.setToOrtho(false, 7.13f, 4.6f);
		
		// Clears the stored touch position that preGame tests against the play button.
		InputReader.x = 0;
		InputReader.y = 0;
		Gdx.input.setInputProcessor(new InputHandler(runner,cl));
		
		runnerAnimation = AssetLoader.runnerAnimation;
		// The map must be loaded first, because every create method after it reads layers from
		// tileMap.
		createTiles();
		createCoins();
		createStars();
		createSpikes();
		createPowerUps();
		createImmortals();
		createMagnets();
		createFlySkills();
		createSpiders();
		createMovingBlocks();
		createFrogs();
		createKeys();
		createBouncers();
		createBrokenGrasses();
		createBees();
		
		// Only this instance starts paused; clearing the flag means the next Play starts running
		// unless the flag is set again.
		if(preGame){
			TitanRunGame.paused = true;
			preGame = false;
		}
		
		
	}
	
	private void createPlayer() {
		
		// create player
		BodyDef bdef = new BodyDef();
		// Positions and sizes are given in pixels and divided by PPM, so one metre equals 100 px.
		bdef.position.set(200 / B2DVars.PPM, 160 / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.DynamicBody;
		// The runner starts moving right at 0.7 m/s; from the first update on, the impulse in
		// updateWorld sets its speed.
		bdef.linearVelocity.set(0.7f, 0);
		pBody = world.createBody(bdef);
		
		PolygonShape shape = new PolygonShape();
		// Main body box of 40 x 76 px; it is fixture 0, which updateWorld turns into a sensor on
		// death.
		shape.setAsBox(20 / B2DVars.PPM, 38 / B2DVars.PPM);
		FixtureDef fdef = new FixtureDef();
		fdef.friction = 0;
		fdef.shape = shape;
		fdef.filter.categoryBits = B2DVars.BIT_PLAYER;
		fdef.filter.maskBits = B2DVars.MASK_PLAYER;
		// Fixture user data strings label which part of the runner a contact came from; the body
		// itself carries the Runner.
		pBody.createFixture(fdef).setUserData("runner");
		
		// createFixture copies the shape, so the same PolygonShape can be reshaped here. This
		// gives a 36 x 8 px strip centred 40 px below the middle, straddling the bottom edge at
		// -38 px. It is fixture 1, a sensor that only meets the grass category, so it reports
		// ground contact.
		shape.setAsBox(18 / B2DVars.PPM, 4 / B2DVars.PPM, new Vector2(0, -40 / B2DVars.PPM), 0);		
		fdef.shape = shape;
		fdef.friction = 0;
		fdef.isSensor = true;
		fdef.filter.categoryBits = B2DVars.BIT_PLAYER;
		fdef.filter.maskBits = B2DVars.BIT_GRASS;
		pBody.createFixture(fdef).setUserData("foot");
		
		// Sensor circle of 160 px radius in the magnet category, meeting only the coin category,
		// which stars also use.
		CircleShape cshape = new CircleShape();
		cshape.setRadius(160f / B2DVars.PPM);
		fdef.shape = cshape;
		fdef.friction = 0;
		fdef.isSensor = true;
		fdef.filter.categoryBits = B2DVars.BIT_MAGNET;
		fdef.filter.maskBits = B2DVars.BIT_COIN;
		pBody.createFixture(fdef).setUserData("magnet");
		
		shape.dispose();
		cshape.dispose();
		
		// Forcing the mass to 1 makes the impulse in updateWorld equal to the wanted change in
		// velocity.
		MassData md = pBody.getMassData();
		md.mass = 1;
		
		pBody.setMassData(md);
		runner = new Runner(pBody);
		pBody.setUserData(runner);
		
	}
	
	private void createTiles() {
		
		// load tile map
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		
		// The path is built from the statics, for example map 2 and level 3 give
		// data/maps/World2_Level3.tmx.
		tileMap = new TmxMapLoader().load(Gdx.files.internal("data/maps/World" + map + "_Level" + level + ".tmx").path());
		tileRenderer = new OrthogonalTiledMapRenderer(tileMap);
		
		// A map must have a tile layer named "blocks"; its tile size and cells set the solid
		// ground.
		TiledMapTileLayer layer = (TiledMapTileLayer) tileMap.getLayers().get("blocks");
		
		tileSize = layer.getTileWidth();
		MapProperties prop =  tileMap.getProperties();
		tileMapWidth = prop.get("width", Integer.class);
		
		// Stays null when the map has no "sign" property.
		signMessage = prop.get("sign", String.class);
		
		Cell cell;
		ChainShape cs;
						
		for (int row = 0;row <layer.getHeight();row++){
			
			for (int col = 0; col <layer.getWidth();col++){
				cell = layer.getCell(col, row);
				if (cell != null ) {
					if (cell.getTile() != null){
						// A tile without a "color" property throws here and is swallowed, so color
						// stays empty and the tile keeps the grass category.
						String color = "";
						short maskBit = -1;
						short categoryBit = B2DVars.BIT_GRASS;
						
						try{
							color = cell.getTile().getProperties().get("color").toString();

						}catch(Exception e){
						}
						
						// Coloured tiles get their own category bits, so what collides with them
						// is set by the masks of the other fixtures.
						if(color.equals("blue")) categoryBit = B2DVars.BIT_BLUEBLOCK;
						else if(color.equals("green")) categoryBit = B2DVars.BIT_GREENBLOCK;
						else if(color.equals("red")) categoryBit = B2DVars.BIT_REDBLOCK;
								
						bdef.type = BodyDef.BodyType.StaticBody;
						// Body at the centre of the cell; with 32 px tiles, cell (2, 0) lands at
						// pixel (80, 16) before dividing by PPM.
						bdef.position.set(
								(col + 0.5f) * tileSize / B2DVars.PPM, 
								(row + 0.5f) * tileSize / B2DVars.PPM);
						
						cs = new ChainShape();
						// Only three corners, bottom-left to top-left to top-right, so each tile
						// collides on its left and top edges and has no right or bottom edge.
						Vector2[] v = {
								new Vector2(-tileSize/2f / B2DVars.PPM,-tileSize/2f / B2DVars.PPM),
								new Vector2(-tileSize/2f / B2DVars.PPM,tileSize/2f / B2DVars.PPM),
								new Vector2(tileSize/2f / B2DVars.PPM,tileSize/2f / B2DVars.PPM)
								};
						cs.createChain(v);
						fdef.friction = 0;
						fdef.shape = cs;
						fdef.filter.categoryBits = categoryBit;
						// A short mask of -1 sets every bit, so tiles may meet every category.
						fdef.filter.maskBits = maskBit;
						fdef.isSensor = false;
						world.createBody(bdef).createFixture(fdef);
						cs.dispose();
	
					}
				}
			}
		}
	}
	
	private void createCoins(){
		
		// This layer and the stars and keys layers are read outside any try block, so the map must
		// have them and their objects must be ellipses, or the constructor throws.
		coins = new Array<Coin>();
		MapLayer layer = tileMap.getLayers().get("coins");
		
		for (MapObject mo : layer.getObjects()){			
			
			Ellipse e = (((EllipseMapObject) mo).getEllipse());
			float x = e.x;
			float y = e.y;
						
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.StaticBody;
			bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
			CircleShape cshape = new CircleShape();
			cshape.setRadius(16 / B2DVars.PPM);
			fdef.shape = cshape;
			fdef.isSensor = true;
			fdef.filter.categoryBits = B2DVars.BIT_COIN;
			fdef.filter.maskBits = B2DVars.MASK_COIN;
			Body coinBody = world.createBody(bdef);
			coinBody.createFixture(fdef).setUserData("coin");
			cshape.dispose();

			Coin c = new Coin(coinBody, x, y);
			coins.add(c);
			coinBody.setUserData(c);
			
		}
		
		// Stores how many coins the level holds under "totalCoinsW<map>L<level>", rewritten each
		// time the level is built.
		Preferences prefs = Gdx.app.getPreferences("TitanRun");
		prefs.putInteger("totalCoinsW" + map + "L" + level, coins.size);
		prefs.flush();
	}
	
	private void createStars(){
		stars = new Array<Star>();
		MapLayer layer = tileMap.getLayers().get("stars");
		
		for (MapObject mo : layer.getObjects()){			
			
			Ellipse e = (((EllipseMapObject) mo).getEllipse());
			float x = e.x;
			float y = e.y;
						
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.StaticBody;
			bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
			CircleShape cshape = new CircleShape();
			cshape.setRadius(20 / B2DVars.PPM);
			fdef.shape = cshape;
			fdef.isSensor = true;
			// Stars share the coin category and mask, so the runner's magnet sensor reaches them
			// as well.
			fdef.filter.categoryBits = B2DVars.BIT_COIN;
			fdef.filter.maskBits = B2DVars.MASK_COIN;
			Body starBody = world.createBody(bdef);
			starBody.createFixture(fdef).setUserData("star");
			cshape.dispose();

			Star c = new Star(starBody, x, y);
			stars.add(c);
			starBody.setUserData(c);
			
		}

	}
	
	
	private void createKeys(){
		
		short categoryBit;

		// Key bodies are sensors that only meet the player category; each key is collected on
		// contact and never blocks.
		keys = new Array<Key>();
		MapLayer layer = tileMap.getLayers().get("keys");
		
		for (MapObject mo : layer.getObjects()){			
			
			Ellipse e = (((EllipseMapObject) mo).getEllipse());
			float x = e.x;
			float y = e.y;
						
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.StaticBody;
			bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
			CircleShape cshape = new CircleShape();
			cshape.setRadius(20 / B2DVars.PPM);
			fdef.shape = cshape;
			fdef.isSensor = true;
			fdef.filter.categoryBits = B2DVars.BIT_COIN;
			fdef.filter.maskBits = B2DVars.BIT_PLAYER;
			Body body = world.createBody(bdef);
			body.createFixture(fdef).setUserData("key");
			cshape.dispose();
			
			// The object name picks the key colour; an unknown name maps to the grass category,
			// and renderWorld then draws that key red.
			String color = "blue";
			
			try{
				color = mo.getName();
			}catch(Exception ee){
			}
			
			if(color.equals("blue")) categoryBit = B2DVars.BIT_BLUEBLOCK;
			else if(color.equals("green")) categoryBit = B2DVars.BIT_GREENBLOCK;
			else if(color.equals("red")) categoryBit = B2DVars.BIT_REDBLOCK;
			else categoryBit = B2DVars.BIT_GRASS;
			
			// The category bit is stored as the key's colour and later goes to setTileKey and
			// runner.setKeyColor.
			Key c = new Key(body, x, y, categoryBit);
			keys.add(c);
			body.setUserData(c);
			
		}
	}
	
	private void createSpikes(){
		
		spikes = new Array<Spike>();

		// Optional layer: a missing layer or an object of the wrong type throws and ends the loop,
		// so objects built before that point stay and the rest are skipped. The same holds for
		// every try block below.
		try{
			MapLayer layer = tileMap.getLayers().get("spikes");
			for (MapObject mo : layer.getObjects()){			
				
				Ellipse e = (((EllipseMapObject) mo).getEllipse());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
				CircleShape cshape = new CircleShape();
				cshape.setRadius(25 / B2DVars.PPM);
				fdef.shape = cshape;
				// Spikes are solid, not sensors, and only meet the player category.
				fdef.isSensor = false;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;
				Body spikeBody = world.createBody(bdef);
				spikeBody.createFixture(fdef).setUserData("spike");
				cshape.dispose();
	
				Spike s = new Spike(spikeBody, x, y);
				spikeBody.setUserData(s);
				spikes.add(s);
				
			}
		}catch(Exception e){}
	}
	
	private void createSpiders(){
		
		spiders = new Array<Spider>();

		try{
			MapLayer layer = tileMap.getLayers().get("spiders");
			for (MapObject mo : layer.getObjects()){			
				
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				// Spiders start moving right at 1.3 m/s.
				bdef.type = BodyDef.BodyType.DynamicBody;
				bdef.linearVelocity.set(1.3f, 0);
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);

				Body body = world.createBody(bdef);
				PolygonShape shape = new PolygonShape();
				shape.setAsBox(46 / B2DVars.PPM, 20 / B2DVars.PPM);
				fdef.shape = shape;
				fdef.isSensor = false;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = 6;
				body.createFixture(fdef).setUserData("spider");
				
				// Sensor strip under the spider that meets grass, in the same way as the runner's
				// foot.
				shape.setAsBox(40 / B2DVars.PPM, 4 / B2DVars.PPM, new Vector2(0, -26 / B2DVars.PPM), 0);		
				fdef.shape = shape;
				fdef.isSensor = true;
				fdef.friction = 0;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = B2DVars.BIT_GRASS;
				body.createFixture(fdef).setUserData("spiderfoot");
				
				// Thin side sensors 46 px left and right of the centre detect grass walls. fdef is
				// reused, so they also keep the friction of 0 set for the foot fixture.
				shape.setAsBox(4 / B2DVars.PPM, 18 / B2DVars.PPM, new Vector2(-46 / B2DVars.PPM, 2 / B2DVars.PPM), 0);		
				fdef.shape = shape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = B2DVars.BIT_GRASS;
				fdef.restitution = 1f;
				body.createFixture(fdef).setUserData("spiderleft");

				shape.setAsBox(4 / B2DVars.PPM, 18 / B2DVars.PPM, new Vector2(46 / B2DVars.PPM, 2 / B2DVars.PPM), 0);		
				fdef.shape = shape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = B2DVars.BIT_GRASS;
				fdef.restitution = 1f;
				body.createFixture(fdef).setUserData("spiderright");

				shape.dispose();
	
				Spider s = new Spider(body);
				body.setUserData(s);
				spiders.add(s);
				
			}
		}catch(Exception e){}
	}
	private void createBees(){
		
		bees = new Array<Bee>();

		try{
			MapLayer layer = tileMap.getLayers().get("bees");
			for (MapObject mo : layer.getObjects()){			
				
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				// Kinematic: gravity and collisions do not move bees, only the velocity set on
				// them.
				bdef.type = BodyDef.BodyType.KinematicBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);

				Body body = world.createBody(bdef);
		
				CircleShape cshape = new CircleShape();
				cshape.setRadius(17 / B2DVars.PPM);
				fdef.shape = cshape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;
				body.createFixture(fdef).setUserData("bee");
				cshape.dispose();
	
				// Built at the object's position with a speed value of 0.7.
				Bee s = new Bee(body, x, y, 0.7f);
				body.setUserData(s);
				bees.add(s);
				
			}
		}catch(Exception e){}
		
	}
	
	private void createFrogs(){
		
		frogs = new Array<Frog>();

		try{
			MapLayer layer = tileMap.getLayers().get("frogs");
			for (MapObject mo : layer.getObjects()){			
				
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.DynamicBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);

				Body body = world.createBody(bdef);
				PolygonShape shape = new PolygonShape();
				shape.setAsBox(28 / B2DVars.PPM, 26 / B2DVars.PPM);
				fdef.shape = shape;
				fdef.isSensor = false;
				fdef.friction = 1f;
				fdef.filter.categoryBits = B2DVars.BIT_KILL;
				fdef.filter.maskBits = 6;
				body.createFixture(fdef).setUserData("frog");

				shape.dispose();
	
				// Defaults of 1 jump and force 145. Both properties are read in one try, so if
				// "jumps" is missing, "force" is not read even when present. If "jumps" parses but
				// "force" is missing, the parsed jump count is kept with the default force.
				int nJumps = 1;
				float nForce = 145;
				
				try{
					nJumps = Integer.parseInt(mo.getProperties().get("jumps").toString());
					nForce = Float.parseFloat(mo.getProperties().get("force").toString());

				}catch(Exception e2){
				}
				
				Frog s = new Frog(body, nForce, nJumps);
				body.setUserData(s);
				frogs.add(s);
				
			}
		}catch(Exception e){}
	}
	
	/**
	 * Speed boots, immortal, fly and magnet pickups are all built alike as 32 x 24 px sensor boxes
	 * that meet only the player; they differ only in layer name and fixture tag.
	 */
	private void createPowerUps(){
		
		powerUps = new Array<SpeedBoot>();
		try{
			MapLayer layer = tileMap.getLayers().get("speed_boot");
			
			for (MapObject mo : layer.getObjects()){			
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
				PolygonShape cshape = new PolygonShape();
				cshape.setAsBox(16 / B2DVars.PPM, 12 / B2DVars.PPM);
				fdef.shape = cshape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_COIN;
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;
				Body body = world.createBody(bdef);
				body.createFixture(fdef).setUserData("speedboot");
				cshape.dispose();
	
				SpeedBoot c = new SpeedBoot(body, x, y);
				powerUps.add(c);
				body.setUserData(c);
			}
		
		}catch(Exception e){}
	}
	
	private void createImmortals(){
		
		immortalSkills = new Array<ImmortalSkill>();
		
		try{
			MapLayer layer = tileMap.getLayers().get("immortals");
			
			for (MapObject mo : layer.getObjects()){			
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
				PolygonShape cshape = new PolygonShape();
				cshape.setAsBox(16 / B2DVars.PPM, 12 / B2DVars.PPM);
				fdef.shape = cshape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_COIN;
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;
				Body body = world.createBody(bdef);
				body.createFixture(fdef).setUserData("immortalSkill");
				cshape.dispose();
	
				ImmortalSkill c = new ImmortalSkill(body, x, y);
				immortalSkills.add(c);
				body.setUserData(c);
			}
		
		}catch(Exception e){}
	}
	
private void createFlySkills(){
		
		flySkills = new Array<FlySkill>();
		
		try{
			MapLayer layer = tileMap.getLayers().get("flySkill");
			
			for (MapObject mo : layer.getObjects()){			
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
				PolygonShape cshape = new PolygonShape();
				cshape.setAsBox(16 / B2DVars.PPM, 12 / B2DVars.PPM);
				fdef.shape = cshape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_COIN;
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;
				Body body = world.createBody(bdef);
				body.createFixture(fdef).setUserData("flySkill");
				cshape.dispose();
	
				FlySkill c = new FlySkill(body, x, y);
				flySkills.add(c);
				body.setUserData(c);
			}
		
		}catch(Exception e){}
	}

private void createMagnets(){
	
	magnets = new Array<Magnet>();
	
	try{
		MapLayer layer = tileMap.getLayers().get("magnets");
		
		for (MapObject mo : layer.getObjects()){			
			Rectangle e = (((RectangleMapObject) mo).getRectangle());
			float x = e.x;
			float y = e.y;
						
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.StaticBody;
			bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);
			PolygonShape cshape = new PolygonShape();
			cshape.setAsBox(16 / B2DVars.PPM, 12 / B2DVars.PPM);
			fdef.shape = cshape;
			fdef.isSensor = true;
			fdef.filter.categoryBits = B2DVars.BIT_COIN;
			fdef.filter.maskBits = B2DVars.BIT_PLAYER;
			Body body = world.createBody(bdef);
			body.createFixture(fdef).setUserData("magnetSkill");
			cshape.dispose();

			Magnet c = new Magnet(body, x, y);
			magnets.add(c);
			body.setUserData(c);
		}
	
	}catch(Exception e){}
}
private void createMovingBlocks(){
		
		movingBlocks = new Array<MovingBlock>();
		
		try{
			MapLayer layer = tileMap.getLayers().get("moving_blocks");
			
			for (MapObject mo : layer.getObjects()){			
				Rectangle e = (((RectangleMapObject) mo).getRectangle());
				float x = e.x;
				float y = e.y;
							
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				// Kinematic platform in the grass category, so the runner's foot sensor counts it
				// as ground.
				bdef.type = BodyDef.BodyType.KinematicBody;
				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);

				Body body = world.createBody(bdef);
				PolygonShape shape = new PolygonShape();
				shape.setAsBox(60 / B2DVars.PPM, 15 / B2DVars.PPM);
				fdef.shape = shape;
				fdef.isSensor = false;
				fdef.filter.categoryBits = B2DVars.BIT_GRASS;
				fdef.filter.maskBits = -1;
				body.createFixture(fdef).setUserData("movingBlock");
				shape.dispose();
	
				boolean horizontal = true;
				
				try{
					// Boolean.parseBoolean gives false for any text other than "true" in any case;
					// a missing property throws and keeps the default true.
					horizontal = Boolean.parseBoolean(mo.getProperties().get("horizontal").toString());

				}catch(Exception e2){
				}
				
				MovingBlock s = new MovingBlock(body, x, y, 100, horizontal);
				body.setUserData(s);
				movingBlocks.add(s);
				
			}
		}catch(Exception e){}
	}
private void createBrokenGrasses(){
	
	brokenGrasses = new Array<BrokenGrass>();
	
	try{
		MapLayer layer = tileMap.getLayers().get("brokenGrass");
		
		for (MapObject mo : layer.getObjects()){			
			Rectangle e = (((RectangleMapObject) mo).getRectangle());
			float x = e.x;
			float y = e.y;
						
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.KinematicBody;
			// The box's half size is 20 px, so shifting the centre by 20 px puts the box's corner
			// at the rectangle's x and y.
			bdef.position.set((20 + x) / B2DVars.PPM, (20 + y) / B2DVars.PPM);

			Body body = world.createBody(bdef);
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(20 / B2DVars.PPM, 20 / B2DVars.PPM);
			fdef.shape = shape;
			fdef.isSensor = false;
			fdef.filter.categoryBits = B2DVars.BIT_GRASS;
			fdef.filter.maskBits = -1;
			body.createFixture(fdef).setUserData("brokenGrass");
			shape.dispose();

			
			BrokenGrass s = new BrokenGrass(body);
			body.setUserData(s);
			brokenGrasses.add(s);
			
		}
	}catch(Exception e){}
}
private void createBouncers(){
	
	bouncers = new Array<Bouncer>();
	
	try{
		MapLayer layer = tileMap.getLayers().get("bouncers");
		
		for (MapObject mo : layer.getObjects()){			
			Rectangle e = (((RectangleMapObject) mo).getRectangle());
			float x = e.x;
			float y = e.y;
						
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.KinematicBody;
			bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);

			Body body = world.createBody(bdef);
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(36 / B2DVars.PPM, 15 / B2DVars.PPM);
			fdef.shape = shape;
			fdef.isSensor = false;
			fdef.filter.categoryBits = B2DVars.BIT_GRASS;
			fdef.filter.maskBits = -1;
			// A restitution above 1 sends a body off the bouncer faster than it arrived.
			fdef.restitution = 1.1f;
			body.createFixture(fdef).setUserData("bouncer");
			shape.dispose();
			
			Bouncer s = new Bouncer(body);
			body.setUserData(s);
			bouncers.add(s);
			
		}
	}catch(Exception e){}
}
	
	@Override
	public void handleInput() {
	}
	
	@Override
	public void update(float delta) {
		// While paused, physics, the camera, collisions and objects all stay frozen.
		if(!TitanRunGame.paused) updateWorld(delta);
	}
	
	@Override
	public void render() {
		// While paused, the tutorial screen is drawn instead of the level.
		if(!TitanRunGame.paused) renderWorld();
		else preGame();
	}
	
	/**
	 * Frame time not yet spent on physics steps, carried over between frames.
	 */
	private double worldAccumulator=0;

	
	private void updateWorld(float delta) {
		
		if (TitanRunGame.paused) {
			//dont update physics world
			world.step(0, 2, 2);
		} else {
			// Clamping a long frame to 0.25 s caps one frame at 15 steps, so a stall does not set
			// off a long burst of catch-up steps.
			float frameTime = Math.min(delta, 0.25f);
			worldAccumulator += frameTime;
			// fixed time step of 1/60 s
			while (worldAccumulator >= 1 / 60f) {
				world.step(1 / 60f, 2, 2);
				worldAccumulator -= 1 / 60f;
			}
		}
		
		float camY;
		float camX;
		// Above 383.33 px the camera rises with the runner, camY = 230 + (y - 383.33); a runner at
		// 483.33 px puts camY at 330.
		if (runner.getY() * B2DVars.PPM > 383.33333333333337) {
			camY = (float) (230 - (383.33333333333337 - (runner
					.getY() * B2DVars.PPM)));
		} else {
			camY = 230;
		}
		
		// The camera keeps the runner 178 px left of centre and is clamped at both ends: 356 at
		// the start, and the map width in pixels minus 356 near the end. For a 6400 px map and a
		// runner at 6000 px, 6535 > 6400, so camX stays at 6044.
		if ((535 + (runner.getX() * B2DVars.PPM)) > (tileMapWidth * tileSize)) {
			camX = tileMapWidth * tileSize - 356;
		} else if (runner.getX() * B2DVars.PPM < 178) {
			camX = 356;
		} else {
			camX = (runner.getX() * B2DVars.PPM) + 178;
		}
		
		cam.position.set(camX,
				camY, 0);

		cam.update();
		
		
		if(!killed){
			float vel = pBody.getLinearVelocity().x;
			float desiredVel = runner.getSpeed();
			float velChange = desiredVel - vel;
			// Mass times the velocity gap sets the x speed to the runner's target in one step; at
			// 3 m/s with a target of 5 and mass 1, the impulse is 2. Applied at the centre of
			// mass, it adds no spin.
			float impulse = pBody.getMass() * velChange; //disregard time factor
			pBody.applyLinearImpulse(impulse, 0, pBody.getWorldCenter().x,pBody.getWorldCenter().y, true);
		}
		
		// check if on ground
		runner.setPlayerOnGround(cl.isPlayerOnGround());
		if(cl.isPlayerDead()) runner.Kill(false);
		
		// Falling 0.9 m below the world origin also kills the runner.
		if(runner.getBody().getPosition().y < -0.9f) runner.Kill(true);
		
		if(!runner.getAlive()){
			if(!killed){
				AssetLoader.playSound(AssetLoader.fail);
				Body b = runner.getBody();
				b.applyForceToCenter(-200, 400, true);
				// Fixtures 0 and 1 are the body box and the foot, in the order createPlayer added
				// them; as sensors they let the dead runner fall through the ground.
				b.getFixtureList().get(0).setSensor(true);
				b.getFixtureList().get(1).setSensor(true);
				killed = true;
				gameOverTime = runner.getStateTime() + 1.2f;
			}
			// Checked every frame after death; the state switches once the runner's state time
			// reaches gameOverTime.
			if (gameOverTime <= runner.getStateTime()){
				GameFail.map = map;
				GameFail.level = level;
				gsm.setState(GameStateManager.GAME_FAIL);

			}
		}
		
		checkCollision();
		bg.update();
		updateObjects(delta);
		
		// The level ends once the runner's centre passes the map's right edge in pixels.
		// finishLevel must run first, since it sets newRecord for GameScore.
		if ((runner.getBody().getPosition().x * B2DVars.PPM > (tileMapWidth
				* tileSize))) {
			// level is finished
			finishLevel();
			
			GameScore.newRecord = newRecord;
			GameScore.level = level;
			GameScore.map = map;
			GameScore.coins = runner.getCollectedCoins();
			GameScore.stars = runner.getCollectedStars();
			gsm.setState(GameStateManager.GAME_SCORE);
		}
		
	}
	
	/**
	 * Saves the best coin and star counts per map and level. Each is overwritten only when this
	 * run beats it, and either improvement sets newRecord.
	 */
	private void finishLevel(){
		
		newRecord = false;
		Preferences prefs = Gdx.app.getPreferences("TitanRun");
		int oldCoins = prefs.getInteger("coinsW" + map + "L" + level, 0);
		int oldStars = prefs.getInteger("starsW" + map + "L" + level, 0);
		
		if(runner.getCollectedCoins() > oldCoins) {
			prefs.putInteger("coinsW" + map + "L" + level, runner.getCollectedCoins());
			newRecord = true;
		}
		if(runner.getCollectedStars() > oldStars) {
			prefs.putInteger("starsW" + map + "L" + level, runner.getCollectedStars());
			newRecord = true;
		}
		prefs.flush();
		// All coins from this run are passed on, whether or not a record was set.
		B2DVars.addCoinToBag(runner.getCollectedCoins());
		
	}
	
	/**
	 * Applies the contacts that the listener queued during the physics step. Bodies are destroyed
	 * here, outside the step, because Box2D does not allow that inside a step. Each queue is
	 * cleared after use, so every contact is handled once.
	 */
	private void checkCollision(){
		Body b;
		
		Array<Body> bodies = cl.getCoinsToRemove();
		for (int i = 0; i < bodies.size; i++) {
			b = bodies.get(i);
			Coin c = (Coin) b.getUserData();
			// The collected flag stops a coin that was queued twice from counting twice.
			if (!c.isCollected()) {
				c.setCollected();
				runner.collectCoin();
			}
		}
		bodies.clear();
		
		// A collected coin stays in the world until its isReady returns true; only then are its
		// body and list entry removed.
		for (int i = 0; i < coins.size; i++) {
			Coin c = coins.get(i);
			if (c.isReady()) {
				coins.removeValue(c, true);
				world.destroyBody(c.getBody());
			}
		}
		
		// Coins that touched the magnet sensor are pulled in only while the runner's magnet skill
		// is on.
		Array<Body> magnetBodies = cl.getCoinsToMagnetize();
		for (int i = 0; i < magnetBodies.size; i++) {
			b = magnetBodies.get(i);
			Coin c = (Coin) b.getUserData();
			if(runner.isMagnet()) c.setMagnetized(true);
		}
		magnetBodies.clear();
		
		
		// Stars, unlike coins, are destroyed and counted as soon as they are touched.
		Array<Body> bodiesStar = cl.getStarsToRemove();
		for (int i = 0; i < bodiesStar.size; i++) {
			b = bodiesStar.get(i);
			stars.removeValue((Star) b.getUserData(), true);
			world.destroyBody(b);
			runner.collectStar();
		}
		bodiesStar.clear();
		
		
		Array<Body> magnetStars = cl.getStarsToMagnetize();
		for (int i = 0; i < magnetStars.size; i++) {
			b = magnetStars.get(i);
			Star c = (Star) b.getUserData();
			if(runner.isMagnet()) c.setMagnetized(true);
		}
		magnetStars.clear();
		
			
		Array<Body> bodiesKey = cl.getKeysToRemove();
		for (int i = 0; i < bodiesKey.size; i++) {
			b = bodiesKey.get(i);
			runner.setKeyColor(((Key) b.getUserData()).getColor());
			// The key's category bit decides which coloured tiles setTileKey changes.
			setTileKey(((Key) b.getUserData()).getColor());
			keys.removeValue((Key) b.getUserData(), true);
			world.destroyBody(b);
			AssetLoader.playSound(AssetLoader.powerup);
		}
		bodiesKey.clear();
			
		Array<Body> bodiesSpeed = cl.getSpeedToRemove();
		for (int i = 0; i < bodiesSpeed.size; i++) {
			b = bodiesSpeed.get(i);
			powerUps.removeValue((SpeedBoot) b.getUserData(), true);
			world.destroyBody(b);
			// A speed boot calls setSpeed with 5 and 2; the target speed it sets is what the
			// impulse in updateWorld drives toward.
			runner.setSpeed(5f, 2f);
			AssetLoader.playSound(AssetLoader.powerup);
		}
		bodiesSpeed.clear();
		
		Array<Body> bodiesFlySkill= cl.getFlySkillToRemove();
		for (int i = 0; i < bodiesFlySkill.size; i++) {
			b = bodiesFlySkill.get(i);
			flySkills.removeValue((FlySkill) b.getUserData(), true);
			world.destroyBody(b);
			runner.setFly();
			AssetLoader.playSound(AssetLoader.powerup);

		}
		bodiesFlySkill.clear();
		
		Array<Body> bodiesImmortal= cl.getImmortalToRemove();
		for (int i = 0; i < bodiesImmortal.size; i++) {
			b = bodiesImmortal.get(i);
			immortalSkills.removeValue((ImmortalSkill) b.getUserData(), true);
			world.destroyBody(b);
			runner.setImmortal();
			AssetLoader.playSound(AssetLoader.powerup);

		}
		bodiesImmortal.clear();
		
		Array<Body> bodiesMagnetSkill= cl.getMagnetsToRemove();
		for (int i = 0; i < bodiesMagnetSkill.size; i++) {
			b = bodiesMagnetSkill.get(i);
			magnets.removeValue((Magnet) b.getUserData(), true);
			world.destroyBody(b);
			runner.setMagnet();
			AssetLoader.playSound(AssetLoader.powerup);

		}
		bodiesMagnetSkill.clear();
		
		Array<Body> bodiesBrokenGrass= cl.getBrokenGrassToRemove();
		for (int i = 0; i < bodiesBrokenGrass.size; i++) {
			b = bodiesBrokenGrass.get(i);
			// Broken grass is kinematic, so this 5 m/s downward velocity lasts and the block keeps
			// falling.
			b.setLinearVelocity(0, -5);
		}
		bodiesBrokenGrass.clear();
	}
	
	/**
	 * Spiders, bouncers and broken grass get no per-frame update here; only the physics step moves
	 * them.
	 */
	private void updateObjects(float delta){
		runner.update(delta);
		for (int i = 0; i < coins.size; i++) {
			coins.get(i).update(delta);
			// Magnetized coins and stars are moved toward the runner's current position every
			// frame.
			if(coins.get(i).isMagnetized()) coins.get(i).magnetToRunner(runner.getX(),runner.getY());
		}
		for (int i = 0; i < stars.size; i++) {
			stars.get(i).update(delta);
			if(stars.get(i).isMagnetized()) stars.get(i).magnetToRunner(runner.getX(),runner.getY());
		}
		for (int i = 0; i < spikes.size; i++) {
			spikes.get(i).update(delta);			
		}
		for (int i = 0; i < frogs.size; i++) {
			frogs.get(i).update(delta);
		}
		for (int i = 0; i < movingBlocks.size; i++) {
			movingBlocks.get(i).update();
		}
		for (int i = 0; i < bees.size; i++) {
			bees.get(i).update();
		}

	}
	
	/**
	 * Changes only how tiles look: cells whose tile colour matches the key get tile 8, 9 or 10 for
	 * blue, green or red. Any other cell showing 8, 9 or 10 goes back to 5, 6 or 7. The fixtures'
	 * category bits from createTiles stay unchanged.
	 */
	private void setTileKey(short color){
		
		// A colour other than 128, 256 or 64 leaves currentColor empty, and no tile takes a key look.
		int nextTileid = 0;
		String currentColor = "";
		
		if(color == B2DVars.BIT_BLUEBLOCK) {
			nextTileid = 8;
			currentColor = "blue";
		}
		else if(color == B2DVars.BIT_GREENBLOCK) {
			nextTileid = 9;
			currentColor = "green";
		}
		else if(color == B2DVars.BIT_REDBLOCK) {
			nextTileid = 10;
			currentColor = "red";
		}
		
		TiledMapTileLayer layer = (TiledMapTileLayer) tileMap.getLayers().get("blocks");
		
				
		for (int row = 0;row <layer.getHeight();row++){
			
			for (int col = 0; col <layer.getWidth();col++){
				Cell cell = layer.getCell(col, row);
				if (cell != null ) {
					if (cell.getTile() != null){
						String mapColor = "";
						try{
							mapColor = cell.getTile().getProperties().get("color").toString();
						}catch(Exception e){
						}
						// Picking a green key turns every cell whose tile colour is "green" into
						// tile 9, while cells showing tile 8 or 10 go back to 5 or 7.
						if(nextTileid != 0 && mapColor.equals(currentColor)){
							cell.setTile(tileMap.getTileSets().getTile(nextTileid));
						}else if(cell.getTile().getId() == 8){
							cell.setTile(tileMap.getTileSets().getTile(5));
						}else if(cell.getTile().getId() == 9){
							cell.setTile(tileMap.getTileSets().getTile(6));
						}else if(cell.getTile().getId() == 10){
							cell.setTile(tileMap.getTileSets().getTile(7));
						}

					}

				}
			}
		}
		
	}
	
	/**
	 * Tutorial screen, drawn each frame while paused: it loads the level's tutorial image, draws
	 * it with a play button, and unpauses once a touch on the button is released.
	 */
	private void preGame(){
		try {
			Vector3 vec = new Vector3();
			// A missing tutorial image throws here, and the catch below unpauses at once.
			Texture texture = new Texture(Gdx.files.internal("data/tutorial/w" + map + "l" + level + ".png"));
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		    Gdx.gl.glClearColor(38/255f, 100  /255f, 241/255f, 1); //colorBG
		    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		    sb.disableBlending();
			sb.begin();
			sb.draw(texture,106,80);
			sb.enableBlending();
			
			SimpleButton playButton = new SimpleButton(566,10,136,54,AssetLoader.playbutton,AssetLoader.playbutton);
			playButton.setText("");
			playButton.draw(sb);
			
			sb.draw(AssetLoader.gameName, 6, 416, 234, 38);

			sb.end();
			
			// The stored touch point is in screen coordinates; unproject maps it into the camera
			// space the button was drawn in.
			vec.set(InputReader.x, InputReader.y, 0);
			cam.unproject(vec);
			
			// The press must be inside the button and already released; a held touch does not
			// start the level.
			if(playButton.isClicked((int)vec.x,(int)vec.y))
				if(InputReader.isTouchUp){
				TitanRunGame.paused = false;
			}
			
			// The texture is loaded anew each frame, so it is disposed each frame as well.
			texture.dispose();
		} catch (Exception e) {
			//tutorial not found, let the player start
			TitanRunGame.paused = false;
		}
	}

	
	/**
	 * Draw order sets layering: background, then the level sign, tile map, objects and runner,
	 * then the HUD with its own camera.
	 */
	public void renderWorld() {
		
		//clear screen
		Gdx.gl.glClearColor(204/255f, 237/255f, 1, 1); //colorBG
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Drawn before the world projection is set, so the background uses whatever projection sb
		// already has.
		bg.render(sb);
		
		// draw stuff
		sb.setProjectionMatrix(cam.combined);
		
		sb.begin();
		
		// The sign is drawn before the tile map, so tiles cover it.
		renderSign();

		sb.end();
		
		// draw tile map
		tileRenderer.setView(cam);
		tileRenderer.render();
		
		// World objects are drawn at their body position in pixels, minus about half the sprite
		// size, so the sprite is centred on the body.
		sb.begin();
		
		
		for (int i = 0; i < coins.size; i++) {
			// A collected coin that is not yet removed is drawn at 28 px instead of 34, without
			// moving its corner.
			if (coins.get(i).isCollected())
				sb.draw(AssetLoader.coin3,coins.get(i).getX() * B2DVars.PPM - 19,coins.get(i).getY() * B2DVars.PPM - 19, 28,28);             
			else
			sb.draw(AssetLoader.coin3,coins.get(i).getX() * B2DVars.PPM - 19,coins.get(i).getY() * B2DVars.PPM - 19, 34,34);
		}
		for (int i = 0; i < stars.size; i++) {
			sb.draw(AssetLoader.newstar,stars.get(i).getX() * B2DVars.PPM - 20,stars.get(i).getY() * B2DVars.PPM - 20);
		}
		for (int i = 0; i < powerUps.size; i++) {
			sb.draw(AssetLoader.speedBootAnimation.getKeyFrame(runner.getStateTime()),powerUps.get(i).getX() * B2DVars.PPM - 22,powerUps.get(i).getY() * B2DVars.PPM - 18);
		}
		for (int i = 0; i < flySkills.size; i++) {
			sb.draw(AssetLoader.flyAnimation.getKeyFrame(runner.getStateTime()),flySkills.get(i).getX() * B2DVars.PPM - 22,flySkills.get(i).getY() * B2DVars.PPM - 18);
		}
		for (int i = 0; i < immortalSkills.size; i++) {
			sb.draw(AssetLoader.immortalAnimation.getKeyFrame(runner.getStateTime()),immortalSkills.get(i).getX() * B2DVars.PPM - 20,immortalSkills.get(i).getY() * B2DVars.PPM - 18);
		}
		for (int i = 0; i < magnets.size; i++) {
			sb.draw(AssetLoader.magnetAnimation.getKeyFrame(runner.getStateTime()),magnets.get(i).getX() * B2DVars.PPM - 20,magnets.get(i).getY() * B2DVars.PPM - 18);
		}
		// Each spike turns by 100 degrees per unit of its own state time, about its 52 px sprite
		// centre.
		for (int i = 0; i < spikes.size; i++) {
			sb.draw(	AssetLoader.spike,
						spikes.get(i).getX() * B2DVars.PPM - 26, spikes.get(i).getY() * B2DVars.PPM - 26,
						26, 26,
						52, 52,
						1, 1,
						spikes.get(i).getStateTime() * 100);             
		}
		for (int i = 0; i < spiders.size; i++) {
			sb.draw(AssetLoader.spiderAnimation.getKeyFrame(runner.getStateTime()),spiders.get(i).getX() * B2DVars.PPM - 49,spiders.get(i).getY() * B2DVars.PPM  - 36);
		}
		for (int i = 0; i < frogs.size; i++) {
			if(frogs.get(i).isJumping()) sb.draw(AssetLoader.frogAnimation.getKeyFrame(runner.getStateTime()),frogs.get(i).getX() * B2DVars.PPM - 28,frogs.get(i).getY() * B2DVars.PPM - 64);
			else sb.draw(AssetLoader.frog1,frogs.get(i).getX() * B2DVars.PPM - 34,frogs.get(i).getY() * B2DVars.PPM - 40);
		}
		for (int i = 0; i < bees.size; i++) {
			sb.draw(AssetLoader.beeAnimation.getKeyFrame(runner.getStateTime()),bees.get(i).getX() * B2DVars.PPM - 24,bees.get(i).getY() * B2DVars.PPM - 25);
		}
		for (int i = 0; i < movingBlocks.size; i++) {
			sb.draw(	AssetLoader.grassground,
					movingBlocks.get(i).getX() * B2DVars.PPM - 60,
					movingBlocks.get(i).getY() * B2DVars.PPM - 15             
			);             
		}
		for (int i = 0; i < brokenGrasses.size; i++) {
			sb.draw(	AssetLoader.brokenGrass,
					brokenGrasses.get(i).getX() * B2DVars.PPM - 20,
					brokenGrasses.get(i).getY() * B2DVars.PPM - 20             
			);             
		}
		for (int i = 0; i < keys.size; i++) {
			TextureRegion keytex;
			if(keys.get(i).getColor() == B2DVars.BIT_BLUEBLOCK) 
				keytex = AssetLoader.keyblue;
			else if(keys.get(i).getColor() == B2DVars.BIT_GREENBLOCK) 
				keytex = AssetLoader.keygreen;
			else
				keytex = AssetLoader.keyred;

			
			// Keys are drawn at half size and spin by 300 degrees per unit of the runner's state
			// time.
			sb.draw(	keytex,
					keys.get(i).getX() * B2DVars.PPM - 40,
					keys.get(i).getY() * B2DVars.PPM - 40,
					40, 42,    // origin at the center
					80, 84,    // width, height
					0.5f, 0.5f,
					300 * runner.getStateTime());             
		}
		
		for (int i = 0; i < bouncers.size; i++) {
			
			sb.draw(	AssetLoader.bouncer,
					bouncers.get(i).getX() * B2DVars.PPM - 28,
					bouncers.get(i).getY() * B2DVars.PPM - 12             
			);             
		}
		
		// A dead runner is drawn at double size, spinning with its state time; otherwise the run
		// animation plays on the ground and a still frame is shown in the air.
		if(!runner.getAlive()){

		sb.draw(	AssetLoader.runner2,
				runner.getX() * B2DVars.PPM - 25,
				runner.getY() * B2DVars.PPM - 40,
				51, 81,
				100, 160,    // width, height
				0.5f, 0.5f,
				runner.getStateTime() * 300);
		}		

		else if (cl.isPlayerOnGround()) {
			sb.draw(runnerAnimation.getKeyFrame(runner.getStateTime()),
					runner.getX() * B2DVars.PPM - 26,
					runner.getY() * B2DVars.PPM - 40);
		} else {
			sb.draw(AssetLoader.runner2, runner.getX() * B2DVars.PPM - 33, runner.getY()
					* B2DVars.PPM - 32);

		}

		sb.end();
		
		// draw HUD
		sb.setProjectionMatrix(hudcam.combined);
				
		// Drawn with hudcam, so the HUD stays fixed on screen while the world camera moves.
		hud.render(sb);
				
		// draw box2d
		if(debug)
			b2dr.render(world, b2dCam.combined);			
	
	}
	
	/**
	 * Draws the level label, for example "W-2 L-3" for map 2 and level 3, and a second sign with
	 * the map's message when it has one.
	 */
	public void renderSign(){
		sb.draw(AssetLoader.levelSignTube, 214, 0, 12, 240);
		sb.draw(AssetLoader.levelSign, 160, 200);
		sb.draw(AssetLoader.level2Sign,164,160);
		
		// bfont is shared, so its scale is set before each text draw rather than assumed.
		AssetLoader.bfont.getData().setScale(0.45f);
		AssetLoader.bfont.draw(sb, "W-" + map + " L-" + level, 174, 185);
		
		if(signMessage != null){
			sb.draw(AssetLoader.levelSignTube, 360, 0, 12, 240);
			sb.draw(AssetLoader.levelSignTube, 400, 0, 12, 240);
			sb.draw(AssetLoader.levelSignGreen,308,210);
			AssetLoader.bfont.getData().setScale(0.6f);
			AssetLoader.bfont.draw(sb, signMessage, 315, 248);
		}

	}
	
	/**
	 * Frees the physics world, the loaded map, its renderer and the debug renderer.
	 */
	@Override
	public void dispose() {
		world.dispose();
		tileMap.dispose();
		tileRenderer.dispose();
		b2dr.dispose();
	}
	
	
	
}
