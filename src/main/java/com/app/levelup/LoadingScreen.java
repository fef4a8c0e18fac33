/*
 * Shows an animated splash while Assets loads in steps. show starts the load, and each render
 * draws the background, a fixed base frame and a looping overlay, then polls updateLoading. Once
 * loading reports done, render finishes asset setup, initialises ScreenManager with these assets
 * and the camera, switches to IntroScreen, sets loadingDone and disposes its own textures and
 * batch.
 */
package com.app.levelup;

import com.pellatra.core.FarmGame;
import com.game.assets.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingScreen implements Screen {
	/**
	 * Static so other code can test completion; show resets it to false.
	 */
	public static boolean loadingDone = false;
	float elapsed;
	boolean started = false;

	OrthographicCamera camera;
	SpriteBatch batch;

	Texture background;
	Texture frame0, frame2, frame3, frame4;
	Animation loadingAnim;
	TextureRegion currentFrame;

	Assets game;

	public LoadingScreen(OrthographicCamera camera) {

		this.camera = camera;

		batch = new SpriteBatch();
		background = new Texture(Gdx.files.internal("data/nen-loading.jpg"));
		frame0 = new Texture(Gdx.files.internal("data/Loading0.png"));
		frame2 = new Texture(Gdx.files.internal("data/Loading2.png"));
		frame3 = new Texture(Gdx.files.internal("data/Loading3.png"));
		frame4 = new Texture(Gdx.files.internal("data/Loading4.png"));

		// 0.3 s per frame over three frames gives a 0.9 s loop, drawn over frame0 at the same
		// spot.
		loadingAnim = new Animation(0.3f, new TextureRegion(frame2), new TextureRegion(frame3), new TextureRegion(frame4));
		currentFrame = new TextureRegion();

		// This single Assets instance is later handed to ScreenManager and IntroScreen.
		game = new Assets();
	}

	@Override
	public void render(float deltaTime) {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Animate the lines
		elapsed += deltaTime;
		// Looping keyframe, e.g. elapsed 1.0 wraps to 0.1 in the 0.9 s cycle and selects the first
		// frame.
		currentFrame = loadingAnim.getKeyFrame(elapsed, true);

		batch.begin();
		batch.draw(background, 0, 0);
		batch.draw(frame0, 100, 200);
		batch.draw(currentFrame, 100, 200);
		batch.end();

		// Finish setup once all assets are loaded
		if (game.updateLoading()) {
			game.release();
			game.initRegions();
			game.loadFonts();
			// The audio is only bound when the manager has no queued assets.
			if (game.assetManager.getQueuedAssets() <= 0)
				game.bindAudio();

			// Init screen manager now with game and camera
			ScreenManager.instance.init(game, camera);
			// Switching before dispose means this screen's resources are freed only after the next
			// screen is set.
			FarmGame.switchScreen(new IntroScreen(camera, game));
			LoadingScreen.loadingDone = true;
			dispose();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		loadingDone = false;
		game.loadAssets();

		FarmGame.platform.logLoadingStart();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		

	}

	@Override
	public void dispose() {
		background.dispose();
		frame0.dispose();
		frame2.dispose();
		frame3.dispose();
		frame4.dispose();
		batch.dispose();

		background = null;
		frame0 = null;

		System.gc();
	}

}
