/*
 * Wraps a star's body with an accumulated stateTime and a magnetized flag; while the star is
 * magnetized, callers can step it toward the runner each frame.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Star {



    public Star(Body body, float x, float y) {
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




    /**
     * Moves 0.04 toward the runner on each axis per call. The vertical step drops to zero within
     * 0.04 of the runner's height, while the horizontal step is always taken, so the star can step
     * past the runner horizontally and then come back.
     */
    public void magnetToRunner(float runnerX, float runnerY) {
        float stepX, stepY;
        if (runnerX > body.getPosition().x) stepX = 0.04f;
        else stepX = -0.04f;

        if (runnerY > body.getPosition().y) stepY = 0.04f;
        else stepY = -0.04f;

        if (Math.abs(runnerY - body.getPosition().y) < 0.04f) stepY = 0.00f;

        body.setTransform(body.getPosition().x+stepX, body.getPosition().y+stepY, 0.0f);
    }

    public void setMagnetized(boolean value)
    {
        magnetized = value;
    }
    public boolean isMagnetized()
    {
        return magnetized;
    }


    private float stateTime = 0;
    private boolean magnetized = false;

    private Body body;
}
