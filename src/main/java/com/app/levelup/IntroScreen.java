/*
 * Shows an animated title scene with a start button and a sign-in toggle laid over it. The
 * constructor creates two stages on the given camera and a private SpriteBatch, loads four
 * AnimationPlayer instances onto that batch, puts the spinning and pulsing images on `stage`, and
 * then builds the SoundPanel, whose controls go on `uiStage`. render paints everything back to
 * front, mixing raw batch draws, sprite players and both stages, and sets introDone once more than
 * one second has passed. show sends input only to uiStage, so the scenery stage never receives
 * touches.
 */
package com.app.levelup;

import com.app.animation.AnimationPlayer;
import com.game.assets.Assets;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

public class IntroScreen implements Screen {
	/**
	 * Set by render once elapsed passes one second; nothing here sets it back to false.
	 */
	public boolean introDone = false;
	/**
	 * Seconds summed from the render deltas since construction.
	 */
	float elapsed = 0.0f;
	public boolean isLoaded = false;
	public boolean isShown = false;
	public OrthographicCamera camera;
	public Assets game;
	// background / ui
	public TextureRegion backgroundRegion, cloud1Region, cloud2Region,
			chuRegion;
	public Stage stage;
	// Animation local
	public AnimationPlayer treeSprite;
	public AnimationPlayer dogRabbitSprite;
	public AnimationPlayer birdSprite;
	public AnimationPlayer girlSprite;
	/**
	 * Static, so every IntroScreen shares one panel and each new screen replaces it; the panel
	 * reaches its creator's uiStage and game through the inner-class link.
	 */
	public static SoundPanel soundPanel;

	public Image bladeImage, rayImage, rayImageRight, rayImageLeft;
	public Stage uiStage;

	public IntroScreen(OrthographicCamera camera, Assets game) {
		stage = new Stage(720, 1280, true);
		stage.setCamera(camera);
		uiStage = new Stage(720, 1280, true);
		uiStage.setCamera(camera);
		// The batch must exist before buildScene, because each AnimationPlayer is built with it.
		batch = new SpriteBatch();
		this.camera = camera;
		this.game = game;
		buildScene();

		// Must come after uiStage is created, since SoundPanel's constructor adds its actors to
		// uiStage straight away.
		soundPanel = new SoundPanel();

		System.out.println("is music: " + GameState.instance.musicOn);
		System.out.println("is sound: " + GameState.instance.soundOn);
		System.out.println("IS Message: " + GameState.instance.effectsOn);
		System.out.println("Is Vibrator: " + GameState.instance.vibrateOn);
		System.out.println("Is Login Facebook: " + GameState.instance.facebookLoggedIn);
		System.out.println("IDFace: " + GameState.instance.facebookId);
		System.out.println("Login facebook: " + GameState.instance.facebookLoggedIn);
		
	}

	public SpriteBatch batch;

	private void buildScene() {
		// Each player is loaded from an .scml file and a .pack atlas through the shared asset
		// manager, then created, and draws through this screen's batch.
		treeSprite = new AnimationPlayer(batch, new Vector2(720, 1280));
		treeSprite.load(game.assetManager, "data/spriter/cay/cay.scml",
				"data/spriter/cay/tree.pack");
		treeSprite.create();
		dogRabbitSprite = new AnimationPlayer(batch, new Vector2(159, 180));
		dogRabbitSprite.load(game.assetManager,
				"data/spriter/cho tho/cho tho.scml",
				"data/spriter/cho tho/thocho.pack");
		dogRabbitSprite.create();
		birdSprite = new AnimationPlayer(batch, new Vector2(272, 704));
		birdSprite.load(game.assetManager, "data/spriter/chim/chim.scml",
				"data/spriter/chim/chim.pack");
		birdSprite.create();

		girlSprite = new AnimationPlayer(batch, new Vector2(550, 396));
		girlSprite.load(game.assetManager, "data/spriter/girl/girl.scml",
				"data/spriter/girl/girl.pack");
		girlSprite.create();

		backgroundRegion = game.menuBackground;

		cloud1Region = game.menuAtlas.findRegion("co-1");
		cloud2Region = game.menuAtlas.findRegion("co-2");
		chuRegion = game.menuAtlas.findRegion("chu");

		bladeImage = new Image(game.menuAtlas.findRegion("canhcoixay"));
		bladeImage.setTouchable(Touchable.disabled);
		bladeImage.setPosition(110, 435);
		// The centre origin makes the image spin about its middle; rotateBy(-360, 4) is one
		// clockwise turn every 4 seconds, repeated by forever.
		bladeImage.setOrigin(bladeImage.getWidth() / 2,
				bladeImage.getHeight() / 2);

		bladeImage.addAction(Actions.forever(Actions.rotateBy(-360, 4)));
		stage.addActor(bladeImage);

		rayImage = new Image(game.menuAtlas.findRegion("tiasang"));
		rayImage.setPosition(0, 318);
		rayImage.setTouchable(Touchable.disabled);
		stage.addActor(rayImage);

		rayImageRight = new Image(game.menuAtlas.findRegion("tiasang"));
		rayImageRight.setTouchable(Touchable.disabled);
		rayImageRight.setPosition(0, 318);
		// The X origin stays at its default of 0, so the ±15° rotations pivot on the top-left
		// corner, and the two copies fan out from the same point as the unrotated ray.
		rayImageRight.setOriginY(rayImageRight.getHeight());
		rayImageRight.setRotation(15);
		stage.addActor(rayImageRight);

		rayImageLeft = new Image(game.menuAtlas.findRegion("tiasang"));
		rayImageLeft.setTouchable(Touchable.disabled);
		rayImageLeft.setPosition(0, 318);
		rayImageLeft.setOriginY(rayImageLeft.getHeight());
		rayImageLeft.setRotation(-15);
		stage.addActor(rayImageLeft);

		// An alpha action with no duration takes effect on the first act; it was added before the
		// pulse sequence, so each fade starts from 0.4.
		rayImage.addAction(Actions.alpha(.4f));
		rayImageRight.addAction(Actions.alpha(.4f));
		rayImageLeft.addAction(Actions.alpha(.4f));

		pulseAlpha(rayImage);
		pulseAlpha(rayImageRight);
		pulseAlpha(rayImageLeft);

	}

	// Fades the actor between 0.4 and 0.1 alpha, restarting itself forever
	public void pulseAlpha(final Actor actor) {
		// One cycle lasts 4 s, 0.4 to 0.1 over 2 s and back over 2 s. The run step queues a fresh
		// sequence rather than wrapping the sequence in forever, and it needs the final actor
		// parameter.
		actor.addAction(Actions.sequence(Actions.alpha(.1f, 2f),
				Actions.alpha(.4f, 2f), Actions.run(new Runnable() {

					@Override
					public void run() {
						pulseAlpha(actor);
					}
				})));
	}

	@Override
	public void render(float delta) {
		// Draw order from back to front: background, tree, far clouds, girl, stage (blade and
		// rays), bird, dog, near clouds and the top region, then uiStage. The batch is closed
		// around every player call because the players share it.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(FarmGame.instance.camera.combined);
		batch.begin();
		batch.draw(backgroundRegion, 0, 0);
		batch.end();
		treeSprite.setTimeScale(delta);
		treeSprite.draw(delta);

		batch.begin();
		batch.draw(cloud2Region, 0, 0);
		batch.end();

		girlSprite.setTimeScale(delta);
		girlSprite.draw(delta);
		stage.act();
		stage.draw();

		birdSprite.setTimeScale(delta);
		birdSprite.draw(delta);
		dogRabbitSprite.setTimeScale(delta);
		dogRabbitSprite.draw(delta);

		batch.begin();
		batch.draw(cloud1Region, 0, 0);
		batch.draw(chuRegion, 7, 900);
		batch.end();

		elapsed += delta;

		// At 60 fps, with delta ≈ 0.0167, the sum passes 1 on about the 61st frame.
		if (elapsed > 1) {
			introDone = true;
		}
		uiStage.act();
		uiStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The width and height arguments are ignored; the camera and both stages go back to the
		// fixed 720×1280 size the stages were built with, with the aspect ratio not kept.
		FarmGame.instance.camera.setToOrtho(false, 720, 1280);
		stage.setViewport(720, 1280, false);
		uiStage.setViewport(720, 1280, false);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(uiStage);
		// show and hide pass the same id, keeping the playMusic and pauseMusic calls
		// paired.
		game.audio.playMusic(7);
		FarmGame.platform.onScreenShown();
	}

	@Override
	public void hide() {
		game.audio.pauseMusic(7);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Disposes only what this screen created; the regions and the asset manager behind the
		// players belong to Assets.
		batch.dispose();
		stage.dispose();
		uiStage.dispose();
	}

	public boolean navigationQueued = false;

	/**
	 * Waits 0.5 s and then switches to a new StoryScreen that shares this camera and these assets.
	 */
	public void goToStory() {
		System.out.println("Goto Game");

		Timer timer = new Timer();

		Timer.Task task = new Timer.Task() {
			@Override
			public void run() {
				FarmGame.switchScreen(new StoryScreen(camera, game));
			}
		};

		// navigationQueued is never cleared here, so only the first call schedules the switch;
		// later calls build a Timer and a task that are never scheduled.
		if (!navigationQueued) {
			navigationQueued = true;
			timer.scheduleTask(task, 0.5f);
		}
	}

	public void handleBack() {
		// If the panel is marked hidden, back restores it; otherwise back goes to FarmGame.
		if (soundPanel.hidden) {
			soundPanel.reset();
		} else {
			FarmGame.instance.handleBackPlay();
		}
	}

	/**
	 * Holds the start button and the sign-in picture on uiStage. visible gates layoutControls, and
	 * hidden is what handleBack checks.
	 */
	public class SoundPanel {
		public Button button;
		public Image image;
		public boolean visible = true;
		public boolean hidden = false;
		public boolean active = false;
		public int baseY = 280;

		public void updateImage() {
			// Always shows the signed-out picture, whatever the current sign-in state.
			image.setDrawable(new TextureRegionDrawable(
					game.googleSignOutRegion));
		}

		public SoundPanel() {
			buildControls();
		}

		public void onSelect(String name) {

		}

		public void onHover(String name) {

		}

		public void onRelease(String name) {

		}

		public void buildControls() {
			button = new Button(new TextureRegionDrawable(
					game.startRegion), new TextureRegionDrawable(
					game.startPressedRegion));
			// The starting picture follows the platform's current sign-in state.
			if (FarmGame.platform.isSignedIn()) {
				image = new Image(game.googleSignOutRegion);
			} else {
				image = new Image(game.googleSignInRegion);
			}

			// The actors are added first, then positioned, then given listeners.
			uiStage.addActor(button);
			uiStage.addActor(image);
			layoutControls();
			addListeners();
		}

		public void layoutControls() {
			// add elements to panel
			if (visible) {
				// Centres inside a 480-wide span: a 200-wide button gives x = 140. With baseY 280
				// the button sits at y 500 and the image at y 400. The image also uses the
				// button's width, so its left edge lines up with the button's.
				button.setPosition((480 - button
						.getWidth()) / 2,
						baseY + 220);
				image.setPosition(
						(480 - button
								.getWidth()) / 2,
						baseY + 120);
			}
		}

		public void reset() {
			visible = true;
			hidden = false;
			// Only the button's visibility is restored; the image is not touched.
			button.setVisible(true);

			layoutControls();
		}

		public void addListeners() {
			button.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// startStory runs before refreshPlayerInfo.
					FarmGame.instance.startStory();
					FarmGame.instance.refreshPlayerInfo();
				};
			});

			image.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// Signing out swaps the picture at once; the sign-in branch leaves the picture
					// as it is.
					if (FarmGame.platform.isSignedIn()) {
						FarmGame.platform.signOut();
						image.setDrawable(new TextureRegionDrawable(game.googleSignInRegion));
					} else {
						FarmGame.platform.signIn();
					}
				};
			});

		}
	}
}
