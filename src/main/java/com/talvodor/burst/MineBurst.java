/*
 * Gives ShooterBase a three-frame group for each of its five animation hooks, so every pattern
 * that runPattern accepts animates this shooter. The constructor forwards the position, tile
 * sheet, overlay and the four indicator regions to the base class, which builds the hit bounds,
 * indicator images and coin animation.
 */
package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Five three-frame groups: runPattern patterns 1 to 5 play frames 0-2, 3-5, 6-8, 9-11 and 12-14 in
 * order.
 */
public class MineBurst extends ShooterBase {


    public MineBurst(int type, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion diagonal1, TextureRegion diagonal2, TextureRegion vertical, TextureRegion horizontal, TextureRegion center) {
        super(type, x, y, boardTile, frameCols, frameRows, overlay, diagonal1, diagonal2, vertical, horizontal);

    }

    @Override
    public void playIdle() {
        // Pattern 1 passes 0.3 where every other pattern passes 0.2.
        playFrames(0.3f, new int[]{0, 1, 2});
    }

    @Override
    public void playSelected() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

    @Override
    public void playPattern3() {
        playFrames(0.2f, new int[]{6, 7, 8});
    }

    @Override
    public void playPattern4() {
        playFrames(0.2f, new int[]{9, 10, 11});
    }

    @Override
    public void playPattern5() {
        // Pattern 5 is the highest value runPattern dispatches, so frame 14 is the last index this
        // class requests.
        playFrames(0.2f, new int[]{12, 13, 14});
    }

}
