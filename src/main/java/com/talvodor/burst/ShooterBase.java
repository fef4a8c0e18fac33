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
     * Hit area inset by margin on every side and set once from the construction position.
     * containsPoint recomputes the same inset from the current position.
     */
    public Rectangle bounds;
    public TextureRegion overlay;
    public float margin = 0f;
    public boolean flashing = false;
    public boolean selected = false;
    public Image topLeft, topRight, bottomLeft, bottomRight;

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
    public int level;
    public Direction direction;
    public int coins;
    public AnimatedActor coinAnimation;
    public int ammo;

    /** Direction for which an indicator image is shown around the tile. */
    public enum Direction {TOP, LEFT, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}

    public ShooterBase(int level, float x, float y, TextureRegion boardTile, int frameCols, int frameRows, TextureRegion overlay, TextureRegion topLeft, TextureRegion topRight, TextureRegion bottomLeft, TextureRegion bottomRight){
        super(x, y, boardTile, frameCols, frameRows);
        this.level = level;
        // Margin is 10% of the width. For example, a 100x100 tile gives margin 10 and an 80x80 hit
        // area starting at (x+10, y+10).
        margin = getWidth()*0.1f;
        bounds = new Rectangle(getX()+margin, getY()+margin, getWidth()-2*margin, getHeight()-2f*margin);
        this.overlay = overlay;
        this.topLeft = new Image(topLeft);
        this.topRight = new Image(topRight);
        this.bottomLeft = new Image(bottomLeft);
        this.bottomRight = new Image(bottomRight);
        this.topLeft.setVisible(false);
        this.topRight.setVisible(false);
        this.bottomRight.setVisible(false);
        this.bottomLeft.setVisible(false);
        // The coin animation has eight frames in one row. draw later moves it to 45 right of the
        // tile origin.
        coinAnimation = new AnimatedActor(20+x, 20+y, Assets.coinIcon, 8, 1);
        // This call must follow the Image creation, because layoutImages reads the indicator
        // sizes.
        layoutImages();
    }
    /**
     * The coin animation joins the stage only if coins is positive at this call. Raising coins
     * afterwards does not add it.
     */
    public void addToStage(Stage stage){
        stage.addActor(topLeft);
        stage.addActor(topRight);
        stage.addActor(bottomRight);
        stage.addActor(bottomLeft);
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
        // Example: a 100x100 tile with 20x20 indicators gives top (40, 90), left (-10, 40), right
        // (90, 40) and bottom (40, -10), each centred on an edge and half outside it.
        topX = (getWidth()-bottomLeft.getWidth())/2f;
        topY = getHeight()-bottomLeft.getHeight()/2f;
        leftX = -bottomRight.getWidth()/2f;
        leftY = (getHeight()-bottomRight.getHeight())/2f;
        rightX = getWidth()-bottomRight.getWidth()/2f;
        rightY = leftY;
        bottomX = topX;
        bottomY = -bottomLeft.getHeight()/2f;
        // Corner offsets add fixed pixel nudges that do not scale with the tile.
        topLeftX = leftX-20;
        topLeftY = topY - topRight.getHeight()/2f + 10;
        topRightX = rightX - topLeft.getWidth()/2f + 10;
        topRightY = topY - topLeft.getHeight()/2f + 10;
        bottomLeftX = leftX-33;
        bottomLeftY = bottomY - 33;
        bottomRightX = topRightX;
        bottomRightY = bottomLeftY;

    }
    /**
     * Clearing direction lets the next showDirection place an image again, even for the same
     * direction.
     */
    public void reset(){
        direction = null;
        topLeft.setVisible(false);
        topRight.setVisible(false);
        bottomRight.setVisible(false);
        bottomLeft.setVisible(false);
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The overlay is drawn over the tile frame at its own region size, with the tile's scale
        // and rotation.
        if(flashing || selected){
            batch.draw(overlay, getX(), getY(), getOriginX(), getOriginY(), overlay.getRegionWidth(), overlay.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
        if(coins>0){
            coinAnimation.setPosition(getX()+45, getY());
        }
    }

    public void onUpdate() {

    }
    /**
     * This does not hide an earlier indicator, so several can stay visible until reset. direction
     * must not be null, because switching on a null enum throws NullPointerException.
     */
    public void showDirection(Direction direction){
        // A repeat of the current direction is ignored, so a moved tile keeps the old indicator
        // position until reset.
        if(this.direction!=null && this.direction == direction){
            return;
        }
        this.direction = direction;
        // each indicator image serves two opposite directions
        switch (direction){
            case TOP:
                bottomLeft.setPosition(getX()+topX, getY()+topY);
                bottomLeft.setVisible(true);break;
            case LEFT:
                bottomRight.setPosition(getX()+leftX, getY()+leftY);
                bottomRight.setVisible(true);break;
            case RIGHT:
                bottomRight.setPosition(getX()+rightX, getY()+rightY);
                bottomRight.setVisible(true);break;
            case BOTTOM:
                bottomLeft.setPosition(getX()+bottomX, getY()+bottomY);
                bottomLeft.setVisible(true);break;
            case TOP_LEFT:
                topRight.setPosition(getX()+topLeftX, getY()+topLeftY);
                topRight.setVisible(true);break;
            case TOP_RIGHT:
                topLeft.setPosition(getX()+topRightX, getY()+topRightY);
                topLeft.setVisible(true);break;
            case BOTTOM_LEFT:
                topLeft.setPosition(getX()+bottomLeftX, getY()+bottomLeftY);
                topLeft.setVisible(true);break;
            case BOTTOM_RIGHT:
                topRight.setPosition(getX()+bottomRightX, getY()+bottomRightY);
                topRight.setVisible(true);break;
            default:break;
        }
    }
    /**
     * Comparisons are strict, so points exactly on the inset edge count as outside.
     */
    @Override
    public boolean containsPoint(float x, float y){
        return x>getX()+margin && x<getX()+margin+getWidth()-2*margin &&
                y>getY()+margin && y<getY()+margin+getHeight()-2f*margin;
    }
    public void removeFromStage(){
        topLeft.remove();
        topRight.remove();
        bottomRight.remove();
        bottomLeft.remove();
        coinAnimation.remove();
    }
    public void hideAll(){
        setFrame(0);
        flashing = false;
        selected = false;
        reset();
    }
    /**
     * These hooks are empty: a subclass that does not override one shows nothing for that level.
     */
    public void copyFrames() {
             //implement specific animation for this shooter
    }
    public void isCycleComplete() {
        //implement specific animation for this shooter
    }
    public void frameIndex() {
        //implement specific animation for this shooter
    }
    public void pulseD() {
        //implement specific animation for this shooter
    }
    public void pulseE() {
        //implement specific animation for this shooter
    }
    /**
     * Levels 1 to 5 call the five hooks in order, and any other value does nothing. This uses the
     * argument, not the level field.
     */
    public void runPattern(int level){
        switch (level){
            case 1:
                copyFrames();
                break;
            case 2:
                isCycleComplete();
                break;
            case 3:
                frameIndex();
                break;
            case 4:
                pulseD();
                break;
            case 5:
                pulseE();
                break;
        }
    }
}
