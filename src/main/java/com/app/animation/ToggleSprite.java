/*
 * Draws a base region with an optional overlay at a fixed offset, which toggle switches on and
 * off. Hit tests use only the base region's bounds.
 */
package com.app.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleSprite {
    public TextureRegion baseRegion;
    public TextureRegion overlayRegion;
    public float x;
    public float y;
    public boolean alternate = true;

    public ToggleSprite(TextureRegion base, TextureRegion overlay, float x, float y) {
        this.baseRegion = base;
        this.overlayRegion = overlay;
        this.x = x;
        this.y = y;
    }

    public void toggle() {
        alternate = !alternate;
    }

    public void draw(SpriteBatch batch) {
        batch.draw(baseRegion, x, y);
        if (alternate) {
            // The overlay sits 9 pixels right and 10 up from the base's lower-left corner.
            batch.draw(overlayRegion, x + 9, y + 10);
        }
    }

    public boolean contains(float x, float y) {
        // The comparisons are strict, so a point exactly at x or y is outside.
        return this.x < x && x < this.x + baseRegion.getRegionWidth()
                && this.y < y && y < this.y + baseRegion.getRegionHeight();
    }
}
