/*
 * Draws an animation loaded through an AssetManager at a shared position, with an offset, scale
 * and rotation applied. Calls must go load, then create, then draw. create reads the data and
 * atlas that load fetched, and draw uses the state that create builds.
 */
package com.app.animation;

import a.a.a.a.o;
import a.a.a.a.p;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class AnimationPlayer {

	private p					spriterData;
	private a.a.a.a.a_2				animationData;
	private a.a.a.a.a.a_2		animationState;
	private o				images;
	public TextureAtlas					atlas;
	private a.a.a.a.a.d		renderer;
	public Vector2 position;
	public Vector2 offset = new Vector2(0,0);
	public float scale = 1;
	public float rotation = 0;
	SpriteBatch				batch;

	public AnimationPlayer(SpriteBatch batch, Vector2 position) {
		this.batch = batch;
		// The vector is held by reference, so changing the caller's vector moves the drawing.
		this.position = position;
		renderer = new a.a.a.a.a.d(batch);
	}

	public void load (AssetManager manager, String spriter, String skin) {
		atlas = manager.get(skin, TextureAtlas.class);
		spriterData = manager.get(spriter, p.class);
	}

	public void create () {
		animationData = spriterData.b(0).a(0);
		images = new a.a.a.a.a.b(atlas);
		animationState = new a.a.a.a.a.a_2(animationData, images);
	}
	
	public void draw (float delta) {
		// Begins and ends the batch itself, so it must not be called while the same batch is
		// already begun.
		batch.begin();
		renderer.a(animationState, position.x, position.y, offset.x,offset.y, scale, rotation, false, false);
		batch.end();
	}

	public void setTimeScale(float f) {
		// Multiplies by 1000 and truncates, so 0.5 gives 500 and 0.0015 gives 1.
		animationState.d((int)(1000*f));
	}
}
