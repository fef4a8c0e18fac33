/*
 * Adds one actor to the base set. The constructor centres it on the starting tile, draw keeps it
 * centred on the current position, and addToStage and removeFromStage attach and detach it
 * together with the base actors.
 */
package com.talvodor.burst;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Adds a centre image that is shown and spun only at pattern 3. Pattern 1 hides it again.
 */
public class TurretBurst extends ShooterBase {
    public Image centerImage;
    public TurretBurst(int type, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion diagonal1, TextureRegion diagonal2, TextureRegion vertical, TextureRegion horizontal, TextureRegion center) {
        super(type, x, y, boardTile, frameCols, frameRows, overlay, diagonal1, diagonal2, vertical, horizontal);
        // The extra region becomes the centre image, hidden until playPattern3 runs.
        centerImage = new Image(center);
        centerImage.setPosition((getWidth()-centerImage.getWidth())/2f+x,(getHeight()-centerImage.getHeight())/2f+y);
        // Origin at the image centre, so the rotation started in playPattern3 spins it in place.
        centerImage.setOrigin(centerImage.getWidth()/2f, centerImage.getHeight()/2f);
        centerImage.setVisible(false);
    }
   @Override
   public void addToStage(Stage stage){
       super.addToStage(stage);
    // Added after the base actors, so it sits above them in the stage's draw order.
    stage.addActor(centerImage);
   }
    @Override
    public void playIdle() {
        playFrames(0.2f, new int[]{0, 1, 2});
        super.playIdle();
        centerImage.setVisible(false);
    }

    @Override
    public void playPattern3() {
        // Pattern 3 replays the pattern 2 frames 3-5 and adds the spinning centre image. The base
        // playPattern3 is empty.
        super.playPattern3();
        playSelected();

        centerImage.setPosition(getX()+(getWidth()-centerImage.getWidth())/2f,getY()+(getHeight()-centerImage.getHeight())/2f);
        centerImage.setVisible(true);
        // Clearing first stops repeated pattern 3 calls from stacking rotations, which would make
        // the spin faster.
        centerImage.clearActions();
        // rotateBy 360 over 2 seconds, repeated forever, turns the image at 180 degrees per
        // second.
        centerImage.addAction(Actions.forever(Actions.rotateBy(360f, 2)));

    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Re-centred before the tile is drawn so it follows any move of the actor; a 100-wide tile
        // at x 200 with a 40-wide image puts it at x 230.
        centerImage.setPosition(getX()+(getWidth()-centerImage.getWidth())/2f,getY()+(getHeight()-centerImage.getHeight())/2f);
        super.draw(batch, parentAlpha);

    }
    @Override
    public void playSelected() {
        playFrames(0.2f, new int[]{3, 4, 5});
    }

    @Override
    public void removeFromStage(){
        super.removeFromStage();
        centerImage.remove();
    }

}
