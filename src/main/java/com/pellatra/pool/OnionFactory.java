package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.OrbBurst;

/**
 * Builds type 4 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class OnionFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createOnion();
	}

	public OnionFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected OrbBurst createOnion() {
		OrbBurst entity = new OrbBurst(4, 0, 0,
				atlas.fruitAtlas.findRegion("hanh-tim"), 3, 5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
