/*
 * Plays a frame-by-frame animation on a scene2d actor by changing which texture region it draws.
 * The frames come either from slicing one region into a grid or from a list of regions. The full
 * set is kept in allFrames, so the play methods can copy a chosen subset into activeFrames. Each
 * play call resets stateTime and fills frameDurations. Each draw then adds the frame delta to
 * stateTime, picks the frame whose running duration covers it, and at the end of a cycle restarts,
 * counts down a loop, or stops and calls the listener.
 */
package com.app.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that plays frame by frame animation from texture regions.
 */

public class AnimatedActor extends Actor {

    // store the animation frames
    // current frame and state time
    private TextureRegion currentFrame, activeFrames[], allFrames[];
    /**
     * Seconds for each entry of activeFrames, at the same index. It stays null until a play method
     * runs, and draw only reads it while playing.
     */
    private float[] frameDurations;
    /**
     * Seconds since the current cycle began. Each play call and each restart at a cycle's end
     * resets it to 0.
     */
    private float stateTime;

    private boolean playing = false;
    /**
     * -1 means no count. playLoops sets a count, and draw decrements it at each cycle end while it
     * is above 1.
     */
    private int loopsLeft = -1;
    private boolean loop = true;
    private AnimationListener listener;

    boolean started = false;

    public AnimatedActor(float x, float y, TextureRegion region, int cols, int rows) {
        // Integer division drops leftover pixels. A 100-pixel-wide region split into 3 cols gives
        // frames 33 pixels wide.
        int frameWidth = region.getRegionWidth() / cols;
        int frameHeight = region.getRegionHeight() / rows;

        TextureRegion[][] regions = region.split(frameWidth, frameHeight);

        activeFrames = new TextureRegion[cols * rows];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Frames are stored row by row. With 4 cols, row 1 col 2 lands at index 6.
                activeFrames[i * cols + j] = regions[i][j];
            }
        }

        currentFrame = activeFrames[0];
        stateTime = 0;

        setWidth(frameWidth);
        setHeight(frameHeight);
        setPosition(x, y);

        // Keeps the original frames so that index-based play methods can reach them after
        // activeFrames has been replaced.
        copyFrames();
    }

    public AnimatedActor(float x, float y, TextureRegion... frames) {
        activeFrames = new TextureRegion[frames.length];
        int k = 0;
        for (int i = 0; i < frames.length; i++) {
            activeFrames[k++] = frames[i];
        }
        stateTime = 0;
        currentFrame = activeFrames[0];

        setWidth(currentFrame.getRegionWidth());
        setHeight(currentFrame.getRegionHeight());
        setPosition(x, y);

        copyFrames();
    }

    private void copyFrames() {
        allFrames = new TextureRegion[activeFrames.length];
        for (int i = 0; i < allFrames.length; ++i) {
            allFrames[i] = activeFrames[i];
        }
    }

    /**
     * Draws the current frame first, then advances time, so a newly picked frame appears on the
     * next draw. Time comes from Gdx.graphics.getDeltaTime, so playback advances once per draw
     * call.
     */
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(this.getColor());
        batch.draw(currentFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
                currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), this.getScaleX(),
                this.getScaleY(), this.getRotation());

        if (playing) {
            // stateTime is 0 only on the first draw after a play call or a restart, so onStart
            // fires at the start of each cycle when a listener is set.
            if (stateTime == 0 && !started && listener != null) {
                listener.onStart();
            }
            stateTime += Gdx.graphics.getDeltaTime();
            currentFrame = getKeyFrame();

            // Example with playLoops(d, 3, l): the first cycle end drops loopsLeft to 2 and the
            // second to 1. At the third, loop is false, so playback stops and onFinish runs, for 3
            // cycles in all. With play(), loopsLeft is -1 and loop is true, so the animation
            // restarts forever.
            if (isCycleComplete()) {

                if (loopsLeft > 1) {
                    stateTime = 0;
                    loopsLeft--;
                } else {

                    if (loop && loopsLeft != 0) {
                        stateTime = 0;
                    } else {
                        playing = false;
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the durations on every call. With durations 0.1, 0.1 and 0.2 the cycle ends once
     * stateTime reaches 0.4. A single-frame animation counts as complete on every draw.
     */
    private boolean isCycleComplete() {
        boolean isComplete = false;
        if (activeFrames.length != 1) {
            float totalTime = 0;
            for (int i = 0; i < frameDurations.length; i++) {
                totalTime += frameDurations[i];
            }
            if (stateTime >= totalTime) {
                isComplete = true;
            }
        } else {
            isComplete = true;
        }
        return isComplete;
    }


    /**
     * Gives every active frame the same duration and loops forever. It keeps the current
     * activeFrames, so after playFrames it replays that subset.
     */
    public void play(float duration) {
        stateTime = 0;
        playing = true;
        loopsLeft = -1;
        frameDurations = new float[activeFrames.length];

        for (int i = 0; i < activeFrames.length; i++) {
            frameDurations[i] = duration;
        }
        loop = true;
    }

    /**
     * The entries of frames index into allFrames, in constructor order, whatever subset is active
     * now. An index outside allFrames throws ArrayIndexOutOfBoundsException.
     */
    public void playFrames(float duration, int[] frames) {
        stateTime = 0;
        playing = true;
        loopsLeft = -1;

        activeFrames = null;
        activeFrames = new TextureRegion[frames.length];

        for (int i = 0; i < activeFrames.length; i++) {
            activeFrames[i] = allFrames[frames[i]];
        }

        frameDurations = new float[activeFrames.length];

        for (int i = 0; i < activeFrames.length; i++) {
            frameDurations[i] = duration;
        }
        loop = true;
    }

    /**
     * The listener is set after play(), which leaves the listener alone. With loop false and
     * loopsLeft -1, one cycle plays and then onFinish runs.
     */
    public void playWithListener(float duration, AnimationListener listener) {
        play(duration);
        this.listener = listener;
        loop = false;
    }

    public void playLoops(float duration, int loopCount, AnimationListener listener) {
        play(duration);
        loopsLeft = loopCount;

        this.listener = listener;
        loop = false;
    }

    /**
     * The durations must match the active frame count. On a mismatch it throws before any state
     * changes.
     */
    public void playWithDurations(float[] durations) {
        if (durations.length != activeFrames.length) {
            throw new IndexOutOfBoundsException("Lenght of animation is "
                    + activeFrames.length
                    + ". Time duration is " + durations.length);
        }
        playing = true;
        stateTime = 0;
        frameDurations = new float[durations.length];
        for (int i = 0; i < durations.length; i++) {
            frameDurations[i] = durations[i];
        }
        loop = true;
        loopsLeft = -1;
    }

    /**
     * Checks only that the two arrays match in length. Unlike the other play methods, it keeps
     * whatever loop and loopsLeft the previous call left.
     */
    public void playFramesWithDurations(float[] durations, int[] indexes) {
        if (durations.length != indexes.length) {
            throw new IndexOutOfBoundsException("Time frame is not match index frame : "
                    + durations.length + "!=" + indexes.length);
        }

        playing = true;
        stateTime = 0;
        frameDurations = new float[durations.length];
        for (int i = 0; i < durations.length; i++) {
            frameDurations[i] = durations[i];
        }
        activeFrames = new TextureRegion[indexes.length];

        for (int i = 0; i < activeFrames.length; i++) {
            activeFrames[i] = allFrames[indexes[i]];
        }
    }

    public void playFramesWithListener(float[] durations, int[] indexes, AnimationListener listener) {
        playFramesWithDurations(durations, indexes);
        this.listener = listener;
        loop = false;
    }

    /**
     * Returns the first frame whose running end time reaches stateTime. With durations 0.1 and 0.1
     * and a stateTime of 0.15, the sums are 0.1 and then 0.2, giving index 1. A stateTime past the
     * total leaves the index at 0.
     */
    private int frameIndex() {
        int index = 0;
        if (activeFrames.length != 1) {
            float elapsedTime = 0;

            for (int i = 0; i < frameDurations.length; i++) {
                elapsedTime += frameDurations[i];
                if (elapsedTime >= stateTime) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public TextureRegion getKeyFrame() {
        return activeFrames[frameIndex()];
    }

    /**
     * The index refers to activeFrames, not allFrames. Showing the frame also stops playback.
     */
    public void setFrame(int frame) {
        if (frame < 0 || frame > activeFrames.length - 1) {
            throw new IndexOutOfBoundsException("Index " + frame + "  is not in frame");
        }
        playing = false;
        currentFrame = activeFrames[frame];
    }

    // CHECK HIT ACTOR
    public boolean containsPoint(float x, float y) {
        // The comparisons are strict, so points exactly on an edge miss. It uses the actor's width
        // and height, which ignore scale.
        return (x > this.getX() && x < this.getX() + this.getWidth())
                && (y > this.getY() && y < this.getY() + this.getHeight());
    }
}
