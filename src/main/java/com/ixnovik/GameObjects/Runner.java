/*
 * Holds the player's state and power-ups around a physics body. Time is kept as stateTime, which
 * update advances, and each power-up stores the stateTime at which it ends. The time getters
 * return the seconds remaining, which go negative once a power-up has expired. onClick turns taps
 * into jumps or flight pushes, and setPlayerOnGround rearms jumping on landing. update must run
 * every frame for the timers and the speed decay to progress.
 */
package com.ixnovik.GameObjects;

import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;

public class Runner {



    public Runner(Body body) {
        this.runnerBody = body;
        this.speed = 1.7f;
        keyColorBit =0;


    }

    public void update(float delta) {
        stateTime += delta;

        // After the boost ends, speed falls by 0.1 per update until it is no longer above 1.7. For
        // example, a speed of 2.5 takes about 8 updates to settle.
        if (speedTime<=stateTime && speed>1.7f) {
            speed -= 0.1f;
        }
        if (immortalTime<=stateTime) {
            immortalTime -= 0.1f;
        }
        if (magnetTime<=stateTime) {
            magnetTime -= 0.1f;
        }
        // canFly is true only while flight is active, so gravity and velocity are restored once
        // when flight ends rather than on every frame.
        if (flyTime<=stateTime && canFly) {

            runnerBody.setGravityScale(1.0f);
            runnerBody.setLinearVelocity(0.0f, 0.0f);
            canFly = false;

        }
        else if (flyTime>stateTime) {
            canFly = true;

        }
    }



    public float getStateTime() {
        return stateTime;
    }


    // Métodos de controle

    public void onClick() {
        // Taps that come less than 0.05 seconds apart are ignored.
        if (clickTime+0.05f <= stateTime) {
            clickTime = stateTime;

            // In flight, each tap zeroes the velocity and lowers gravity to 0.4 before a push of
            // 160, giving repeated short lifts with no jump limit.
            if (flyTime>=stateTime) {
                runnerBody.setLinearVelocity(0.0f, 0.0f);
                runnerBody.setGravityScale(0.4f);
                runnerBody.applyForceToCenter(0.0f, 160.0f, true);
                AssetLoader.playSound(AssetLoader.jump);
            }
            else if (currentJumps < 1) {

                currentJumps++;

                // Velocity is zeroed first so the jump's height does not depend on how fast the
                // body was falling.
                runnerBody.setLinearVelocity(0.0f, 0.0f);
                runnerBody.applyForceToCenter(0.0f, 420.0f, true);
                AssetLoader.playSound(AssetLoader.jump);
            }
            else if (canDoubleJump) {
                currentJumps++;
                canDoubleJump = false;


                runnerBody.setLinearVelocity(0.0f, 0.0f);
                runnerBody.applyForceToCenter(0.0f, 320.0f, true);
                AssetLoader.playSound(AssetLoader.jump);
            }
        }

    }

    // Adds the key's bit to the collision masks of the runner's fixtures
    private void changeKeyColor(short keyBit) {
        // Expects fixtures at index 1 and 0. Index 1 collides only with grass plus the key, and
        // index 0 keeps the player mask plus the key. Each call replaces the previous key's bit
        // instead of adding to it.
        Filter filter = runnerBody.getFixtureList().get(1).getFilterData();
        filter.maskBits = (short) (B2DVars.BIT_GRASS | keyBit);
        runnerBody.getFixtureList().get(1).setFilterData(filter);

        Filter filterBody = runnerBody.getFixtureList().get(0).getFilterData();
        filterBody.maskBits = (short) (B2DVars.MASK_PLAYER | keyBit);
        runnerBody.getFixtureList().get(0).setFilterData(filterBody);
    }

    public void setSpeed(float value, float time) {
        speed = value;
        speedTime = stateTime + time;
    }

    public float getSpeed() {
        return speed;
    }

    public void setFly() {

        flyTime = stateTime + 10.0f;
    }

    //Métodos lógica do jogo

    public void setPlayerOnGround(boolean value) {
        // Jumps are rearmed only on the change from airborne to grounded; repeated true reports
        // change nothing.
        if (value && !playerOnGround) {
            currentJumps = 0;
            canDoubleJump = true;
        }
        playerOnGround = value;
    }

    public void setCanDoubleJump(boolean value) {
        canDoubleJump = value;

    }

    public boolean getPlayerOnGround() {
        return playerOnGround;
    }

    public boolean getCanDoubleJump() {
        return canDoubleJump;
    }

    public void collectCoin() {
        collectedCoins++;
        AssetLoader.playSound(AssetLoader.coin, 0.1f);
    }

    public void collectStar() {
        collectedStars++;
        AssetLoader.playSound(AssetLoader.star, 0.4f);
    }

    public float getX() {
        return runnerBody.getPosition().x;
    }


    public float getY() {
        return runnerBody.getPosition().y;
    }


    public Body getBody() {
        return runnerBody;
    }


    public int getCollectedCoins() {
        return collectedCoins;
    }

    public int getCollectedStars() {
        return collectedStars;
    }


    public void setAlive(boolean value) {
        this.isAlive = value;
    }

    public boolean getAlive() {
        return isAlive;
    }

    public void Kill(boolean falled) {
        // A fall kills the runner even while immortal; any other hit kills only once immortalTime
        // has passed.
        if (immortalTime < stateTime || falled) {
            isAlive = false;
        }
    }

    public boolean isImmortal() {
        return immortalTime>stateTime;
    }

    public void setImmortal() {
        immortalTime = stateTime + 10f;
    }

    public boolean isMagnet() {
        return magnetTime>stateTime;
    }

    public void setMagnet() {

        magnetTime = stateTime + 20.0f;
    }


    public float getSpeedTime() {
        return speedTime - stateTime;
    }
    public float getImmortalTime() {
        return immortalTime - stateTime;
    }
    public float getMagnetTime() {
        return magnetTime - stateTime;
    }
    public float getFlyTime() {
        return flyTime - stateTime;
    }

    public void setKeyColor(short keyColor) {
        this.keyColorBit = keyColor;
        changeKeyColor(keyColor);
    }

    public short getKeyColor() {
        return this.keyColorBit;
    }

    // Variables

    private float speed;
    private float speedTime;

    private float stateTime = 0;
    private float clickTime;

    private int collectedCoins = 0;
    private int collectedStars = 0;
    private int currentJumps = 0;

    private boolean playerOnGround = false;
    private boolean canDoubleJump = true;
    private boolean canFly = false;

    private boolean isAlive = true;

    private float immortalTime = 0;
    private float flyTime=0;
    private float magnetTime=0;

    private short keyColorBit;

    private Body runnerBody;


}
