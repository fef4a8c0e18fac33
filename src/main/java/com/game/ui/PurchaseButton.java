/*
 * A shop button bound to one ShopItem that tries to buy it on each click. typePrice picks the
 * currency: 0 spends coins, 1 spends lives, and any other value does nothing. A balance equal to
 * or above the price is enough: 50 coins buy a 50-coin item and leave 0. A purchase deducts the
 * price, records a PurchaseRecord stamped in seconds since the epoch, resumes the game screen and
 * saves the full state. A short balance pauses the game screen instead.
 */
package com.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pellatra.core.FarmGame;
import com.pellatra.core.PlayerStorage;
import com.pellatra.match.GameState;

public class PurchaseButton extends Button {
    public com.pellatra.match.ShopItem offer;

    public PurchaseButton(final com.pellatra.match.ShopItem offer, Drawable upDrawable, Drawable downDrawable) {

        super(upDrawable,downDrawable);

        this.offer = offer;
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                buy();
            }
        });
    }

    public void buy() {
        switch (offer.typePrice) {
            case 0:
                // Checked as a difference so the balance can reach exactly zero but never go below
                // it.
                if (GameState.instance.player.coins - offer.price >= 0) {
                    GameState.instance.player.coins -= offer.price;
                    GameState.instance.player.addItem(new com.pellatra.match.PurchaseRecord(offer.itemId, System.currentTimeMillis() / 1000));
                    FarmGame.resumeGameScreen();
                    PlayerStorage.saveFullState();
                } else {
                    FarmGame.pauseGameScreen();
                }
                break;
            case 1:
                if (GameState.instance.player.lives - offer.price >= 0) {
                    GameState.instance.player.lives -= offer.price;
                    GameState.instance.player.addItem(new com.pellatra.match.PurchaseRecord(offer.itemId, System.currentTimeMillis() / 1000));
                    FarmGame.resumeGameScreen();
                    PlayerStorage.saveFullState();
                } else {
                    FarmGame.pauseGameScreen();
                }
                break;
        }

    }

}
