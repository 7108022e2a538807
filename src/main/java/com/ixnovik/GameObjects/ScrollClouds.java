/*
 * Draws the same drifting cloud backdrop, but also lays a row of grass blocks along the bottom and
 * draws the clouds last, so they appear over the ground. render begins and ends the batch itself.
 */
package com.ixnovik.GameObjects;

import com.ixnovik.handlers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScrollClouds {



    public ScrollClouds() {

        this.cloud1X = 120;
        this.cloud2X = 300;
        this.cloud3X = 600;
        this.speed = -0.7f;

        runnerX = -100;
    }

    public void update() {
        cloud1X += speed;
        cloud2X += speed;
        cloud3X += speed;
        runnerX += 2f;

        // A cloud wraps only when its right edge, x plus the image width, is below zero, so it
        // leaves the screen fully before reappearing at 713.
        if (cloud1X + AssetLoader.cloud.getRegionWidth() < 0) cloud1X = 713;
        if (cloud2X + AssetLoader.cloud.getRegionWidth() < 0) cloud2X = 713;
        if (cloud3X + AssetLoader.cloud.getRegionWidth() < 0) cloud3X = 713;

        if (runnerX - 100 > 713) runnerX = -100;

    }

    public void render(SpriteBatch sb) {
        sb.begin();
        sb.draw(AssetLoader.bg, 0,140, 713, 320);

        sb.draw(AssetLoader.grass2Big, -60,-1);
        sb.draw(AssetLoader.grass2Big, 140,-1);
        sb.draw(AssetLoader.grass2Big, 340,-1);
        sb.draw(AssetLoader.grass1Big, 550,-4);

        // Eighteen blocks at 40 spacing cover x 0 to 720, just past the 713-wide background.
        for (int i=0; i<18;i++) {
            sb.draw(AssetLoader.grassBlock, i*40,0);
        }

        sb.draw(AssetLoader.cloud, cloud1X, 340);
        sb.draw(AssetLoader.cloud, cloud2X, 260, AssetLoader.cloud.getRegionWidth()*0.7f, AssetLoader.cloud.getRegionHeight()*0.7f);
        sb.draw(AssetLoader.cloud, cloud3X, 300, AssetLoader.cloud.getRegionWidth()*0.9f, AssetLoader.cloud.getRegionHeight()*0.9f);

        sb.end();
    }




    // Variables

    private float cloud1X;
    private float cloud2X;
    private float cloud3X;
    private float speed;

    private float runnerX;

}
