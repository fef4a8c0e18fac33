package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.TurretBurst;

/**
 * Builds type 11 pieces. It passes 2 instead of 5 and, unlike the other score-free types, takes
 * its last region from the gameplay atlas.
 */
public class SunflowerFactory extends FactoryPool {
	private Assets atlas;

	@Override
	protected Object createObject() {
		return createSunflower();
	}

	public SunflowerFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected TurretBurst createSunflower() {
		TurretBurst entity = new TurretBurst(11, 0, 0,
				atlas.fruitAtlas.findRegion("mat-troi"), 3, 2,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,atlas.gameplayAtlas.findRegion("mat-troi"));
		return entity;
	}

}
