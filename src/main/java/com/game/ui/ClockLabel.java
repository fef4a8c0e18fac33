/*
 * Draws the current wall-clock time as HH:MM in black, right-aligned in a 720-wide band at y 1250,
 * and builds the text again on every render.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Calendar;

public class ClockLabel {

    Calendar calendar = Calendar.getInstance();
    OrthographicCamera camera;
    BitmapFont font;

    public ClockLabel(BitmapFont font, OrthographicCamera camera) {
        this.camera = camera;
        this.font = font;
    }
    
    private String currentTimeText() {
        // One Calendar is reused and reset to the current time on each call, in the default time
        // zone it was created with.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        
        String hourText = hour + "";
        String minuteText = minute + "";
        
        // HOUR_OF_DAY gives a 24-hour clock, and single digits get a leading zero, so 9:05 becomes
        // "09:05".
        if (hour < 10) {
            hourText = "0" + hour;
        }
        
        if (minute < 10) {
            minuteText = "0" + minute;
        }
        
        return hourText + ":" + minuteText;
    }
    
    public void render(SpriteBatch batch, float deltaTime) {
        
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The black colour stays set on this font after the call, for anything else that draws
        // with it.
        font.setColor(Color.BLACK);
        font.drawWrapped(batch, currentTimeText(), 0, 1250, 720, BitmapFont.HAlignment.RIGHT);
        batch.end();
    }
}
