package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.MineBurst;

/**
 * Builds type 1 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class StrawberryFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createStrawberry();
	}

	public StrawberryFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected MineBurst createStrawberry() {
		MineBurst entity = new MineBurst(1, 0, 0,
				atlas.fruitAtlas.findRegion("dau-tay"), 3, 5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
