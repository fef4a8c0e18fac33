/*
 * Shows one mail as loose stage actors: a frame, close and confirm buttons, and three labels in
 * the static message font. addToStage and removeFromStage add and remove all six together.
 * Confirming adds the mail's goldReward to the player's coins, removes the mail from GameState's
 * message list, asks FarmGame to refresh the mailbox and removes the popup. Closing only removes
 * the actors.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;

public class MailPopup {
    Image frame;
    Button confirmButton, closeButton;
    Label titleLabel, subjectLabel, bodyLabel;

    com.pellatra.match.Message2 mail;


    public MailPopup(TextureAtlas atlas, com.pellatra.match.Message2 mail) {
        this.mail = mail;
        buildUi(atlas);
    }

    public void buildUi(TextureAtlas atlas) {
        frame = new Image(atlas.findRegion("khung-mo-tin-nhan"));
        closeButton = new Button((new TextureRegionDrawable(atlas.findRegion("nut-dong"))),(new TextureRegionDrawable(atlas.findRegion("nut-dong-2"))));
        confirmButton = new Button(new TextureRegionDrawable(atlas.findRegion("nut-nhan")),new TextureRegionDrawable(atlas.findRegion("nut-nhan-2")));

        // Assets.messageFont is set only by Assets.loadFonts, so that must have run before a popup
        // is built; the placeholder texts are overwritten below.
        titleLabel = new Label("He Thong",new Label.LabelStyle(com.game.assets.Assets.messageFont, Color.BLACK));
        subjectLabel = new Label("He Thong",new Label.LabelStyle(com.game.assets.Assets.messageFont, Color.BLACK));
        bodyLabel = new Label("He Thong",new Label.LabelStyle(com.game.assets.Assets.messageFont, Color.BLACK));

        // The width is set before wrapping so the body breaks lines at 350 units instead of
        // growing on one line.
        bodyLabel.setWidth(350);
        bodyLabel.setWrap(true);
        // positon
        frame.setPosition((720 - frame.getWidth()) / 2,500);
        confirmButton.setPosition(480, 850);
        closeButton.setPosition(280,500);
        titleLabel.setPosition(183,853);
        subjectLabel.setPosition(183,795);
        bodyLabel.setPosition(183,690);

        titleLabel.setText("H\u1ec7 th\u1ed1ng");
        subjectLabel.setText(mail.title);
        bodyLabel.setText(mail.content);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                removeFromStage();
                super.clicked(event,x,y);
            }
        });

        confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The reward, the removal and the mailbox refresh all happen in this one click,
                // and the popup then removes itself, so its confirm button cannot be pressed
                // twice.
                GameState.instance.player.coins += mail.goldReward;
                GameState.instance.messages.remove(mail);
                FarmGame.instance.refreshMailbox();
                removeFromStage();
            }
        });

    }

    public void addToStage(Stage stage) {
        stage.addActor(frame);
        stage.addActor(closeButton);
        stage.addActor(confirmButton);
        stage.addActor(titleLabel);
        stage.addActor(subjectLabel);
        stage.addActor(bodyLabel);
    }

    public void removeFromStage() {
        frame.remove();
        closeButton.remove();
        confirmButton.remove();
        titleLabel.remove();
        subjectLabel.remove();
        bodyLabel.remove();
    }
}
