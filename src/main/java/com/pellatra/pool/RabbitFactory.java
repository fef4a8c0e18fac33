package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.PulseBurst;

/**
 * Builds type 12 pieces. It passes 2 instead of 5 and no coin icon, as ObjectPool gives this type
 * no score or bonus.
 */
public class RabbitFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createRabbit();
	}

	public RabbitFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected PulseBurst createRabbit() {
		PulseBurst entity = new PulseBurst(12, 0, 0,
				atlas.fruitAtlas.findRegion("tho-con"), 3, 2,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,null);
		return entity;
	}

}
