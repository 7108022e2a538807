/*
 * Wraps a pickup body with a running time counter that grows by each update's delta, and exposes
 * that time and the body's position.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class SpeedBoot {



    public SpeedBoot(Body body, float x, float y) {
        this.body = body;

    }

    public void update(float delta) {
        stateTime += delta;
    }

    public float getStateTime() {
        return stateTime;
    }

    public float getX() {
        return body.getPosition().x;
    }

    public float getY() {
        return body.getPosition().y;
    }


    private float stateTime = 0;

    private Body body;
}
