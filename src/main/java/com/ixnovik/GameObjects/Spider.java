/*
 * Wraps a physics body and exposes its position and the body itself; it has no behaviour of its
 * own.
 */
package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Spider {



    public Spider(Body body) {

        this.body = body;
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


}
