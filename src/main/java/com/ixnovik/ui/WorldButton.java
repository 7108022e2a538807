package com.ixnovik.ui;

import com.ixnovik.handlers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/*
 * WorldButton: button that shows a lock and the number of
 * stars needed while too few stars have been collected.
 */
public class WorldButton extends SimpleButton {

    private int starsNeeded;
    private int totalStars = 0;
    /**
     * Separate from SimpleButton's enabled field, so isClicked does not see this flag.
     */
    private boolean enabled = true;

    public WorldButton(float x, float y, float width, float height,
                       TextureRegion buttonUp, TextureRegion buttonDown) {
        super(x, y, width, height, buttonUp, buttonDown);
    }

    public void draw(SpriteBatch batcher) {
        super.draw(batcher);
        drawScore(batcher);
        // With starsNeeded at its default of 0, the lock never shows.
        if (totalStars < starsNeeded)
            drawDisabled(batcher);
    }

    private void drawScore(SpriteBatch batcher) {
    }

    private void drawDisabled(SpriteBatch batcher) {
        // Draw a lock, the number of stars needed and a star
        batcher.draw(AssetLoader.lockBig, x + 5
                        + AssetLoader.bluedisabled.getRegionWidth() / 2 + 40,
                y + AssetLoader.bluedisabled.getRegionHeight() / 2 + 30
        );

        // Leaves the shared font at scale 1 for later draws.
        AssetLoader.bfont.getData().setScale(1f);
        AssetLoader.bfont.draw(batcher, starsNeeded + "", x + 92, y + 70);

        batcher.draw(AssetLoader.newstar, x + 160, y + 37);

        drawText(batcher);
    }

    /**
     * This empty override also stops super.draw from drawing any label.
     */
    protected void drawText(SpriteBatch batcher) {
        // World buttons draw no text
    }

    public void setStarsNeeded(int stars) {
        this.starsNeeded = stars;
    }

    public void setStarsTotal(int stars) {
        this.totalStars = stars;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public boolean isEnabled() {
        return (this.enabled);
    }

}
