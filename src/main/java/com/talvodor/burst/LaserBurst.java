package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Only patterns 1 and 2 animate, with frames 0-2 and 3-5. Patterns 3 to 5 are overridden to do
 * nothing.
 */
public class LaserBurst extends ShooterBase {

    public LaserBurst(int type, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion diagonal1, TextureRegion diagonal2, TextureRegion vertical, TextureRegion horizontal, TextureRegion center) {
        super(type, x, y, boardTile, frameCols, frameRows, overlay, diagonal1, diagonal2, vertical, horizontal);

    }

    @Override
    public void playIdle() {
        // Pattern 1 passes 0.2 here, not the 0.3 most other shooters use.
        playFrames(0.2f, new int[]{0, 1, 2});
        super.playIdle();
    }

    @Override
    public void playSelected() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

    @Override
    public void playPattern3() {

    }

    @Override
    public void playPattern4() {

    }

    @Override
    public void playPattern5() {

    }

}
