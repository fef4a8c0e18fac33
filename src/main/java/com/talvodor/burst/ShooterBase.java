/*
 * Wraps an animated board tile with a highlight overlay, four indicator images and a coin
 * animation, and offers five empty animation hooks that runPattern picks by number. The
 * constructor builds the inset hit rectangle and the hidden indicators, then layoutImages stores
 * their offsets from the tile origin. After addToStage, showDirection reveals indicators at the
 * current tile position, reset and hideAll hide them again, and removeFromStage detaches the extra
 * actors.
 */
package com.talvodor.burst;

import com.app.animation.AnimatedActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.assets.Assets;

/**
 * Base class for the shooters: an animated tile with an overlay,
 * directional indicator images, a coin animation and hit-test bounds
 * inset from the tile edges.
 */
public class ShooterBase extends AnimatedActor{

    /**
     * Built once from the starting position and never moved; containsPoint recomputes the same
     * inset box from the current position instead of reading this.
     */
    public Rectangle bounds;
    public TextureRegion overlay;
    /**
     * Inset used on every side for hit tests, taken as a tenth of the tile width even for the
     * vertical inset; a 100-wide tile gets 10, giving an 80-wide hit box.
     */
    public float margin = 0f;
    public boolean flashing = false;
    public boolean selected = false;
    public Image diagonal1, diagonal2, vertical, horizontal;

    /**
     * Offsets of the indicator images from the tile origin; layoutImages overwrites these starting
     * values in the constructor, and showDirection adds the current getX and getY to them.
     */
    public float topX = 40;
    public float topY = 90;
    public float leftX = 0;
    public float leftY = 0;
    public float rightX = 0;
    public float rightY = 0;
    public float bottomX = 0;
    public float bottomY = 0;
    public float topLeftX = 0;
    public float topLeftY = 0;
    public float topRightX = 0;
    public float topRightY = 0;
    public float bottomLeftX = 0;
    public float bottomLeftY = 0;
    public float bottomRightX = 0;
    public float bottomRightY = 0;
    public int type;
    public Direction direction;
    /**
     * Only its sign matters: when positive, addToStage starts and adds the coin animation, and
     * draw keeps that animation 45 to the right of the tile.
     */
    public int coins;
    public AnimatedActor coinAnimation;
    public int score;

    /** Direction for which an indicator image is shown around the tile. */
    public enum Direction {TOP, LEFT, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}

    public ShooterBase(int type, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion diagonal1, TextureRegion diagonal2, TextureRegion vertical, TextureRegion horizontal){
        super(x, y, boardTile, frameCols, frameRows);
        this.type = type;
        margin = getWidth()*0.1f;
        bounds = new Rectangle(getX()+margin, getY()+margin, getWidth()-2*margin, getHeight()-2f*margin);
        this.overlay = overlay;
        this.diagonal1 = new Image(diagonal1);
        this.diagonal2 = new Image(diagonal2);
        this.vertical = new Image(vertical);
        this.horizontal = new Image(horizontal);
        this.diagonal1.setVisible(false);
        this.diagonal2.setVisible(false);
        this.horizontal.setVisible(false);
        this.vertical.setVisible(false);
        // Starts offset by 20 on both axes, but while coins is positive draw moves it to getX+45,
        // getY on every draw.
        coinAnimation = new AnimatedActor(20+x, 20+y, Assets.coinIcon, 8, 1);
        layoutImages();
    }
    /**
     * Adds the four indicators on every call; coins is checked only here, so it must be set before
     * this call for the coin animation to appear.
     */
    public void addToStage(Stage stage){
        stage.addActor(diagonal1);
        stage.addActor(diagonal2);
        stage.addActor(horizontal);
        stage.addActor(vertical);
        if(coins>0){
            System.out.println("Coin: "+coins);
            coinAnimation.play(0.1f);
            coinAnimation.setVisible(true);
            coinAnimation.setZIndex(Integer.MAX_VALUE);
            stage.addActor(coinAnimation);
        }

    }
    /**
     * Computes the offsets of the directional indicator images relative
     * to the tile origin; showDirection adds the current tile position.
     */
    private void layoutImages(){
        // Vertical image centred across the tile and straddling its top edge; a 100x100 tile with
        // a 20x40 image gives topX 40 and topY 80.
        topX = (getWidth()-vertical.getWidth())/2f;
        topY = getHeight()-vertical.getHeight()/2f;
        leftX = -horizontal.getWidth()/2f;
        leftY = (getHeight()-horizontal.getHeight())/2f;
        rightX = getWidth()-horizontal.getWidth()/2f;
        rightY = leftY;
        bottomX = topX;
        bottomY = -vertical.getHeight()/2f;
        topLeftX = leftX-20;
        topLeftY = topY - diagonal2.getHeight()/2f + 10;
        topRightX = rightX - diagonal1.getWidth()/2f + 10;
        topRightY = topY - diagonal1.getHeight()/2f + 10;
        bottomLeftX = leftX-33;
        bottomLeftY = bottomY - 33;
        bottomRightX = topRightX;
        bottomRightY = bottomLeftY;

    }
    /**
     * Clears the remembered direction so the next showDirection call is never skipped, then hides
     * the indicators; frame, flags and coin animation stay as they are.
     */
    public void reset(){
        direction = null;
        diagonal1.setVisible(false);
        diagonal2.setVisible(false);
        horizontal.setVisible(false);
        vertical.setVisible(false);
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Tile first, overlay second, so the overlay covers it; the overlay takes the actor's
        // origin, scale and rotation but its own region size.
        super.draw(batch, parentAlpha);
        if(flashing || selected){
            batch.draw(overlay, getX(), getY(), getOriginX(), getOriginY(), overlay.getRegionWidth(), overlay.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
        // The coin animation is its own stage actor and is not drawn here; it is only repositioned
        // so it follows the tile.
        if(coins>0){
            coinAnimation.setPosition(getX()+45, getY());
        }
    }

    public void onUpdate() {

    }
    public void showDirection(Direction direction){
        // The same direction again returns early, so the indicator is not moved even if the tile
        // has moved since; a null direction is stored and then throws NullPointerException at the
        // switch.
        if(this.direction!=null && this.direction == direction){
            return;
        }
        this.direction = direction;
        // each indicator image serves two opposite directions
        switch (direction){
            case TOP:
                vertical.setPosition(getX()+topX, getY()+topY);
                vertical.setVisible(true);break;
            case LEFT:
                horizontal.setPosition(getX()+leftX, getY()+leftY);
                horizontal.setVisible(true);break;
            case RIGHT:
                horizontal.setPosition(getX()+rightX, getY()+rightY);
                horizontal.setVisible(true);break;
            case BOTTOM:
                vertical.setPosition(getX()+bottomX, getY()+bottomY);
                vertical.setVisible(true);break;
            // TOP_LEFT and BOTTOM_RIGHT both move diagonal2, TOP_RIGHT and BOTTOM_LEFT both move
            // diagonal1, so two opposite diagonals cannot be shown at once.
            case TOP_LEFT:
                diagonal2.setPosition(getX()+topLeftX, getY()+topLeftY);
                diagonal2.setVisible(true);break;
            case TOP_RIGHT:
                diagonal1.setPosition(getX()+topRightX, getY()+topRightY);
                diagonal1.setVisible(true);break;
            case BOTTOM_LEFT:
                diagonal1.setPosition(getX()+bottomLeftX, getY()+bottomLeftY);
                diagonal1.setVisible(true);break;
            case BOTTOM_RIGHT:
                diagonal2.setPosition(getX()+bottomRightX, getY()+bottomRightY);
                diagonal2.setVisible(true);break;
            default:break;
        }
    }
    /**
     * Strict bounds inset by margin around the current position; a 100x100 tile at (0,0) with
     * margin 10 accepts 10<x<90 and 10<y<90, so a point exactly at 10 misses.
     */
    @Override
    public boolean containsPoint(float x, float y){
        return x>getX()+margin && x<getX()+margin+getWidth()-2*margin &&
                y>getY()+margin && y<getY()+margin+getHeight()-2f*margin;
    }
    public void removeFromStage(){
        diagonal1.remove();
        diagonal2.remove();
        horizontal.remove();
        vertical.remove();
        coinAnimation.remove();
    }
    public void hideAll(){
        setFrame(0);
        flashing = false;
        selected = false;
        reset();
    }
    /**
     * These hooks are empty: a subclass that does not override one shows nothing for that pattern.
     */
    public void playIdle() {
             //implement specific animation for this shooter
    }
    public void playSelected() {
        //implement specific animation for this shooter
    }
    public void playPattern3() {
        //implement specific animation for this shooter
    }
    public void playPattern4() {
        //implement specific animation for this shooter
    }
    public void playPattern5() {
        //implement specific animation for this shooter
    }
    /**
     * Patterns 1 to 5 call the five hooks in order, and any other value does nothing. This uses the
     * argument, not the type field.
     */
    public void runPattern(int pattern){
        switch (pattern){
            case 1:
                playIdle();
                break;
            case 2:
                playSelected();
                break;
            case 3:
                playPattern3();
                break;
            case 4:
                playPattern4();
                break;
            case 5:
                playPattern5();
                break;
        }
    }
}
