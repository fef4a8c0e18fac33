/*
 * Supplies ObjectPool key 13 with new LaserBurst pieces from fruit atlas region "cun-con". It
 * passes 2 and a null final region; this type scores 0 and never gets bonus coins.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.LaserBurst;

public class ChickFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createChick();
	}

	public ChickFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected LaserBurst createChick() {
		return new LaserBurst(13, 0, 0,
				assets.fruitAtlas.findRegion("cun-con"), 3, 2, assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,null);
	}

}
