/*
 * Supplies ObjectPool key 14 with new BeamBurst pieces from fruit atlas region "chim-se". It
 * passes 2 and a null final region; this type scores 0 and never gets bonus coins.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.BeamBurst;

public class SparrowFactory extends FactoryPool {
	private Assets assets;

	@Override
	protected Object createObject() {
		return createSparrow();
	}

	public SparrowFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected BeamBurst createSparrow() {
		return new BeamBurst(14, 0, 0,
				assets.fruitAtlas.findRegion("chim-se"), 3, 2,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,null);
	}

}
