package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.ArrowBurst;

/**
 * Builds type 3 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class PeachPlantFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createPeachPlant();
	}

	public PeachPlantFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected ArrowBurst createPeachPlant() {
		ArrowBurst entity = new ArrowBurst(3, 0, 0,
				atlas.fruitAtlas.findRegion("tao"), 3, 5, atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
