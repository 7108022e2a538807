/*
 * Draws a level-select tile whose look depends on its flags and score. `draw` picks one of five
 * looks: new, perfect, skipped, plain or locked. Most looks then add the label through the
 * overridden `drawText`, and the perfect and plain looks also add a coin count and a row of stars.
 * The setters only store values that the next `draw` call reads.
 */
package com.ixnovik.ui;

import com.ixnovik.handlers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelButton extends SimpleButton {

    /**
     * Stars earned on the level; `drawScore` draws this many star icons, and the value 3 counts
     * toward the perfect look.
     */
    private int stars;
    private int coins;
    private int totalCoins;

    /**
     * Separate from the superclass flag; this one decides whether `draw` shows the locked look.
     */
    private boolean enabled = true;

    private boolean isNew = false;
    private boolean isSkipped = false;

    public LevelButton(float x, float y, float width, float height,
                       TextureRegion buttonUp, TextureRegion buttonDown) {
        super(x, y, width, height, buttonUp, buttonDown);
    }

    /**
     * Checks run in a fixed order, so a new tile shows as new even when it is also perfect. A tile
     * with coins 5 of 5 and 3 stars shows as perfect even if it was skipped. With both coin counts
     * at their default 0 the tile is still not perfect unless `stars` is 3.
     */
    public void draw(SpriteBatch batcher) {
        if (enabled) {
            if (isNew) {
                drawNew(batcher);
            } else if (coins == totalCoins && stars == 3) {
                drawPerfect(batcher);
                drawScore(batcher);
            } else if (isSkipped) {
                drawSkipped(batcher);
            } else {
                // The superclass `draw` calls the `drawText` defined below, so the label uses this
                // class's 0.8 scale and offset.
                super.draw(batcher);
                drawScore(batcher);
            }
        } else {
            drawDisabled(batcher);
        }
    }

    /**
     * Stars sit 8 px above the bottom edge, while the coin icon and the "coins\total" text sit
     * near y + 38 and y + 55.
     */
    private void drawScore(SpriteBatch batcher) {
        float posY = y + 8;
        batcher.draw(AssetLoader.coinIcon, 3 + x, 38 + y,
                AssetLoader.coinIcon.getRegionWidth() / 1.5f,
                AssetLoader.coinIcon.getRegionHeight() / 1.5f
        );
        AssetLoader.bfont.getData().setScale(0.4f);
        AssetLoader.bfont.getData().setScale(0.5f);
        AssetLoader.bfont.draw(batcher, "" + coins + "\\" + totalCoins, x + 10, y
                + 55);

        // Draw stars
        for (int i = 0; i < stars; i++) {
            // Each star is a width/4 square and stars step 32.2 px to the right. With x = 0 the
            // third star starts at 71.4.
            batcher.draw(AssetLoader.starIcon, i * 32.2f + (x + 7),
                    posY, width / 4, width / 4);
        }
    }

    private void drawSkipped(SpriteBatch batcher) {
        batcher.draw(AssetLoader.bluebutton, x, y, width, height);
        batcher.draw(AssetLoader.skipped, x + 2, y + 53);
        drawText(batcher);

    }

    private void drawPerfect(SpriteBatch batcher) {
        batcher.draw(AssetLoader.greenbutton, x, y, width, height);
        batcher.draw(AssetLoader.perfect, x + 2, y + 53);
        drawText(batcher);
    }

    private void drawNew(SpriteBatch batcher) {
        batcher.draw(AssetLoader.bluebutton, x, y, width, height);
        drawText(batcher);
    }

    private void drawDisabled(SpriteBatch batcher) {
        // We draw a different button, and then we draw a lock
        batcher.draw(AssetLoader.bluedisabled, x, y, width, height);

        // Centres the lock on the disabled texture's own region size, not on the button width. The
        // lock is then nudged 5 px right and 5 px down, and the halves use integer division.
        batcher.draw(AssetLoader.lock, x + 5
                        + AssetLoader.bluedisabled.getRegionWidth() / 2
                        - AssetLoader.lock.getRegionWidth() / 2,
                y + AssetLoader.bluedisabled.getRegionHeight() / 2
                        - AssetLoader.lock.getRegionHeight() / 2 - 5);
        drawText(batcher);
    }

    /**
     * Shifts the text left by 7.6 px per character, truncated. For example, "12" moves left by 15
     * from the button's centre.
     */
    protected void drawText(SpriteBatch batcher) {
        AssetLoader.bfont.getData().setScale(0.8f);
        // Roughly centres the text horizontally near the top of the button
        AssetLoader.bfont.draw(batcher, text,
                x - (int) (text.length() * 7.6) + width / 2, 
                -10 + y + height);

    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public boolean isEnabled() {
        return (this.enabled);
    }

    /**
     * The flag can only be set, so once a tile is marked new it keeps the new look for the rest of
     * its life.
     */
    public void setNew() {
        isNew = true;
    }

    public void setSkipped() {
        isSkipped = true;
    }


}
