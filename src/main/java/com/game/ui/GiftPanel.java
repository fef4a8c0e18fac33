/*
 * Pairs a "nut-xem" view button with a GiftCard for the same message, and wires the button so a
 * click opens that message on the given stage.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.pellatra.match.Message2;

public class GiftPanel {

    public MailButton viewButton;
    public GiftCard giftCard;

    /**
     * The parameters are final so the anonymous click listener below can capture them.
     */
    public GiftPanel(final Message2 message, final TextureAtlas atlas, final Stage stage) {
        viewButton = new MailButton(message, new TextureRegionDrawable(atlas.findRegion("nut-xem")),
                new TextureRegionDrawable(atlas.findRegion("nut-xem-2")));
        giftCard = new GiftCard(atlas, message);

        viewButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Passes the captured message, stage and atlas to the button's showMail.
                viewButton.showMail(message, stage, atlas);
            }

        });
    }
}
