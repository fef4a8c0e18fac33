package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Levels 1 and 2 play frames 0-2 and 3-5. Levels 3 to 5 fall through to the empty base hooks, so
 * nothing plays.
 */
public class PulseBurst extends ShooterBase {

    public PulseBurst(int level, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion topLeft, TextureRegion topRight, TextureRegion bottomLeft, TextureRegion bottomRight, TextureRegion bottom) {
        super(level, x, y, boardTile, frameCols, frameRows, overlay, topLeft, topRight, bottomLeft, bottomRight);

    }

    @Override
    public void copyFrames() {
        playFrames(0.2f, new int[]{0, 1, 2});
        super.copyFrames();
    }
    @Override
    public void isCycleComplete() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

}
