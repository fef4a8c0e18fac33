/*
 * Supplies ObjectPool key 2 with new CrossBurst pieces built from fruit atlas region "ca-chua",
 * the shared selection and line regions and Assets.coinIcon; they score 100 points.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.CrossBurst;

public class TomatoFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createTomato();
	}

	public TomatoFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected CrossBurst createTomato() {
		return new CrossBurst(2, 0, 0,
				assets.fruitAtlas.findRegion("ca-chua"), 3, 5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
