/*
 * A shop button bound to one Avatar that tries to buy it on each click, with typePrice 0 spending
 * coins and 1 spending lives; other values do nothing. The balance must stay strictly above zero
 * after paying: 50 coins cannot buy a 50-coin avatar, but 51 can and leave 1. A purchase makes the
 * item the current avatar, deducts the price, records it with the avatarId and a seconds
 * timestamp, resumes the game screen and saves the basic state. Otherwise the game screen is
 * paused.
 */
package com.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ShopItemButton extends Button {
    public com.pellatra.match.Avatar item;

    public ShopItemButton(final com.pellatra.match.Avatar item, Drawable upDrawable, Drawable downDrawable) {

        super(upDrawable,downDrawable);

        this.item = item;
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                buy();
            }
        });
    }

    public void buy() {
        switch (item.typePrice) {
            case 0:
                if (com.pellatra.match.GameState.instance.player.coins - item.price > 0) {
                    // The avatar is selected before the price is taken, and both happen only after
                    // the balance check has passed.
                    com.pellatra.match.GameState.instance.currentAvatar = item;
                    com.pellatra.match.GameState.instance.player.coins -= item.price;
                    com.pellatra.match.GameState.instance.player.addAvatar(new com.pellatra.match.PurchaseRecord(item.avatarId, System.currentTimeMillis() / 1000));
                    com.pellatra.core.FarmGame.resumeGameScreen();
                    com.pellatra.core.PlayerStorage.saveBasicState();
                } else {
                    com.pellatra.core.FarmGame.pauseGameScreen();
                }
                break;
            case 1:
                if (com.pellatra.match.GameState.instance.player.lives - item.price > 0) {
                    com.pellatra.match.GameState.instance.currentAvatar = item;
                    com.pellatra.match.GameState.instance.player.lives -= item.price;
                    com.pellatra.match.GameState.instance.player.addAvatar(new com.pellatra.match.PurchaseRecord(item.avatarId, System.currentTimeMillis() / 1000));
                    com.pellatra.core.FarmGame.resumeGameScreen();
                    com.pellatra.core.PlayerStorage.saveBasicState();
                } else {
                    com.pellatra.core.FarmGame.pauseGameScreen();
                }
                break;
        }

    }

}
