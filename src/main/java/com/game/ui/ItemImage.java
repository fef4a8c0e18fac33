/*
 * An Image that carries the PurchaseRecord it shows and sets its width to the region's pixel width
 * minus 20, so 120 gives 100.
 */
package com.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ItemImage extends Image {
    public com.pellatra.match.PurchaseRecord model;

    public ItemImage(com.pellatra.match.PurchaseRecord model,TextureRegion region) {
        super(region);
        this.model = model;
        this.setWidth(region.getRegionWidth() - 20);
    }
}
