/*
 * Moves a physics body around a circle centred on where the body sat when the Bee was built, by
 * setting its position directly on each update rather than by applying forces.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Bee {



    public Bee(Body body, float x, float y, float ratio) {
        this.body = body;
        this.centerX = body.getPosition().x;
        this.centerY = body.getPosition().y;
        this.ratio = ratio;
    }

    public void update() {

        // The radius is ratio, and the angle grows by 0.05 radians per call, so one full circle
        // takes about 126 updates.
        float x = ratio * (float) Math.cos(this.angle) + centerX;
        float y = ratio * (float) Math.sin(this.angle) + centerY;
        this.body.setTransform(x,y,0);

        angle += 0.05;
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

    // Variables

    private float angle = 0F;
    private float centerX, centerY;
    private float ratio;

    private Body body;


}
