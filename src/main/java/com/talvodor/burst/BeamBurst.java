package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Only levels 1 and 2 animate, frames 0-2 at 0.3 and 3-5 at 0.2. Higher levels use the empty base
 * hooks.
 */
public class BeamBurst extends ShooterBase {


    public BeamBurst(int level, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion topLeft, TextureRegion topRight, TextureRegion bottomLeft, TextureRegion bottomRight, TextureRegion bottom) {
        super(level, x, y, boardTile, frameCols, frameRows, overlay, topLeft, topRight, bottomLeft, bottomRight);

    }

    @Override
    public void copyFrames() {
        playFrames(0.3f, new int[]{0, 1, 2});
    }

    @Override
    public void isCycleComplete() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

}
