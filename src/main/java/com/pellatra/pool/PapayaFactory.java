package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.FlameBurst;

/**
 * Builds type 9 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class PapayaFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createPapaya();
	}

	public PapayaFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected FlameBurst createPapaya() {
		FlameBurst entity = new FlameBurst(9, 0, 0,
				atlas.fruitAtlas.findRegion("dua"), 3, 5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
