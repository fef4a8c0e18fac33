/*
 * Supplies ObjectPool key 1 with new MineBurst pieces built from fruit atlas region "dau-tay", the
 * shared selection and line regions and Assets.coinIcon; they score 100 points.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.MineBurst;

public class StrawberryFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createStrawberry();
	}

	public StrawberryFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected MineBurst createStrawberry() {
		return new MineBurst(1, 0, 0,
				assets.fruitAtlas.findRegion("dau-tay"), 3, 5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
