/*
 * Shows the level-up result: a frame, a badge, two rank boards and two avatars drop in, then the
 * player's level, name and high score are drawn as text over the boards. stage holds the
 * decorative images. buttonStage holds the share and agree buttons and the status bar, and it
 * takes input. The constructor builds every actor at a resting position, and playIntro moves the
 * actors above the view and animates them down. animationDone holds the text back until the frame
 * lands.
 */
package com.app.levelup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.game.assets.Assets;
import com.pellatra.match.GameState;
import com.pellatra.core.FarmGame;
import com.game.ui.StatusBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LevelUpScreen2 implements Screen {
	TextureRegion background;
	TextureRegion expTexture;

	StatusBar		statusBar;
	Image			levelUpFrame;
	Image			glow;
	Image			levelUpBadge;
	Image			oldRankBoard;
	Image			newRankBoard;
	Image			avatarOld;
	Image			avatarNew;
	Button		shareButton;
	Button		agreeButton;


	BitmapFont					titleFont;
	BitmapFont					valueFont;
	BitmapFont					labelFont;

	boolean					animationDone		= false;
	/**
	 * The name shown on both boards, cut to 15 characters in the constructor.
	 */
	String					displayName			= "";

	Assets game;
	Stage			stage;
	Stage			buttonStage;
	SpriteBatch		batch;

	/**
	 * Must run after construction, because it repositions the actors that initActors creates.
	 * Calling it again replays the intro: it resets animationDone and clears the glow's endless
	 * rotation.
	 */
	public void playIntro () {
		animationDone = false;
		// Starts the frame above the 1280-high view. A frame 400 pixels high starts at y 1680 and
		// bounces down to 300.
		levelUpFrame.setPosition((720 - levelUpFrame.getWidth()) / 2, 1280 + levelUpFrame.getHeight());
		agreeButton.setPosition(400, 1615);
		shareButton.setPosition(100, 1615);
		levelUpBadge.setPosition(180, 1780);
		oldRankBoard.setPosition(125, 1680);
		newRankBoard.setPosition(125, 1380);
		// Only this sequence sets animationDone. All the moves share the same 0.5 s, so the text
		// appears as the boards land.
		levelUpFrame.addAction(sequence(moveTo(levelUpFrame.getX(), 300, 0.5f, Interpolation.bounce), run(new Runnable() {
			@Override
			public void run () {
				animationDone = true;
			}
		})));
		// The buttons also shift 30 to the right, taking agree from x 400 to 430 and share from x
		// 100 to 130.
		agreeButton.addAction(moveTo(agreeButton.getX()+30, 218, 0.5f, Interpolation.bounce));
		shareButton.addAction(moveTo(shareButton.getX()+30, 220, 0.5f, Interpolation.bounce));
		levelUpBadge.addAction(moveTo(levelUpBadge.getX(), 850, 0.5f, Interpolation.bounce));
		oldRankBoard.addAction(moveTo(oldRankBoard.getX(), 580, 0.5f, Interpolation.bounce));
		newRankBoard.addAction(moveTo(newRankBoard.getX(), 350, 0.5f, Interpolation.bounce));

		avatarOld.addAction(moveTo(263, 615, 0.5f, Interpolation.bounce));
		avatarNew.addAction(moveTo(263, 385, 0.5f, Interpolation.bounce));

		// Scaling about the centre makes the avatars grow evenly on every side.
		avatarOld.setOrigin(avatarOld.getWidth() / 2, avatarOld.getHeight() / 2);
		avatarOld.setScale(1.1f);
		avatarNew.setOrigin(avatarNew.getWidth() / 2, avatarNew.getHeight() / 2);
		avatarNew.setScale(1.1f);
		glow.clearActions();
		// alpha(1, 1) lasts one second while the scale lasts 0.5, so the parallel step ends after
		// one second. The glow then starts turning once every 10 seconds.
		levelUpBadge.addAction(sequence(parallel(scaleTo(1.0f, 1.0f, 0.5f, Interpolation.bounce), alpha(1.0f, 1.0f)), run(new Runnable() {
			@Override
			public void run () {
				glow.setVisible(true);
				glow.addAction(forever(rotateBy(360f, 10f)));
			}
		})));
	}

	public LevelUpScreen2(OrthographicCamera cam, Assets res) {
		FarmGame.instance.batch.flush();
		game = res;
		// Both stages use a 720 by 1280 virtual size, stretched to the screen because
		// keepAspectRatio is false.
		stage = new Stage(720, 1280, false);
		buttonStage = new Stage(720,1280, false);
		batch = stage.getSpriteBatch();
		System.out.println("Facebook: " + GameState.instance.player.facebookName + "  " + GameState.instance.player.playerName);
		// prefer the Facebook name, fall back to the account name; at most 15 characters
		if (GameState.instance.player.facebookName != null && !GameState.instance.player.facebookName.equals("") && !GameState.instance.player.facebookName.equals(" ")) {
			// A 20-character name keeps its first 15. An empty name or a single space falls back
			// to playerName.
			displayName = GameState.instance.player.facebookName.substring(0, Math.min(15, GameState.instance.player.facebookName.length()));
		} else {
			// GameState.instance.player.playerName must be non-null here.
			displayName = GameState.instance.player.playerName.substring(0, Math.min(15, GameState.instance.player.playerName.length()));
		}
		initActors();
	}

	private void initActors () {
		background = game.scoreBackground;
		expTexture = game.endgameAtlas.findRegion("sao-kinh-nghiem");
		levelUpFrame = new Image(game.endgameAtlas.findRegion("khung-thang-cap"));
		glow = new Image(game.endgameAtlas.findRegion("anh-sang"));
		levelUpBadge = new Image(game.endgameAtlas.findRegion("thang-cap"));
		oldRankBoard = new Image(game.endgameAtlas.findRegion("bang-xep-hang-cu"));
		newRankBoard = new Image(game.endgameAtlas.findRegion("bang-xep-hang-moi"));
		avatarOld = new Image(game.shopAtlas.findRegion("ava"+GameState.instance.currentAvatar.avatarId));
		// Both avatars use the same region, looked up by the current avatar id.
		avatarNew = new Image(game.shopAtlas.findRegion("ava"+GameState.instance.currentAvatar.avatarId));
		shareButton = new Button(new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-chia-se-01") ), new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-chia-se-011")));
		agreeButton = new Button(new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-dong-y1") ), new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-dong-y2")));

		titleFont = Assets.oldRankFont;
		valueFont = Assets.newRankFont;

		labelFont = Assets.bonusPercentFont;
		stage.addActor(levelUpFrame);
		buttonStage.addActor(shareButton);
		buttonStage.addActor(agreeButton);
		stage.addActor(levelUpBadge);
		stage.addActor(glow);
		stage.addActor(oldRankBoard);
		stage.addActor(newRankBoard);
		stage.addActor(avatarOld);
		stage.addActor(avatarNew);

		// These resting positions are replaced when playIntro runs.
		levelUpFrame.setPosition((720 - levelUpFrame.getWidth()) / 2, 200);
		agreeButton.setPosition(420,335);
		shareButton.setPosition(533, 335);
		levelUpBadge.setPosition(200, 500);
		oldRankBoard.setPosition(200, 300);
		newRankBoard.setPosition(200, 100);
		avatarOld.setPosition(200, 200);
		avatarNew.setPosition(200, 200);

		glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);
		glow.setVisible(false);
		// Kept hidden until the badge's sequence ends in playIntro.
		glow.setPosition((720 - glow.getWidth()) / 2, 400);

		statusBar = new StatusBar(buttonStage,game, new Vector2(20, 1140));

		agreeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				System.out.println("before: "+Runtime.getRuntime().freeMemory());
				// Switches to the social screen, then calls this screen's dispose, which has an
				// empty body.
				FarmGame.switchScreen(ScreenManager.instance.openScreen("social"));
				System.out.println("After: "+Runtime.getRuntime().freeMemory());
				dispose();
				System.out.println("After free: "+Runtime.getRuntime().freeMemory());
			}
		});

		shareButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				FarmGame.instance.shareLevel();
			}
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.begin();
		// The batch is ended before statusBar.render and stage.draw because Stage.draw begins the
		// batch itself, and a second begin throws.
		batch.draw(background, 0, 0);
		batch.end();
		statusBar.render(batch);
		// act() uses the frame delta, driving the intro moves and the glow rotation.
		stage.act();
		stage.draw();
		batch.begin();
		if (animationDone) {
			batch.draw(expTexture, 170, 650);
			// The same level, name and score are drawn twice, once over the old board near y 700
			// and once over the new board near y 470. The name and score are centred in a 160-wide
			// column at x 390.
			labelFont.drawMultiLine(batch, "" + GameState.instance.player.level, 185, 735, 30, HAlignment.CENTER);
			titleFont.drawMultiLine(batch, "" + displayName, 390, 745, 160, HAlignment.CENTER);
			titleFont.drawMultiLine(batch, "" + GameState.instance.player.highScore, 390, 695, 160, HAlignment.CENTER);

			batch.draw(expTexture, 170, 420);
			labelFont.drawMultiLine(batch, "" + GameState.instance.player.level, 185, 505, 30, HAlignment.CENTER);
			valueFont.drawMultiLine(batch, displayName, 390, 515, 160, HAlignment.CENTER);
			valueFont.drawMultiLine(batch, "" + GameState.instance.player.highScore, 390, 465, 160, HAlignment.CENTER);

		}
		batch.end();
		// The buttons are drawn last so they sit above the text and images.
		buttonStage.act();
		buttonStage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Only buttonStage receives input, so only the buttons and the status bar respond to
		// touches.
		Gdx.input.setInputProcessor(buttonStage);
		// Music track 5 starts on show and is paused on hide.
		game.audio.playMusic(5);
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
	}
}
