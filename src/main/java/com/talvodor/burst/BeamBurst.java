package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Only patterns 1 and 2 animate, frames 0-2 at 0.3 and 3-5 at 0.2. Higher patterns use the empty base
 * hooks.
 */
public class BeamBurst extends ShooterBase {


    public BeamBurst(int type, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion diagonal1, TextureRegion diagonal2, TextureRegion vertical, TextureRegion horizontal, TextureRegion center) {
        super(type, x, y, boardTile, frameCols, frameRows, overlay, diagonal1, diagonal2, vertical, horizontal);

    }

    @Override
    public void playIdle() {
        playFrames(0.3f, new int[]{0, 1, 2});
    }

    @Override
    public void playSelected() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

}
