package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.RingBurst;

/**
 * Builds type 5 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class CarrotFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createCarrot();
	}

	public CarrotFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected RingBurst createCarrot() {
		RingBurst entity = new RingBurst(5, 0, 0,
				atlas.fruitAtlas.findRegion("ca-rot"), 3, 5, atlas.selectFrame , atlas.diagonal1Region,
					atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
