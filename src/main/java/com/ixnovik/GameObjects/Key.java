package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A key, picked up like the speed boot. Its colour is the category bit of the blocks it makes
 * solid: 128 blue, 256 green, 64 red.
 */
public class Key extends SpeedBoot {

    public Key(Body body, float x, float y, short color) {
        super(body, x, y);
        this.color = color;
    }

    public short getColor() {
        return color;
    }


    private short color;
}
