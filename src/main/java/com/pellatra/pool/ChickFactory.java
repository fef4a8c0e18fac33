package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.LaserBurst;

/**
 * Builds type 13 pieces. It passes 2 instead of 5 and no coin icon, as ObjectPool gives this type
 * no score or bonus.
 */
public class ChickFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createChick();
	}

	public ChickFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected LaserBurst createChick() {
		LaserBurst entity = new LaserBurst(13, 0, 0,
				atlas.fruitAtlas.findRegion("cun-con"), 3, 2, atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,null);
		return entity;
	}

}
