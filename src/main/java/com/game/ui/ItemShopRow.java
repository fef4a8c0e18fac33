/*
 * Scene2d actor that draws one ShopItem's row in the shop: frame, item image, wrapped description,
 * currency icon and price. Regions are looked up once when the row is built, and draw places them
 * at fixed offsets from the actor's position.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.pellatra.match.ShopItem;
import com.game.assets.Assets;

public class ItemShopRow extends Actor {

    TextureRegion currencyIconRegion;
    TextureRegion frameRegion;
    TextureRegion itemRegion;
    public ShopItem item;

    public ItemShopRow(TextureAtlas atlas, ShopItem item) {
        this.item = item;
        loadRegions(atlas);
    }

    private void loadRegions(TextureAtlas atlas) {
        frameRegion = atlas.findRegion("khung2");
        // Bounds are the "khung2" frame less 65 px in width and 40 px in height, so the actor's
        // layout box is smaller than the frame it draws.
        setWidth(frameRegion.getRegionWidth() - 65);
        setHeight(frameRegion.getRegionHeight() - 40);

        // itemId 7 needs a region named "item7".
        itemRegion = atlas.findRegion("item" + item.itemId);

        // typePrice 0 shows the "o-xu-shop" icon; any other value shows "o-ngoc-shop".
        if (item.typePrice == 0) {
            currencyIconRegion = atlas.findRegion("o-xu-shop");
        } else {
            currencyIconRegion = atlas.findRegion("o-ngoc-shop");
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(frameRegion, getX(), getY());
        batch.draw(itemRegion, getX() + 20, getY() + 27);
        Assets.oldRankFont.drawWrapped(batch, item.description, getX() + itemRegion.getRegionWidth() + 20, getY() + 163, 260, BitmapFont.HAlignment.LEFT);
        batch.draw(currencyIconRegion, getX() + 340, getY() + 27);
        // The price is centred in a 65 px box that starts 405 px right of the actor.
        Assets.oldRankFont.drawWrapped(batch, item.price + "", 405 + getX(), getY() + 130, 65, BitmapFont.HAlignment.CENTER);
    }
}
