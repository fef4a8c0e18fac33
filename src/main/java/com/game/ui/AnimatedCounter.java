/*
 * Rolls a displayed number up toward GameState.instance.score and draws it centred, with dots
 * between thousands. render calls tick before drawing, and tick reads the score again each frame,
 * so a changing score is followed without extra calls.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.pellatra.match.GameState;

public class AnimatedCounter {
    /**
     * Starting at -1 makes the first tick count up to score even when it is 0.
     */
    public int value = -1;
    private float elapsed = 0;
    public float step = 31;
    public boolean running = true;
    private BitmapFont font;
    private OrthographicCamera camera;
    private float labelX, labelY;

    private int width;

    public AnimatedCounter(BitmapFont font, OrthographicCamera camera, int width) {
        this.font = font;
        this.camera = camera;
        this.width = width;
        updateStep();
    }

    public void setPosition(float x, float y) {
        this.labelX = x;
        this.labelY = y;
    }

    public void updateStep() {
        // Integer arithmetic gives a stride of about one twentieth of the remaining gap, never
        // below 1 while value is at or under score: from -1 to a score of 1000, 1001 / 20 + 1 =
        // 51, so about 20 ticks.
        step = (GameState.instance.score - value) / 20 + 1;
    }

    public void tick(float deltaTime) {

        if (running) {

            elapsed += deltaTime;

            // The stride is recomputed once per second of accumulated time, so it follows the gap
            // that is still left.
            if (elapsed > 1) {
                updateStep();
                elapsed = 0;
            }

            // A step may overshoot score; the next tick clamps value back to it.
            if (value >= GameState.instance.score) {
                value = GameState.instance.score;
            } else {
                value = (int) (value + step);
            }
        }

    }

    public String formatValue() {

        String valueStr = value + "";

        StringBuilder builder = new StringBuilder();

        int k = 0;

        for (int i = valueStr.length() - 1; i >= 0; i--) {

            // Puts a dot before every third digit counted from the right while building backwards:
            // 1234567 becomes "1.234.567" after the final reverse.
            if (k != 0 && k % 3 == 0) {
                builder.append(".");
            }

            builder.append(valueStr.charAt(i));

            k++;
        }

        return builder.reverse().toString();
    }

    public void render(SpriteBatch batch, float deltaTime) {

        // Ticking before drawing means the starting value is advanced before it is ever shown.
        tick(deltaTime);

        // While running is false the counter neither advances nor draws.
        if (running) {
            batch.begin();
            font.drawMultiLine(batch, formatValue(), labelX, labelY, width, BitmapFont.HAlignment.CENTER);
            batch.end();
        }
    }
}
