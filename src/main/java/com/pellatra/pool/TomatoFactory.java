package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.CrossBurst;

/**
 * Builds type 2 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class TomatoFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createTomato();
	}

	public TomatoFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected CrossBurst createTomato() {
		CrossBurst entity = new CrossBurst(2, 0, 0,
				atlas.fruitAtlas.findRegion("ca-chua"), 3, 5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
