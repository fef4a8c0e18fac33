/*
 * Builds an overlay of six actors: a backdrop, a "khung-doi-tien" frame, a deposit button, a title
 * label, a message label and a close button. The widgets are created once and reused: show adds
 * them to a stage and hide removes them, so one instance can be opened again and again.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.game.assets.Assets;

public class PromoDialog {

    Image backgroundImage;
    Image backdropImage;
    Button depositButton;
    Label titleLabel;
    Label messageLabel;

    Button closeButton;

    public PromoDialog(Assets game) {
        createWidgets(game);
    }

    public void createWidgets(final Assets game) {
        backgroundImage = new Image(game.coinAtlas.findRegion("khung-doi-tien"));

        backdropImage = new Image(game.blackBackground);

        depositButton = new Button(new TextureRegionDrawable(game.coinAtlas.findRegion("nap-1")),
                new TextureRegionDrawable(game.coinAtlas.findRegion("nap-2")));

        titleLabel = new Label("khuyen mai dac biet", new Label.LabelStyle(Assets.promoFont, Color.WHITE));
        titleLabel.setWrap(true);
        titleLabel.setWidth(270);
        titleLabel.setText("");

        messageLabel = new Label("", new Label.LabelStyle(Assets.priceFont, Color.RED));

        // Centres the frame across a 720-wide view: a 600 px frame gets x = (720 - 600) / 2 = 60.
        backgroundImage.setPosition((720 - backgroundImage.getWidth()) / 2, 400);

        depositButton.setPosition(400, 475);

        // With its width fixed at 270, the title starts at (720 - 270) / 2 = 225.
        titleLabel.setPosition((720 - titleLabel.getWidth()) / 2, 530);

        messageLabel.setPosition((720 - messageLabel.getWidth()) / 2 - 58, 487);

        depositButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });

        closeButton = new Button(new TextureRegionDrawable(game.setupAtlas.findRegion("nut-tat")),
                new TextureRegionDrawable(game.setupAtlas.findRegion("nut-tat-chon")));

        // The close button sits 45 px in from the frame's top-right corner, so this must run after
        // the frame is positioned.
        closeButton.setPosition(backgroundImage.getX() + backgroundImage.getWidth() - 45, backgroundImage.getY() + backgroundImage.getHeight() - 45);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
    }

    public void show(Stage stage) {
        // The backdrop is added first so the other widgets draw over it; the close button, added
        // last, is on top of them all.
        stage.addActor(backdropImage);
        stage.addActor(backgroundImage);
        stage.addActor(depositButton);
        stage.addActor(titleLabel);
        stage.addActor(messageLabel);
        stage.addActor(closeButton);
    }

    public void hide() {
        // remove on an actor that has no parent does nothing, so hide can run even when the dialog
        // is not shown.
        backdropImage.remove();
        backgroundImage.remove();
        titleLabel.remove();
        messageLabel.remove();
        depositButton.remove();
        closeButton.remove();
    }
}
