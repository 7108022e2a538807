/*
 * Makes a body hop on a fixed three-second timer, applying an upward push of 427 together with a
 * sideways push of jumpForce. The sign of the sideways push flips after every totalJumps hops, so
 * the body travels back and forth. jumping is raised on each hop and is cleared only through
 * setJumping.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Frog {



    public Frog(Body body, float jumpForce, int jumps) {
        this.totalJumps = jumps;
        this.jumpForce = jumpForce;
        this.body = body;
        jumpTime = 3;
    }

    public void update(float delta) {

        jumpTime -= delta;
        if (jumpTime <=0) {
            // The timer is reset to 3 rather than having 3 added, so any time that overshot below
            // zero is dropped.
            jumpTime = 3;
            this.jumping = true;

            if (movingRight) {
                // While movingRight is set, the sideways force points toward negative x. For
                // example, with totalJumps at 2 there are two hops this way and then two the other
                // way.
                this.body.applyForceToCenter(-jumpForce, 427f, true);
                this.jumps++;
                if (this.jumps>= totalJumps) {
                    this.movingRight = false;
                    this.jumps = 0;
                }
            }
            else {
                this.body.applyForceToCenter(jumpForce, 427f, true);
                this.jumps++;
                if (this.jumps>= totalJumps) {
                    this.movingRight = true;
                    this.jumps = 0;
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

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(boolean value) {
        this.jumping = value;
    }


    private float jumpForce;
    private Body body;
    private float jumpTime;

    private boolean jumping;

    private boolean movingRight = true;
    private int jumps;
    private int totalJumps;

}
