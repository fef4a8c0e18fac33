/*
 * Supplies ObjectPool key 12 with new PulseBurst pieces from fruit atlas region "tho-con". It
 * passes 2 and a null final region; this type scores 0 and never gets bonus coins.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.PulseBurst;

public class RabbitFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createRabbit();
	}

	public RabbitFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected PulseBurst createRabbit() {
		return new PulseBurst(12, 0, 0,
				assets.fruitAtlas.findRegion("tho-con"), 3, 2,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,null);
	}

}
