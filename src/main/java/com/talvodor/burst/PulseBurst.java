package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Patterns 1 and 2 play frames 0-2 and 3-5. Patterns 3 to 5 fall through to the empty base hooks, so
 * nothing plays.
 */
public class PulseBurst extends ShooterBase {

    public PulseBurst(int type, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion diagonal1, TextureRegion diagonal2, TextureRegion vertical, TextureRegion horizontal, TextureRegion center) {
        super(type, x, y, boardTile, frameCols, frameRows, overlay, diagonal1, diagonal2, vertical, horizontal);

    }

    @Override
    public void playIdle() {
        playFrames(0.2f, new int[]{0, 1, 2});
        super.playIdle();
    }
    @Override
    public void playSelected() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

}
