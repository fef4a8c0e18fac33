/*
 * Supplies ObjectPool key 3 with new ArrowBurst pieces built from fruit atlas region "tao", the
 * shared selection and line regions and Assets.coinIcon; they score 100 points.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.ArrowBurst;

public class PeachPlantFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createPeachPlant();
	}

	public PeachPlantFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected ArrowBurst createPeachPlant() {
		return new ArrowBurst(3, 0, 0,
				assets.fruitAtlas.findRegion("tao"), 3, 5, assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
