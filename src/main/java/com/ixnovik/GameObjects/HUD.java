/*
 * Draws on-screen counters from a Runner's state. Coin and star totals are stacked at the top
 * left. A centred row shows an icon for each timed power-up still running, with its remaining
 * whole seconds, plus the held key. render begins and ends the batch itself, so it must not be
 * called inside another begin/end pair.
 */
package com.ixnovik.GameObjects;

import com.ixnovik.TitanRun.TitanRunGame;
import com.ixnovik.handlers.AssetLoader;
import com.ixnovik.handlers.B2DVars;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class HUD {



    public HUD(Runner runner) {
        this.runner = runner;
        this.coinIcon = AssetLoader.coinIcon;
        this.starIcon = AssetLoader.starIcon;

    }

    public void render(SpriteBatch sb) {
        sb.begin();

        // Render font
        AssetLoader.bfont.getData().setScale(0.7f);

        sb.draw(coinIcon, 2, TitanRunGame.gameHeight-40);
        AssetLoader.bfont.draw(sb, "x"+runner.getCollectedCoins(), 30, TitanRunGame.gameHeight - 20);

        sb.draw(starIcon, 2, TitanRunGame.gameHeight-80);
        AssetLoader.bfont.draw(sb, "x"+runner.getCollectedStars(), 30, TitanRunGame.gameHeight - 60);

        renderSkills(sb);

        sb.end();
    }

    /**
     * Draws into a batch that has already been begun and does not begin or end the batch itself;
     * render calls it between its own begin and end.
     */
    public void renderSkills(SpriteBatch sb) {

        int counter = 0;
        // Contamos o número de habilidades a desenhar
        if (runner.getSpeedTime()>0) counter++;
        if (runner.getImmortalTime()>0) counter++;
        if (runner.getMagnetTime()>0) counter++;
        if (runner.getFlyTime()>0) counter++;
        if (runner.getKeyColor()!=0) counter++;

        // Each icon slot is 50 wide and the row is centred on x 356. For example, three active
        // items start at 356 - 75 = 281.
        float startX = 356-(50*counter)/2;

        if (runner.getSpeedTime()>0) {
            sb.draw(AssetLoader.speedBoot2, startX, TitanRunGame.gameHeight - 40);
            // Shows the remaining time rounded up to whole seconds by truncating and adding one,
            // so 4.3 seconds left prints 5.
            AssetLoader.bfont.draw(sb, ""+((int)runner.getSpeedTime()+1), startX+20, TitanRunGame.gameHeight - 20);
            startX += 50;
        }
        if (runner.getImmortalTime()>0) {
            sb.draw(AssetLoader.immortal2, startX, TitanRunGame.gameHeight - 40);
            AssetLoader.bfont.draw(sb, ""+((int)runner.getImmortalTime()+1), startX+20, TitanRunGame.gameHeight - 20);
            startX += 50;
        }
        if (runner.getMagnetTime()>0) {
            sb.draw(AssetLoader.magnet2, startX, TitanRunGame.gameHeight - 40);
            AssetLoader.bfont.draw(sb, ""+((int)runner.getMagnetTime()+1), startX+20, TitanRunGame.gameHeight - 20);
            startX += 50;
        }
        if (runner.getFlyTime()>0) {
            sb.draw(AssetLoader.fly1, startX, TitanRunGame.gameHeight - 40);
            AssetLoader.bfont.draw(sb, ""+((int)runner.getFlyTime()+1), startX+20, TitanRunGame.gameHeight - 20);
            startX += 50;
        }

        // Only one key icon is drawn, chosen by comparing the held key bit against the three block
        // bits, and it is scaled to 30 by 30.
        if (runner.getKeyColor()==B2DVars.BIT_BLUEBLOCK) {
            sb.draw(AssetLoader.keyblue, startX, TitanRunGame.gameHeight - 40, 30, 30);
            startX += 50;
        }
        else if (runner.getKeyColor()==B2DVars.BIT_GREENBLOCK) {
            sb.draw(AssetLoader.keygreen, startX, TitanRunGame.gameHeight - 40, 30, 30);
            startX += 50;
        }
        else if (runner.getKeyColor()==B2DVars.BIT_REDBLOCK) {
            sb.draw(AssetLoader.keyred, startX, TitanRunGame.gameHeight - 40, 30, 30);
            startX += 50;
        }


    }



    private TextureRegion coinIcon;
    private TextureRegion starIcon;

    private Runner runner;


}
