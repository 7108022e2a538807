package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Spider {



    /**
     * Holds only a body. Position is read from it on every call.
     */
    public Spider(Body body) {

        spikeBody = body;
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



    private Body spikeBody;


}
