package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

public class Key {



    /**
     * color is the category bit of the blocks this key makes solid: 128 blue, 256 green, 64 red.
     */
    public Key(Body body, float x, float y, short color) {
        this.body = body;
        this.color = color;

    }

    public float getX() {
        return body.getPosition().x;
    }

    public float getY() {
        return body.getPosition().y;
    }

    public short getColor() {
        return color;
    }


    private short color;

    private Body body;
}
