/*
 * Supplies ObjectPool key 5 with new RingBurst pieces built from fruit atlas region "ca-rot", the
 * shared selection and line regions and Assets.coinIcon; they score 100.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.RingBurst;

public class CarrotFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createCarrot();
	}

	public CarrotFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected RingBurst createCarrot() {
		return new RingBurst(5, 0, 0,
				assets.fruitAtlas.findRegion("ca-rot"), 3, 5, assets.selectFrame , assets.diagonal1Region,
					assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
