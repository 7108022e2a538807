/*
 * Tests MyContactListener on a small world, one 1/60 s step at a time. The runner gets a body box,
 * a foot sensor below it and a magnet circle, and other bodies are mostly small static sensor
 * boxes. Contacts start and end only by moving the runner with setTransform, because gravity is
 * zero.
 */
package com.ixnovik.handlers;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.ixnovik.GameObjects.Frog;

import org.junit.Before;
import org.junit.Test;

/** The contact rules, on bodies and filters made as Play makes them. */
public class MyContactListenerTest {

	static {
		// The native Box2D library is loaded in the static block, which runs before any World
		// field is made.
		Box2D.init();
	}

	private World world = new World(new Vector2(0, 0), true);
	private MyContactListener cl = new MyContactListener();
	private Body runner;

	@Before
	public void makeRunner() {
		world.setContactListener(cl);
		runner = body(BodyType.DynamicBody, 0, 0);
		// The runner is category 2 with mask 52 = 32 | 16 | 4; the foot only meets category 4, and
		// the magnet, category 8, only meets category 16.
		fixture(runner, box(0.2f, 0.38f, 0), "runner", 2, 52, false);
		fixture(runner, box(0.18f, 0.04f, -0.4f), "foot", 2, 4, true);
		CircleShape magnet = new CircleShape();
		magnet.setRadius(1.6f);
		fixture(runner, magnet, "magnet", 8, 16, true);
	}

	private Body body(BodyType type, float x, float y) {
		BodyDef bdef = new BodyDef();
		bdef.type = type;
		bdef.position.set(x, y);
		return world.createBody(bdef);
	}

	private static PolygonShape box(float hx, float hy, float y) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(hx, hy, new Vector2(0, y), 0);
		return shape;
	}

	private static void fixture(Body body, Shape shape, String data, int category, int mask, boolean sensor) {
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = sensor;
		// Box2D reports a contact only when each fixture's category shares a bit with the other
		// fixture's mask.
		fdef.filter.categoryBits = (short) category;
		fdef.filter.maskBits = (short) mask;
		body.createFixture(fdef).setUserData(data);
	}

	private Body thing(float x, float y, String data, int category, int mask) {
		Body body = body(BodyType.StaticBody, x, y);
		// Sensors, so contacts are reported but nothing is pushed out of place.
		fixture(body, box(0.1f, 0.1f, 0), data, category, mask, true);
		return body;
	}

	private void step() {
		// Contacts are only found and reported during a step.
		world.step(1 / 60f, 2, 2);
	}

	private void moveRunner(float x, float y) {
		runner.setTransform(x, y, 0);
		step();
	}

	@Test
	public void footOnGroundUntilItLeaves() {
		// The ground overlaps the foot (-0.44 to -0.36) and also the runner box's bottom; its null
		// user data is no killer, so the runner is not dead.
		thing(0, -0.45f, null, 4, -1);
		step();
		assertTrue(cl.isPlayerOnGround());
		assertFalse("the foot is not the runner", cl.isPlayerDead());
		// At y = 1 the foot leaves the ground, and end brings the counter back to 0.
		moveRunner(0, 1);
		assertFalse(cl.isPlayerOnGround());
	}

	@Test
	public void enemiesKillOnlyWhileTheyTouchTheRunner() {
		for (String enemy : new String[] { "spike", "spider", "frog", "bee" }) {
			// Each enemy is category 32 with mask 2, placed at x = 10 so that it only touches the
			// runner once the runner is moved there.
			Body body = thing(10, 0, enemy, 32, 2);
			moveRunner(10, 0);
			assertTrue(enemy, cl.isPlayerDead());
			moveRunner(0, 0);
			assertFalse(enemy, cl.isPlayerDead());
			world.destroyBody(body);
		}
		// A moving block touches the runner at the origin, but it is not in the killer list.
		thing(0, 0.1f, "movingBlock", 4, -1);
		step();
		assertFalse(cl.isPlayerDead());
	}

	@Test
	public void pickupsAreQueuedOnceForTheRunnerAndCoinsAndStarsForTheMagnet() {
		// Coins and stars have mask 10 = 8 | 2, so both the runner and the magnet meet them; the
		// key's mask 2 leaves the magnet out.
		Body coin = thing(0, 0, "coin", 16, 10);
		Body star = thing(0, 0.2f, "star", 16, 10);
		// At 1.2 units these lie inside the magnet's 1.6 radius but outside the runner box of 0.2
		// by 0.38 half-size.
		Body farCoin = thing(1.2f, 0, "coin", 16, 10);
		Body farStar = thing(-1.2f, 0, "star", 16, 10);
		Body farKey = thing(0, 1.2f, "key", 16, 2);
		String[] skills = { "key", "speedboot", "flySkill", "immortalSkill", "magnetSkill" };
		Body[] bodies = new Body[skills.length];
		for (int i = 0; i < skills.length; i++) bodies[i] = thing(0, -0.2f, skills[i], 16, 2);
		step();
		// Moving away and back gives every pickup a second begin; the queue's duplicate check
		// keeps one entry each.
		moveRunner(5, 5);
		moveRunner(0, 0);

		assertQueued(cl.getCoinsToRemove(), coin);
		assertQueued(cl.getStarsToRemove(), star);
		assertQueued(cl.getCoinsToMagnetize(), coin, farCoin);
		assertQueued(cl.getStarsToMagnetize(), star, farStar);
		assertQueued(cl.getKeysToRemove(), bodies[0]);
		assertQueued(cl.getSpeedToRemove(), bodies[1]);
		assertQueued(cl.getFlySkillToRemove(), bodies[2]);
		assertQueued(cl.getImmortalToRemove(), bodies[3]);
		assertQueued(cl.getMagnetsToRemove(), bodies[4]);
		assertFalse("keys are not for the magnet", cl.getKeysToRemove().contains(farKey, true));
	}

	private static void assertQueued(Array<Body> queue, Body... bodies) {
		// The size check also fails if anything extra was queued.
		assertEquals(bodies.length, queue.size);
		for (Body body : bodies) assertTrue(queue.contains(body, true));
	}

	@Test
	public void brokenGrassUnderTheFootIsQueuedToFall() {
		// The grass is a solid, non-sensor box from -0.8 to -0.4 that overlaps the foot sensor.
		Body grass = body(BodyType.KinematicBody, 0, -0.6f);
		fixture(grass, box(0.2f, 0.2f, 0), "brokenGrass", 4, -1, false);
		step();
		assertQueued(cl.getBrokenGrassToRemove(), grass);
	}

	@Test
	public void aFrogsJumpEndsWhenItLandsOnGround() {
		Body frogBody = body(BodyType.DynamicBody, 10, 0);
		// The frog has mask 6 = 4 | 2, so it meets both the runner and the ground box.
		fixture(frogBody, box(0.28f, 0.26f, 0), "frog", 32, 6, false);
		Frog frog = new Frog(frogBody, 145, 1);
		frogBody.setUserData(frog);
		frog.setJumping(true);
		thing(10.3f, 0, "runner", 2, 52);
		step();
		// The runner touches the frog but does not end its hop; only the ground box placed under
		// it does.
		assertTrue("the runner is no ground", frog.isJumping());
		thing(10, -0.3f, null, 4, -1);
		step();
		assertFalse(frog.isJumping());
	}

	@Test
	public void aSpiderTurnsWhenASideSensorMeetsAWall() {
		Body spider = body(BodyType.DynamicBody, 10, 0);
		fixture(spider, box(0.04f, 0.18f, 0), "spiderright", 32, 4, true);
		// Zero gravity keeps this 1.3 rightward speed, so a change of sign can only come from the
		// listener.
		spider.setLinearVelocity(1.3f, 0);
		thing(10.1f, 0, null, 4, -1);
		step();
		assertEquals(-1.3f, spider.getLinearVelocity().x, 0.01f);
	}
}
