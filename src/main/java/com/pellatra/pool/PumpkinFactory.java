/*
 * Supplies ObjectPool key 6 with new ShardBurst pieces built from fruit atlas region "bi-ngo", the
 * shared selection and line regions and Assets.coinIcon; they score 250 points.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.ShardBurst;

public class PumpkinFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createPumpkin();
	}

	public PumpkinFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected ShardBurst createPumpkin() {
		return new ShardBurst(6, 0, 0,
				assets.fruitAtlas.findRegion("bi-ngo"), 3, 5, assets.selectFrame,
				assets.diagonal1Region, assets.diagonal2Region,
				assets.verticalRegion, assets.horizontalRegion, Assets.coinIcon);
	}

}
