/*
 * Hands out and takes back match pieces by integer type code, and each code maps to a factory for
 * that kind of piece. obtain takes a piece from the matching factory and stamps its score and a
 * random coin bonus. recycle detaches the piece and resets its color and scale before returning
 * it, so the next obtain starts from a plain piece.
 */
package com.pellatra.pool;

import com.badlogic.gdx.math.MathUtils;
import com.game.assets.Assets;
import com.talvodor.burst.ShooterBase;

import java.util.Hashtable;

public class ObjectPool {
	/**
	 * Keys 1 to 14 each map to one factory. For any other type, get returns null and obtain or
	 * recycle throws NullPointerException.
	 */
	private Hashtable<Integer, FactoryPool<ShooterBase>> pools;
	private Assets assets;

	public ObjectPool(Assets assets) {
		super();
		this.assets = assets;
		initPools();
	}

	private void initPools() {
		pools = new Hashtable<Integer, FactoryPool<ShooterBase>>();

		PeachPlantFactory peachplantPool = new PeachPlantFactory(assets);
		ChickFactory chickPool = new ChickFactory(assets);
		CarrotFactory carrotPool = new CarrotFactory(assets);
		StrawberryFactory strawberryPool = new StrawberryFactory(assets);
		ChiliFactory chilliPool = new ChiliFactory(assets);
		CornFactory cornPool = new CornFactory(assets);
		EggplantFactory eggplantPool = new EggplantFactory(assets);
		PapayaFactory papayaPool = new PapayaFactory(assets);
		PumpkinFactory pumpkinPool = new PumpkinFactory(assets);
		OnionFactory onionPool = new OnionFactory(assets);
		RabbitFactory rabbitPool = new RabbitFactory(assets);
		SparrowFactory sparrowPool = new SparrowFactory(assets);
		SunflowerFactory sunflowerPool = new SunflowerFactory(assets);
		TomatoFactory tomatoPool = new TomatoFactory(assets);

		// Each key equals the first constructor argument its factory passes when building a piece.
		pools.put(3, peachplantPool);
		pools.put(13, chickPool);
		pools.put(5, carrotPool);
		pools.put(1, strawberryPool);
		pools.put(10, chilliPool);
		pools.put(7, cornPool);
		pools.put(8, eggplantPool);
		pools.put(9, papayaPool);
		pools.put(6, pumpkinPool);
		pools.put(4, onionPool);
		pools.put(12, rabbitPool);
		pools.put(14, sparrowPool);
		pools.put(11, sunflowerPool);
		pools.put(2, tomatoPool);
	}

	/**
	 * The piece must be returned under the type it was obtained with, or it lands in another
	 * factory's pool.
	 */
	public void recycle(int type, ShooterBase part) {
		part.remove();
		part.setColor(1, 1, 1, 1);
		part.setScale(1);
		pools.get(type).release(part);
	}

	public ShooterBase obtain(int type) {
		ShooterBase part = pools.get(type).acquire();
		part.score = scoreFor(type);
		part.coins = rollBonus(type);
		part.setVisible(true);
		return part;
	}

	/**
	 * Returns either 10 or 0; types 11 to 14 always get 0.
	 */
	public int rollBonus(int type) {
		int roll = 0;
		// 5% chance of a bonus, except for the animal and sun pieces
		if (type != 13 && type != 12 && type != 14 && type != 11
				&& MathUtils.random(0f, 1f) < 0.05f) {
			roll = 10;
		}
		return roll;
	}

	/**
	 * Types 1 to 5 give 100, 6 and 7 give 250, 8 gives 350, 9 gives 500 and 10 gives 1000. Types
	 * 11 to 14 and unknown values give 0.
	 */
	public int scoreFor(final int type) {
		int score = 0;
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			score = 100;
			break;
		case 6:
			score = 250;
			break;
		case 7:
			score = 250;
			break;
		case 8:
			score =350;
			break;
		case 9:
			score =500;
			break;
		case 10:
			score = 1000;
			break;
		case 11:
		case 12:
		case 13:
		case 14:
			score = 0;
			break;
		default:
			score = 0;
		}
		return score;
	}

}
