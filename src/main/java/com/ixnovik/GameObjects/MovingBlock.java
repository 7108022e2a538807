/*
 * Drives a body back and forth along one axis at speed 1, reversing once the body passes distance
 * on either side of its start point. The body's position is multiplied by PPM before it is
 * compared, so initX, initY and distance are on that scaled measure while the body moves in
 * physics units. On the vertical axis, movingRight stands for upward travel.
 */
package com.ixnovik.GameObjects;

import com.ixnovik.handlers.B2DVars;
import com.badlogic.gdx.physics.box2d.Body;

public class MovingBlock {



    public MovingBlock(Body body, float x, float y, int distance, boolean horizontal) {
        this.body = body;
        this.initX = x;
        this.initY = y;
        this.distance = distance;

        this.horizontal = horizontal;

        // The body starts moving in the positive direction, matching movingRight's initial true.
        if (horizontal) body.setLinearVelocity(1,0);
        else body.setLinearVelocity(0,1);

    }

    public void update() {

        if (horizontal) {
            if (movingRight) {
                // The block turns only after the bound is reached or passed, so it can go slightly
                // past the bound. For example, with initX at 100 and distance at 50, it reverses
                // at 150 and again at 50.
                if (this.body.getPosition().x*B2DVars.PPM >= this.initX + distance) {
                    movingRight = false;
                    this.body.setLinearVelocity(-1,0);
                }
            }
            else {
                if (this.body.getPosition().x*B2DVars.PPM <= this.initX - distance) {
                    movingRight = true;
                    this.body.setLinearVelocity(1,0);
                }
            }

        }
        else {
            if (movingRight) {
                if (this.body.getPosition().y*B2DVars.PPM >= this.initY + distance) {
                    movingRight = false;
                    this.body.setLinearVelocity(0,-1);
                }
            }
            else {
                if (this.body.getPosition().y*B2DVars.PPM <= this.initY - distance) {
                    movingRight = true;
                    this.body.setLinearVelocity(0,1);
                }
            }

        }
    }



    public float getX() {
        return body.getPosition().x;
    }


    public float getY() {
        return body.getPosition().y;
    }


    public Body getBody() {
        return body;
    }


    private Body body;
    private float initX;
    private float initY;
    private int distance;

    private boolean horizontal;

    private boolean movingRight = true;

}
