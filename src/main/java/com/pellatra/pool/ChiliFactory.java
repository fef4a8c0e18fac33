/*
 * Supplies ObjectPool key 10 with new SpinBurst pieces built from fruit atlas region "ot", the
 * shared selection and line regions and Assets.coinIcon; they score 1000.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.SpinBurst;

public class ChiliFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createChili();
	}

	public ChiliFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected SpinBurst createChili() {
		return new SpinBurst(10, 0, 0,
				assets.fruitAtlas.findRegion("ot"), 3, 5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
