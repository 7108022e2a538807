/*
 * Tracks a coin body through collection. After setCollected, each update lifts the body by 0.05
 * until it is 0.6 above its starting height, and then marks it ready. A coin that was magnetized
 * when collected is ready at once and skips the lift. While it is magnetized, magnetToRunner can
 * be called every frame to step it toward the runner.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Coin {



    public Coin(Body body, float x, float y) {
        this.coinBody = body;
        // startY is the reference for the lift. For example, a coin starting at 2.0 becomes ready
        // once y reaches 2.6, which takes about 12 updates.
        this.startY = body.getPosition().y;

    }

    public void update(float delta) {
        stateTime += delta;

        if (collected && ready==false) {
            coinBody.setTransform(coinBody.getPosition().x, coinBody.getPosition().y + 0.05f, 0.0f);
            if (coinBody.getPosition().y >= startY + 0.6f) ready=true;
        }
    }

    public float getStateTime() {
        return stateTime;
    }

    public float getX() {
        return coinBody.getPosition().x;
    }

    public float getY() {
        return coinBody.getPosition().y;
    }

    public void setCollected() {
        if (magnetized) ready = true;
        collected = true;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isReady() {
        return ready;
    }

    public Body getBody() {
        return coinBody;
    }

    public void magnetToRunner(float runnerX, float runnerY) {
        float stepX, stepY;
        if (runnerX > coinBody.getPosition().x) stepX = 0.04f;
        else stepX = -0.04f;

        if (runnerY > coinBody.getPosition().y) stepY = 0.04f;
        else stepY = -0.04f;

        // The vertical step is zeroed within 0.04 of the runner's height, so the coin does not
        // bounce above and below it. The horizontal step always moves by 0.04.
        if (Math.abs(runnerY - coinBody.getPosition().y) < 0.04f) stepY = 0.00f;

        coinBody.setTransform(coinBody.getPosition().x+stepX, coinBody.getPosition().y+stepY, 0.0f);
    }

    public void setMagnetized(boolean value) {
        magnetized = value;
    }

    public boolean isMagnetized() {
        return magnetized;
    }


    private float stateTime = 0;

    private boolean collected = false;
    private boolean ready = false;
    private boolean magnetized = false;

    private Body coinBody;
    private float startY;
}
