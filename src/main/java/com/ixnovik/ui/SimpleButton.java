/*
 * Holds a rectangular, textured button that tracks touch presses and draws itself and a text
 * label. `isTouchDown` marks a hit as pressed. `isTouchUp` then reports a release inside the same
 * bounds only if a press came first, so a tap needs the two calls in that order. Subclasses change
 * the look by overriding `draw` and `drawText`, and the base `draw` reaches those overrides
 * through dynamic dispatch.
 */
package com.ixnovik.ui;

import com.ixnovik.handlers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SimpleButton {
    private int id;
    private boolean isPressed = false;
    private boolean enabled = true;
    private boolean visible = true;
    private float textX = 0f;
    protected float x, y, width, height;
    private TextureRegion buttonUp;
    private TextureRegion buttonDown;

    /**
     * Built once from the constructor arguments; `setX` and `setY` move only where the button is
     * drawn, not this hit area.
     */
    private Rectangle bounds;

    protected String text;

    public SimpleButton(float x, float y, float width, float height,
            TextureRegion buttonUp, TextureRegion buttonDown) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;

        bounds = new Rectangle(x, y, width, height);

        // Starts as the empty string, so `drawText` can call `text.length()` before any `setText`
        // call.
        text = "";

    }

    /**
     * Unlike the touch methods, this check also requires `enabled`.
     */
    public boolean isClicked(int screenX, int screenY) {
        return enabled && bounds.contains(screenX, screenY);
    }

    public void draw(SpriteBatch batcher) {
        if (visible) {
            // The pressed image is drawn 20% larger around the same centre. With width 100 it is
            // drawn 120 wide starting at x − 10.
            if (isPressed) {
                // 20% larger
                batcher.draw(buttonDown, x - width * 0.2f / 2, y - height * 0.2f / 2, width + width * 0.2f,
                        height + height * 0.2f);
            } else {
                batcher.draw(buttonUp, x, y, width, height);
            }
            drawText(batcher);
        }

    }

    /**
     * Shifts the label left by 9 px per character and right by `textX`. For example, "OK" starts
     * 18 px left of the centre.
     */
    protected void drawText(SpriteBatch batcher) {
        AssetLoader.bfont.draw(batcher, text,
                x + textX - (int) (text.length() * 9) + width / 2, -14 + y + height);

    }

    /**
     * Ignores `enabled`, so a disabled button can still enter the pressed state.
     */
    public boolean isTouchDown(int screenX, int screenY) {
        if (bounds.contains(screenX, screenY)) {
            isPressed = true;
            return true;
        }

        return false;
    }

    /**
     * A release always clears the pressed flag, even when it lands outside, so a drag off the
     * button cancels the tap.
     */
    public boolean isTouchUp(int screenX, int screenY) {
        if (bounds.contains(screenX, screenY) && isPressed) {
            isPressed = false;
            return true;
        }

        isPressed = false;
        return false;
    }

    public void setPressed(boolean b) {
        isPressed = b;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public boolean isVisible() {
        return (this.visible);
    }

    public void setEnabled(boolean v) {
        enabled = v;
    }

    public boolean isEnabled() {
        return (this.enabled);
    }

    public void setText(String s) {
        text = s;
    }

    public void setId(int v) {
        id = v;
    }

    public int getId() {
        return (this.id);
    }

    public void setX(float v) {
        x = v;
    }

    public void setY(float v) {
        y = v;
    }

    public float getX() {
        return (this.x);
    }

    public float getY() {
        return (this.y);
    }

    public void setTextX(float x) {
        textX = x;
    }

    /**
     * Replaces only the normal image; the pressed image stays the one passed to the constructor.
     */
    public void setImage(TextureRegion i) {
        this.buttonUp = i;
    }

}
