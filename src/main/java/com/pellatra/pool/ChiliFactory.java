package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.SpinBurst;

/**
 * Builds type 10 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class ChiliFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createChili();
	}

	public ChiliFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected SpinBurst createChili() {
		SpinBurst entity = new SpinBurst(10, 0, 0,
				atlas.fruitAtlas.findRegion("ot"), 3, 5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
