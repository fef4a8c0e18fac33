package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.ShardBurst;

/**
 * Builds type 6 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class PumpkinFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createPumpkin();
	}

	public PumpkinFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected ShardBurst createPumpkin() {
		ShardBurst entity = new ShardBurst(6, 0, 0,
				atlas.fruitAtlas.findRegion("bi-ngo"), 3, 5, atlas.selectFrame,
				atlas.diagonal1Region, atlas.diagonal2Region,
				atlas.verticalRegion, atlas.horizontalRegion, Assets.coinIcon);
		return entity;
	}

}
