package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.BeamBurst;

/**
 * Builds type 14 pieces. It passes 2 instead of 5 and no coin icon, as ObjectPool gives this type
 * no score or bonus.
 */
public class SparrowFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createSparrow();
	}

	public SparrowFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected BeamBurst createSparrow() {
		BeamBurst entity = new BeamBurst(14, 0, 0,
				atlas.fruitAtlas.findRegion("chim-se"), 3, 2,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,null);
		return entity;
	}

}
