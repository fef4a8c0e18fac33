package com.app.levelup;

import android.util.Log;

import com.pellatra.core.FarmGame;
import com.pellatra.core.PlayerStorage;
import com.pellatra.util.Formulas;
import com.pellatra.match.GameState;
import com.game.assets.Assets;
import com.game.ui.AnimatedCounter;
import com.game.ui.StatusBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Score summary shown after a match. The constructor applies avatar bonuses, converts exp into
 * levels and saves. The OK button goes to the level-up screen if any level was gained, otherwise
 * to the social screen.
 */
public class ScoreScreen implements Screen {

	TextureRegion background;
	BitmapFont smallFont;
	BitmapFont largeFont;

	StatusBar statusBar;

	Image frameImage;
	Image girlImage;
	Image recordImage;
	Image lightImage;
	Image avatarImage;

	Button shareButton;
	Button okButton;

	int levelsGained = 0;

	// State
	int state = 2;
	boolean scoresShown = false;

	Assets game;

	Stage stage;
	Stage uiStage;
	SpriteBatch spriteBatch;

	AnimatedCounter scoreCounter;

	public ScoreScreen(OrthographicCamera camera, Assets g) {
		FarmGame.instance.batch.flush();
		game = g;

		levelsGained = 0;
		stage = new Stage(720, 1280, false);
		uiStage = new Stage(720, 1280, false);
		spriteBatch = stage.getSpriteBatch();

		// updateRecord must run before createActors, because state picks the girl image and
		// decides whether the record banner is built. It also compares score before the
		// level bonus is added below, so the stored record never includes that bonus.
		updateRecord();
		createActors();

		scoreCounter = new AnimatedCounter(Assets.scoreValueFont, camera, 200);
		scoreCounter.setPosition(260, 850);
		scoreCounter.running = false;

		animateIn();

		System.out.println("Bonus: " + GameState.instance.currentAvatar.expBonus + "  "
				+ GameState.instance.currentAvatar.goldBonus + "  "
				+ GameState.instance.currentAvatar.scoreBonus);
		// apply the avatar bonuses to the rewards
		GameState.instance.score += GameState.instance.score
				* GameState.instance.currentAvatar.scoreBonus;
		// Exp gain is baseScore * (1 + expBonus), e.g. 50 * 1.2 = 60. render draws the same
		// product truncated to int.
		GameState.instance.player.exp += Formulas.baseScore()
				* (GameState.instance.currentAvatar.expBonus + 1d);
		// Coin gain is coinPickups * (1 + goldBonus), e.g. 40 * 1.25 = 50.
		GameState.instance.player.coins += GameState.instance.coinPickups
				* (1 + GameState.instance.currentAvatar.goldBonus);

		// The comparison is strict, so exp exactly equal to the threshold does not level up.
		// The threshold is recomputed after each level, e.g. exp 250 with thresholds 100 then
		// 120 gives two levels and 30 exp left.
		while (GameState.instance.player.exp > GameState.instance.maxExp) {
			levelsGained++;
			GameState.instance.player.level++;
			GameState.instance.player.exp -= GameState.instance.maxExp;

			GameState.instance.maxExp = Formulas.computeMaxExp();
		}

		// GameState.levelsGained carries the level count to LevelUpScreen, which reads it as
		// gemBonus in animateIn.
		GameState.instance.levelsGained = levelsGained;
		Log.v("farm", "levelup " + levelsGained);
		// Saved once, after every reward above has been applied.
		PlayerStorage.saveProgress();
	}

	/**
	 * Sets state to 2 for a new record or 1 otherwise. A score equal to the record is not a new
	 * record.
	 */
	public void updateRecord() {
		if (GameState.instance.score > GameState.instance.player.highScore) {
			state = 2; // new record
			GameState.instance.player.highScore = GameState.instance.score;
		} else {
			state = 1;
		}
	}

	/**
	 * Moves actors off the 720x1280 stage and animates them back to the resting spots set in
	 * createActors. The scores only appear once the frame lands, after one second.
	 */
	public void animateIn() {
		// Setup initial positions
		girlImage.setPosition(-girlImage.getWidth(), 0);
		frameImage.setPosition((720 - frameImage.getWidth()) / 2, 1280 + frameImage.getHeight());
		okButton.setPosition(420, 1440);
		shareButton.setPosition(533, 1615);
		avatarImage.setPosition(200, 1480);

		frameImage.addAction(Actions.sequence(
				Actions.moveTo(frameImage.getX(), 200, 1, Interpolation.elasticIn), Actions.run(new Runnable() {
					@Override
					public void run() {
						scoreCounter.running = true;
						scoresShown = true;
					}
				})));

		okButton.addAction(Actions.moveTo(okButton.getX(), 120 + 40, 1, Interpolation.elasticIn));
		shareButton.addAction(Actions.moveTo(shareButton.getX(), 295 + 40, 1, Interpolation.elasticIn));
		avatarImage.addAction(Actions.moveTo(230, 570 + 40, 1, Interpolation.elasticIn));
		avatarImage.setOrigin(avatarImage.getWidth() / 2f, avatarImage.getHeight() / 2f);
		avatarImage.setScale(0.7f);

		// Without a record the girl enters from the left; with a record she rises from below.
		if (state == 1) {
			girlImage.setPosition(-girlImage.getWidth(), 0);
			girlImage.addAction(Actions.moveTo(-30, 0, 0.5f, Interpolation.elasticIn));
		} else {
			girlImage.setPosition(-30, -girlImage.getHeight());
			girlImage.addAction(Actions.moveTo(-30, 0, 0.5f, Interpolation.elasticIn));
		}

	}

	private void createActors() {
		// window and backgrounds
		background = game.scoreBackground;
		frameImage = new Image(game.endgameAtlas.findRegion("khung-diem"));

		avatarImage = new Image(game.shopAtlas.findRegion("ava" + GameState.instance.currentAvatar.avatarId));

		// girl
		girlImage = new Image(game.endgameAtlas.findRegion(state == 1 ? "girl-dat-diem-so"
				: "girl-ki-luc"));

		shareButton = new Button(new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-chia-se-02")),
				new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-chia-se-2")));
		okButton = new Button(new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-dong-y1")),
				new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-dong-y2")));

		// Buttons go on uiStage, which alone receives input and is drawn last, so they stay above
		// the score text.
		stage.addActor(frameImage);
		uiStage.addActor(shareButton);
		uiStage.addActor(okButton);

		// Screen group
		stage.addActor(girlImage);
		stage.addActor(avatarImage);

		// Labels
		smallFont = Assets.oldRankFont;
		largeFont = Assets.bonusPercentFont;

		// Setup positions
		girlImage.setPosition(-30, 0);
		frameImage.setPosition((720 - frameImage.getWidth()) / 2, 200);
		okButton.setPosition(420, 120 + 40);
		shareButton.setPosition(533, 295 + 40);
		avatarImage.setPosition(200, 200);

		// setup events
		shareButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				FarmGame.instance.shareScore();
			}

		});

		okButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				System.out.println("before: " + Runtime.getRuntime().freeMemory());
				// Levels gained route to the level-up screen, which grants the gems; otherwise the
				// flow returns to the social screen.
				if (levelsGained > 0) {
					FarmGame.switchScreen(ScreenManager.instance.openScreen("uplevel"));
				} else {
					FarmGame.switchScreen(ScreenManager.instance.openScreen("social"));
				}
				System.out.println("After: " + Runtime.getRuntime().freeMemory());
				dispose();
				System.out.println("After free: " + Runtime.getRuntime().freeMemory());
			}
		});

		// This image will only appear on state 2
		recordImage = new Image(game.endgameAtlas.findRegion("ky-luc-moi"));
		// The record banner and light are added to the stage only in state 2.
		if (state == 2) {
			lightImage = new Image(game.endgameAtlas.findRegion("anh-sang"));

			stage.addActor(lightImage);
			stage.addActor(recordImage);

			lightImage.setOrigin(lightImage.getWidth() / 2,
					lightImage.getHeight() / 2);
			lightImage.setVisible(false);
			lightImage.setPosition((720 - lightImage.getWidth()) / 2, 650);

			recordImage.setPosition((720 - recordImage.getWidth()) / 2, 900);
			// scale adds to the current scale, so the banner starts at 5x and shrinks to 1x while
			// fading in from alpha 0.
			recordImage.scale(4);
			recordImage.setColor(1, 1, 1, 0);

			recordImage.addAction(Actions.sequence(Actions.parallel(
					Actions.scaleTo(1, 1, 1, Interpolation.bounce), Actions.alpha(1, 1)), Actions.run(new Runnable() {

				@Override
				public void run() {
					// The light stays hidden until the banner settles, then turns 360 degrees
					// every 10 seconds for as long as the screen lives.
					lightImage.setVisible(true);
					lightImage.addAction(Actions.forever(Actions.rotateBy(360f, 10)));
				}
			})));

		}

		// Add the status bar
		statusBar = new StatusBar(uiStage, game, new Vector2(20, 1140));
	}

	@Override
	public void render(float deltaTime) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();

		// Now render the background on a separated layer.
		spriteBatch.draw(background, 0, 0);

		// Both state hooks are empty, so only the background is drawn in this pass.
		switch (state) {
		case 1:
			renderStateOne();
			break;
		case 2:
			renderStateTwo();
			break;
		}

		spriteBatch.end();

		// Now render the main UI
		statusBar.render(spriteBatch);
		stage.act();
		stage.draw();

		scoreCounter.tick(deltaTime);
		scoreCounter.render(spriteBatch, deltaTime);

		// Text needs its own begin/end because stage.draw manages the batch itself in between.
		spriteBatch.begin();
		// Draw rewards and bonus percentages
		if (scoresShown) {
			smallFont.draw(spriteBatch, GameState.instance.coinPickups + "", 440, 545);
			// Bonus fractions show as truncated percentages, e.g. 0.25 becomes "+25%".
			largeFont.draw(spriteBatch, "+" + (int) (GameState.instance.currentAvatar.goldBonus * 100) + "%", 527,
					550);

			smallFont.draw(spriteBatch, (int) (Formulas.baseScore() *
					(1 + GameState.instance.currentAvatar.expBonus)) + "", 440, 595);
			largeFont.draw(spriteBatch, "+" + (int) (GameState.instance.currentAvatar.expBonus * 100) + "%", 527,
					600);

			// player.highScore holds the best score, centred in a 150-wide box starting at x
			// 320.
			smallFont.drawMultiLine(spriteBatch, GameState.instance.player.highScore + "", 320, 420, 150,
					BitmapFont.HAlignment.CENTER);

			largeFont.draw(spriteBatch, "+" + (int) (GameState.instance.currentAvatar.scoreBonus * 100) + "%", 380,
					720);

		}

		spriteBatch.end();

		uiStage.act();
		uiStage.draw();
	}

	public void renderStateOne() {
	}

	public void renderStateTwo() {
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the virtual 720x1280 layout whatever the real screen size is.
		stage.setViewport(720, 1280, false);
		uiStage.setViewport(720, 1280, false);
	}

	@Override
	public void show() {
		// Matched by pauseMusic(5) in hide.
		game.audio.playMusic(5);
		Gdx.input.setInputProcessor(uiStage);
		// Reported after the level bonus was added in the constructor.
		FarmGame.platform.submitScore(GameState.instance.score);
		FarmGame.platform.showBanner();
		FarmGame.platform.logScreen();
	}

	@Override
	public void hide() {
		game.audio.pauseMusic(5);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		uiStage.dispose();
		System.gc();

	}

}
