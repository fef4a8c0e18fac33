/*
 * Pairs a PurchaseButton, built from the "nut-mua" and "nut-mua-chon" regions, with an ItemShopRow
 * showing the same ShopItem, both using the atlas passed in.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.pellatra.match.ShopItem;

public class ItemShopPanel {

    public PurchaseButton buyButton;
    public ItemShopRow itemRow;

    public ItemShopPanel(ShopItem item, TextureAtlas atlas) {
        buyButton = new PurchaseButton(item, new TextureRegionDrawable(atlas.findRegion("nut-mua")),
                new TextureRegionDrawable(atlas.findRegion("nut-mua-chon")));
        itemRow = new ItemShopRow(atlas, item);
    }
}
