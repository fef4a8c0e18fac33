/*
 * Counts down a time limit and draws it as a bar whose fill shrinks toward the right, with an
 * animated icon at the fill's left edge. update and consume subtract frame time, addTime extends
 * the limit, and render only reads the time. The icon is a stage actor added by attachTo, so the
 * stage draws it and render only moves it.
 */
package com.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.app.animation.AnimatedActor;
import com.game.assets.Assets;

public class TimeBar {
    
    public TextureRegion barRegion;
    
    public Texture barTexture;
    
    AnimatedActor timerIcon;
    
    float remaining;
    
    float maxTime;
    
    float barX;
    
    float barY;

    boolean warned = false;

    Assets game;
    
    public TimeBar(Assets game, float x, float y, int max) {
        
        this.game = game;
        
        barRegion = game.gameplayAtlas.findRegion("thanh-thoi-gian");
        
        barTexture = new Texture(Gdx.files.internal("data/thanh-thoi-gian-full.png"));
        
        timerIcon = new AnimatedActor(x, y + 20, game.gameplayAtlas.findRegion("dog-time"), 2, 1);
        
        remaining = max;
        
        maxTime = max;
        
        timerIcon.play(0.1f);
        
        barX = x;
        
        barY = y;
    }
    
    public void attachTo(Stage stage) {
        stage.addActor(timerIcon);
    }

    public void addTime(float time) {
        remaining += time;

        // Raising maxTime to match keeps the fill ratio at most 1, so the fill never outgrows its
        // frame.
        if (remaining > maxTime) {
            maxTime = remaining;
        }
    }

    public boolean isExpired() {
        return remaining <= 0;
    }

    public void consume(float deltaTime) {
        remaining -= deltaTime;

        // The warning sound plays once per TimeBar, the first time less than 8 remains; adding
        // time later does not re-arm it.
        if (!warned && remaining < 8) {
            warned = true;
            game.audio.playStartSound(6);
        }
    }

    public void update(float deltaTime) {
        consume(deltaTime);
    }
    
    public void render(SpriteBatch batch, float deltaTime, OrthographicCamera stageCamera) {
        float ratio = 0;
        
        // Negative time counts as empty, so the drawn width never goes negative.
        if (remaining < 0) {
            ratio = 0;
        } else {
            ratio = remaining / maxTime;
        }
        
        batch.setProjectionMatrix(stageCamera.combined);
        batch.begin();
        batch.draw(barRegion, barX, barY);
        // The fill is the right-hand part of the texture: at width 400 and ratio 0.25 the skip is
        // (int)(400 * 0.75) = 300, so source x 300 to 400 is drawn at barX + 300.
        batch.draw(barTexture, barX + (int)(barTexture.getWidth() * (1 - ratio)), barY,
                barTexture.getWidth() * ratio, barTexture.getHeight(), (int)(barTexture.getWidth() * (1 - ratio)) ,
                0, (int)(barTexture.getWidth() * ratio), barTexture.getHeight(), false, false);
        batch.end();
        
        // Shifts the icon left by three quarters of its width, so a quarter of it overlaps the
        // fill's left edge.
        timerIcon.setX(barX + (int)(barTexture.getWidth() * (1 - ratio)) - 3 * timerIcon.getWidth() / 4);
    }
}
