package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.StarBurst;

/**
 * Builds type 8 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class EggplantFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createEggplant();
	}

	public EggplantFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected StarBurst createEggplant() {
		StarBurst entity = new StarBurst(8, 0, 0,
				atlas.fruitAtlas.findRegion("ca-tim"), 3, 5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
