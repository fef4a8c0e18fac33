/*
 * Supplies ObjectPool key 7 with new WaveBurst pieces built from fruit atlas region "ngo", the
 * shared selection and line regions and Assets.coinIcon; they score 250.
 */
package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.WaveBurst;

public class CornFactory extends FactoryPool
{
	private Assets assets;
	
	@Override
	protected Object createObject()
	{
		return createCorn();
	}
	
	public CornFactory(Assets assets) {
		super();
		this.assets = assets;
	}

	protected WaveBurst createCorn()
	{
		return new WaveBurst(7,0,0,
				assets.fruitAtlas.findRegion("ngo"),3,5,assets.selectFrame, assets.diagonal1Region,
				assets.diagonal2Region,assets.verticalRegion,assets.horizontalRegion,Assets.coinIcon);
	}

}
