/*
 * Wraps a spike's physics body with a stateTime that adds up each update's delta, and exposes that
 * time together with the body and its position.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Spike {



    public Spike(Body body, float x, float y) {

        spikeBody = body;
    }

    public void update(float delta) {
        stateTime += delta;
    }


    public float getStateTime() {
        return stateTime;
    }

    public float getX() {
        return spikeBody.getPosition().x;
    }


    public float getY() {
        return spikeBody.getPosition().y;
    }


    public Body getBody() {
        return spikeBody;
    }



    private float stateTime = 0;


    private Body spikeBody;
}
