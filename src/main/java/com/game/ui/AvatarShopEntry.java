/*
 * Scene2d actor that draws one avatar's shop card: frame, avatar image, wrapped description, a
 * currency icon and the price. Every region is looked up once when the entry is built, so draw
 * only places them at fixed offsets from the actor's position.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.pellatra.match.Avatar;
import com.game.assets.Assets;

public class AvatarShopEntry extends Actor {

    TextureRegion currencyIconRegion;
    TextureRegion frameRegion;
    TextureRegion avatarRegion;
    public Avatar avatar;

    public AvatarShopEntry(TextureAtlas atlas, Avatar avatar) {
        this.avatar = avatar;
        loadRegions(atlas);
    }

    private void loadRegions(TextureAtlas atlas) {
        frameRegion = atlas.findRegion("khung-avaaa");
        // The actor's bounds are the frame less 65 px in width and 32 px in height, so layout and
        // hit testing use a smaller box than the drawn frame.
        setWidth(frameRegion.getRegionWidth() - 65);
        setHeight(frameRegion.getRegionHeight() - 32);

        // The image name is built from the id, so avatarId 3 needs a region named "ava3".
        avatarRegion = atlas.findRegion("ava" + avatar.avatarId);

        // typePrice 0 picks the "o-xu-shop" icon; every other value picks "o-ngoc-shop".
        if (avatar.typePrice == 0) {
            currencyIconRegion = atlas.findRegion("o-xu-shop");
        } else {
            currencyIconRegion = atlas.findRegion("o-ngoc-shop");
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(frameRegion, getX(), getY());
        batch.draw(avatarRegion, getX() + 10, getY() + 10);
        Assets.oldRankFont.drawWrapped(batch, avatar.description, getX() + avatarRegion.getRegionWidth() + 10, getY() + 130, 260, BitmapFont.HAlignment.LEFT);
        batch.draw(currencyIconRegion, getX() + 340, getY() + 15);
        Assets.oldRankFont.drawWrapped(batch, avatar.price + "", 405 + getX(), getY() + 118, 65, BitmapFont.HAlignment.CENTER);
    }
}
