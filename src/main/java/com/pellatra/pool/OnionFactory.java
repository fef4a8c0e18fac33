/*
 * Supplies ObjectPool key 4 with new OrbBurst pieces built from fruit atlas region "hanh-tim", the
 * shared selection and line regions and Assets.coinIcon; they score 100.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.OrbBurst;

public class OnionFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createOnion();
	}

	public OnionFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected OrbBurst createOnion() {
		return new OrbBurst(4, 0, 0,
				assets.fruitAtlas.findRegion("hanh-tim"), 3, 5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
