package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A power-up that is picked up like the speed boot; Play gives the runner its skill.
 */
public class Magnet extends SpeedBoot {

    public Magnet(Body body, float x, float y) {
        super(body, x, y);
    }
}
