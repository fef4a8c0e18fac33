package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Only levels 1 and 2 animate, with frames 0-2 and 3-5. Levels 3 to 5 are overridden to do
 * nothing.
 */
public class LaserBurst extends ShooterBase {

    public LaserBurst(int level, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion topLeft, TextureRegion topRight, TextureRegion bottomLeft, TextureRegion bottomRight, TextureRegion center) {
        super(level, x, y, boardTile, frameCols, frameRows, overlay, topLeft, topRight, bottomLeft, bottomRight);

    }

    @Override
    public void copyFrames() {
        // Level 1 passes 0.2 here, not the 0.3 most other shooters use.
        playFrames(0.2f, new int[]{0, 1, 2});
        super.copyFrames();
    }

    @Override
    public void isCycleComplete() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

    @Override
    public void frameIndex() {

    }

    @Override
    public void pulseD() {

    }

    @Override
    public void pulseE() {

    }

}
