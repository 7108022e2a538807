/*
 * Draws a fixed sky background, grass, and three clouds. The clouds drift left by 0.7 per update
 * and wrap to x 713 once they are fully off the left edge. The drawing order puts the grass over
 * the clouds. render begins and ends the batch itself.
 */
package com.ixnovik.GameObjects;

import com.ixnovik.handlers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScrollBg {



    public ScrollBg() {

        this.cloud1X = 120;
        this.cloud2X = 300;
        this.cloud3X = 600;
        this.speed = -0.7f;
    }

    public void update() {
        cloud1X += speed;
        cloud2X += speed;
        cloud3X += speed;

        if (cloud1X + AssetLoader.cloud.getRegionWidth() < 0) cloud1X = 713;
        if (cloud2X + AssetLoader.cloud.getRegionWidth() < 0) cloud2X = 713;
        if (cloud3X + AssetLoader.cloud.getRegionWidth() < 0) cloud3X = 713;

    }

    public void render(SpriteBatch sb) {
        sb.begin();
        sb.draw(AssetLoader.bg, 0,140, 713, 320);

        sb.draw(AssetLoader.cloud, cloud1X, 340);
        // The second and third clouds reuse the same image scaled to 70% and 90%, drawn at
        // different heights. The wrap check in update uses the unscaled width.
        sb.draw(AssetLoader.cloud, cloud2X, 260, AssetLoader.cloud.getRegionWidth()*0.7f, AssetLoader.cloud.getRegionHeight()*0.7f);
        sb.draw(AssetLoader.cloud, cloud3X, 300, AssetLoader.cloud.getRegionWidth()*0.9f, AssetLoader.cloud.getRegionHeight()*0.9f);

        sb.draw(AssetLoader.grass2Big, -60,-1);
        sb.draw(AssetLoader.grass2Big, 140,-1);
        sb.draw(AssetLoader.grass2Big, 340,-1);
        sb.draw(AssetLoader.grass1Big, 550,-4);

        sb.end();
    }




    // Variables

    private float cloud1X;
    private float cloud2X;
    private float cloud3X;
    private float speed;

}
