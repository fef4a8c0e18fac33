package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.TurretBurst;

/**
 * Builds type 11 pieces. It passes 2 instead of 5 and, unlike the other score-free types, takes
 * its last region from the gameplay assets.
 */
public class SunflowerFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createSunflower();
	}

	public SunflowerFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected TurretBurst createSunflower() {
		return new TurretBurst(11, 0, 0,
				assets.fruitAtlas.findRegion("mat-troi"), 3, 2,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,assets.gameplayAtlas.findRegion("mat-troi"));
	}

}
