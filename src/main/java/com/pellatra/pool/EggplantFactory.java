/*
 * Supplies ObjectPool key 8 with new StarBurst pieces built from fruit atlas region "ca-tim", the
 * shared selection and line regions and Assets.coinIcon; they score 350 points.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.StarBurst;

public class EggplantFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createEggplant();
	}

	public EggplantFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected StarBurst createEggplant() {
		return new StarBurst(8, 0, 0,
				assets.fruitAtlas.findRegion("ca-tim"), 3, 5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
