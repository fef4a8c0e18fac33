/*
 * Supplies ObjectPool key 9 with new FlameBurst pieces built from fruit atlas region "dua", the
 * shared selection and line regions and Assets.coinIcon; they score 500.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.FlameBurst;

public class PapayaFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createPapaya();
	}

	public PapayaFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected FlameBurst createPapaya() {
		return new FlameBurst(9, 0, 0,
				assets.fruitAtlas.findRegion("dua"), 3, 5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
