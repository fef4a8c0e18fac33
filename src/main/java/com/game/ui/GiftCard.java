/*
 * Scene2d actor that shows one Message2 as a gift card: a frame, a gift icon, and a shortened
 * title and content. The short strings are cut once in the constructor, so later changes to the
 * message's title or content do not appear.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.pellatra.match.Message2;
import com.game.assets.Assets;

public class GiftCard extends Actor {

    TextureRegion frameRegion;
    TextureRegion giftIconRegion;
    public Message2 gift;
    String shortTitle;
    String shortDescription;

    public GiftCard(TextureAtlas atlas, Message2 gift) {
        this.gift = gift;
        // "..." is always appended, even when nothing was cut, so "Hello" shows as "Hello...".
        // Longer titles keep their first 10 characters, and the content keeps its first 15.
        shortTitle = this.gift.title.substring(0, Math.min(10, this.gift.title.length())) + "...";
        shortDescription = this.gift.content.substring(0, Math.min(15, this.gift.content.length())) + "...";
        loadRegions(atlas);
    }

    private void loadRegions(TextureAtlas atlas) {
        frameRegion = atlas.findRegion("khung");
        setWidth(frameRegion.getRegionWidth() - 120);
        setHeight(frameRegion.getRegionHeight() - 30);
        giftIconRegion = atlas.findRegion("icon-qua-tang");
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The frame sits 12 px below the actor's y, under the icon drawn at the actor's origin.
        batch.draw(frameRegion, getX(), getY() - 12);
        batch.draw(giftIconRegion, getX(), getY());
        Assets.oldRankFont.drawMultiLine(batch, shortTitle, getX() + 110, getY() + 110, 180, BitmapFont.HAlignment.CENTER);
        Assets.newRankFont.drawMultiLine(batch, shortDescription, getX() + 110, getY() + 80, 180, BitmapFont.HAlignment.LEFT);
    }
}
