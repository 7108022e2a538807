/*
 * Handles the Box2D contacts of a level. Each begin and end is checked once with each fixture as
 * the own side, so every rule only looks at fa's user data. Foot and kill contacts are counted.
 * Touched pickups, and coins and stars inside the magnet, are queued in the arrays behind the
 * getters. Frog hops and spider turns are changed directly on their bodies.
 */
package com.ixnovik.handlers;

import com.ixnovik.GameObjects.Frog;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

/**
 * Reads contacts through the fixtures' user data that Play sets. Bodies are only queued here; Play
 * takes them after the world step, because Box2D forbids destroying bodies inside a callback.
 */
public class MyContactListener implements ContactListener {

	/**
	 * A counter rather than a flag: with the foot across two tiles it reads 2, leaving one drops
	 * it to 1, and the runner still counts as on the ground.
	 */
	private int footContacts;
	/**
	 * Only runner-to-killer contacts are counted; begin and end both use isKiller, so every
	 * increment has a matching decrement.
	 */
	private int killContacts;

	/**
	 * Nothing here empties these arrays, so a body stays queued until the reader removes it.
	 */
	private Array<Body> coinsToRemove = new Array<Body>();
	private Array<Body> coinsToMagnetize = new Array<Body>();
	private Array<Body> starsToRemove = new Array<Body>();
	private Array<Body> starsToMagnetize = new Array<Body>();
	private Array<Body> keysToRemove = new Array<Body>();
	private Array<Body> speedToRemove = new Array<Body>();
	private Array<Body> flySkillToRemove = new Array<Body>();
	private Array<Body> immortalToRemove = new Array<Body>();
	private Array<Body> magnetsToRemove = new Array<Body>();
	private Array<Body> brokenGrassToRemove = new Array<Body>();

	@Override
	public void beginContact(Contact contact) {
		// Box2D gives the two fixtures in no fixed order, so both orders are tried; for a foot
		// against a tile, only the call with the foot as fa matches a rule.
		begin(contact.getFixtureA(), contact.getFixtureB());
		begin(contact.getFixtureB(), contact.getFixtureA());
	}

	@Override
	public void endContact(Contact contact) {
		end(contact.getFixtureA(), contact.getFixtureB());
		end(contact.getFixtureB(), contact.getFixtureA());
	}

	private void begin(Fixture fa, Fixture fb) {
		Object a = fa.getUserData();
		Object b = fb.getUserData();
		// The other fixture's body is the one that may be queued.
		Body body = fb.getBody();

		// Any fixture under the foot counts, even one with null user data; broken grass is also
		// queued to fall.
		if ("foot".equals(a)) {
			footContacts++;
			if ("brokenGrass".equals(b)) queue(brokenGrassToRemove, body);
		} else if ("runner".equals(a)) {
			// The else-if chain applies only the first matching rule, so a body whose user data is
			// a killer is never queued as a pickup.
			if (isKiller(b)) killContacts++;
			else if ("coin".equals(b)) queue(coinsToRemove, body);
			else if ("star".equals(b)) queue(starsToRemove, body);
			else if ("key".equals(b)) queue(keysToRemove, body);
			else if ("speedboot".equals(b)) queue(speedToRemove, body);
			else if ("flySkill".equals(b)) queue(flySkillToRemove, body);
			else if ("immortalSkill".equals(b)) queue(immortalToRemove, body);
			else if ("magnetSkill".equals(b)) queue(magnetsToRemove, body);
		} else if ("magnet".equals(a)) {
			// The magnet only queues coins and stars; it never changes a counter.
			if ("coin".equals(b)) queue(coinsToMagnetize, body);
			else if ("star".equals(b)) queue(starsToMagnetize, body);
		} else if ("frog".equals(a)) {
			// A hop lasts until the frog lands on ground again.
			if (fb.getFilterData().categoryBits == B2DVars.BIT_GRASS)
				((Frog) fa.getBody().getUserData()).setJumping(false);
		} else if ("spiderleft".equals(a) || "spiderright".equals(a)) {
			// A side sensor that meets a wall turns the spider round.
			Body spider = fa.getBody();
			// The left sensor touching a wall sends the spider right at 1.3, and the right sensor
			// sends it left at -1.3; the vertical velocity is kept.
			float speed = "spiderleft".equals(a) ? 1.3f : -1.3f;
			spider.setLinearVelocity(speed, spider.getLinearVelocity().y);
		}
	}

	private void end(Fixture fa, Fixture fb) {
		Object a = fa.getUserData();
		// End only lowers the counters, so a pickup the runner leaves stays in its queue.
		if ("foot".equals(a)) footContacts--;
		else if ("runner".equals(a) && isKiller(fb.getUserData())) killContacts--;
	}

	private boolean isKiller(Object data) {
		return "spike".equals(data) || "spider".equals(data) || "frog".equals(data)
				|| "bee".equals(data);
	}

	private void queue(Array<Body> bodies, Body body) {
		// Identity comparison over the whole array, so a body that begins contact twice (for
		// example on a second step or through a second fixture) is listed only once.
		if (!bodies.contains(body, true)) bodies.add(body);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	public boolean isPlayerOnGround() {
		return footContacts > 0;
	}

	public boolean isPlayerDead() {
		return killContacts > 0;
	}

	public Array<Body> getCoinsToRemove() {
		return coinsToRemove;
	}

	public Array<Body> getCoinsToMagnetize() {
		return coinsToMagnetize;
	}

	public Array<Body> getStarsToRemove() {
		return starsToRemove;
	}

	public Array<Body> getStarsToMagnetize() {
		return starsToMagnetize;
	}

	public Array<Body> getKeysToRemove() {
		return keysToRemove;
	}

	public Array<Body> getSpeedToRemove() {
		return speedToRemove;
	}

	public Array<Body> getFlySkillToRemove() {
		return flySkillToRemove;
	}

	public Array<Body> getImmortalToRemove() {
		return immortalToRemove;
	}

	public Array<Body> getMagnetsToRemove() {
		return magnetsToRemove;
	}

	public Array<Body> getBrokenGrassToRemove() {
		return brokenGrassToRemove;
	}
}
