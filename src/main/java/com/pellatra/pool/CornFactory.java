package com.pellatra.pool;

import com.game.assets.Assets;
import com.talvodor.burst.WaveBurst;

/**
 * Builds type 7 pieces. The first constructor argument must equal this factory's key in
 * ObjectPool.
 */
public class CornFactory extends FactoryPool
{
	private Assets atlas;
	
	@Override
	protected Object createObject()
	{
		return createCorn();
	}
	
	public CornFactory(Assets atlas) {
		super();
		this.atlas = atlas;
	}

	protected WaveBurst createCorn()
	{
		WaveBurst entity = new WaveBurst(7,0,0,
				atlas.fruitAtlas.findRegion("ngo"),3,5,atlas.selectFrame, atlas.diagonal1Region,
				atlas.diagonal2Region,atlas.verticalRegion,atlas.horizontalRegion,Assets.coinIcon);
		return entity;
	}

}
