/*
 * Pairs a buy button, built from the "nut-mua" and "nut-mua-chon" regions, with an AvatarShopEntry
 * showing the same avatar, both taken from the one atlas passed in.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.pellatra.match.Avatar;

public class AvatarPanel {

    public ShopItemButton buyButton;
    public AvatarShopEntry avatarEntry;

    public AvatarPanel(Avatar avatar, TextureAtlas atlas) {
        buyButton = new ShopItemButton(avatar, new TextureRegionDrawable(atlas.findRegion("nut-mua")),
                new TextureRegionDrawable(atlas.findRegion("nut-mua-chon")));
        avatarEntry = new AvatarShopEntry(atlas, avatar);
    }
}
