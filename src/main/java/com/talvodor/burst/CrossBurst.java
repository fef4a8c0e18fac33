package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Five three-frame groups: runPattern levels 1 to 5 play frames 0-2, 3-5, 6-8, 9-11 and 12-14 in
 * order.
 */
public class CrossBurst extends ShooterBase {


    public CrossBurst(int level, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion topLeft, TextureRegion topRight, TextureRegion bottomLeft, TextureRegion bottomRight, TextureRegion bottom) {
        super(level, x, y, boardTile, frameCols, frameRows, overlay, topLeft, topRight, bottomLeft, bottomRight);

    }

    @Override
    public void copyFrames() {
        // Level 1 passes 0.3 where every other level passes 0.2.
        playFrames(0.3f, new int[]{0, 1, 2});
    }

    @Override
    public void isCycleComplete() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

    @Override
    public void frameIndex() {
        playFrames(0.2f, new int[]{6, 7, 8});
    }

    @Override
    public void pulseD() {
        playFrames(0.2f, new int[]{9, 10, 11});
    }

    @Override
    public void pulseE() {
        playFrames(0.2f, new int[]{12, 13, 14});
    }

}
