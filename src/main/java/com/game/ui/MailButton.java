/*
 * A button bound to one Message2. Each click first runs the ClickListener's own handling, then
 * onClick, which does nothing in this class. showMail opens a MailPopup for the stored mail on the
 * given stage.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MailButton extends Button {
    public com.pellatra.match.Message2 mail;

    public MailButton(final com.pellatra.match.Message2 mail, Drawable upDrawable, Drawable downDrawable) {
        super(upDrawable,downDrawable);
        this.mail = mail;

        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                onClick();
            }
        });
    }

    /**
     * Called after every click; the base version has no effect.
     */
    public void onClick() {

    }

    public void showMail(com.pellatra.match.Message2 message, Stage stage, TextureAtlas atlas) {
        MailPopup popup = new MailPopup(atlas,this.mail);
        popup.addToStage(stage);
    }

}
