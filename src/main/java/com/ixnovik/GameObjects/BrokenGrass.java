package com.ixnovik.GameObjects;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Grass that breaks under the runner. It holds only its body, like the bouncer.
 */
public class BrokenGrass extends Bouncer {

    public BrokenGrass(Body body) {
        super(body);
    }
}
