/*
 * Shows the level-up result after a match. The constructor builds two 720x1280 stages: one holds
 * the panel, title, frame, avatar and rotating light, and the other holds the share and OK buttons
 * and the status bar. animateIn moves every actor above the view and bounces it into place. When
 * the panel lands it sets animating, so render then draws the level and level count. animateIn
 * also adds that count to player.lives and saves. render layers the background, status bar, main
 * stage, numbers and then the button stage.
 */
package com.app.levelup;

import android.util.Log;

import com.pellatra.core.FarmGame;
import com.pellatra.core.PlayerStorage;
import com.pellatra.match.GameState;
import com.game.assets.Assets;
import com.game.ui.StatusBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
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

public class LevelUpScreen implements Screen {

	TextureRegion background;
	
	StatusBar statusBar;
	
	Image panel;
	Image lightImage;
	Image titleImage;
	Image frameImage;
	Image avatarImage;
	
	Button shareButton;
	Button okButton;
	
	boolean animating = false;

	Assets game;

	Stage stage;
	Stage uiStage;
	SpriteBatch spriteBatch;

	int gemBonus;
	
	public LevelUpScreen(OrthographicCamera camera, Assets g) {
		// Draws anything still queued in the shared FarmGame batch before this screen sets up its
		// own stages.
		FarmGame.instance.batch.flush();
		
		game = g;
		// animateIn reads it again, as the cached screen is reopened for every later level-up.
		gemBonus = GameState.instance.levelsGained;
		// All coordinates in this class are in this fixed 720x1280 space, and spriteBatch is the
		// one belonging to stage.
		stage = new Stage(720, 1280, false);
		uiStage = new Stage(720, 1280, false);
		spriteBatch = stage.getSpriteBatch();

		// Must follow the assignments above, since createActors reads atlases from game and adds
		// actors to both stages.
		createActors();
	}

	public void animateIn() {
		
		// Cleared so the level numbers stay hidden until the panel's drop finishes again on this
		// run.
		animating = false;
		gemBonus = GameState.instance.levelsGained;
		
		// Set initial positions
		panel.setPosition((720-panel.getWidth())/2, 1280 + panel.getHeight());
		// Start positions lie above the 1280-high stage so each actor falls into view, replacing
		// the positions set in createActors.
		okButton.setPosition(400, 1615 );
		shareButton.setPosition(100, 1615 );
		titleImage.setPosition((720-titleImage.getWidth()) / 2, 1780);
		frameImage.setPosition((720-frameImage.getWidth()) / 2, 1680);
				
		avatarImage.setPosition(200, 1480);
		
		// The run step fires only after the 0.5 s drop to y 500, which turns on the number drawing
		// in render.
		panel.addAction(	Actions.sequence(
									Actions.moveTo(panel.getX(), 500, 0.5f, Interpolation.bounce),
									Actions.run(
											new Runnable(){
												public void run(){
													animating = true;
												}
											}
									)
							)		);
		
		okButton.addAction(Actions.moveTo(okButton.getX(), 333, 0.5f, Interpolation.bounce));
		shareButton.addAction(Actions.moveTo(shareButton.getX(), 335, 0.5f, Interpolation.bounce));
		
		
		titleImage.addAction(Actions.moveTo(titleImage.getX(), 800, 0.5f, Interpolation.bounce));
		frameImage.addAction(Actions.moveTo(frameImage.getX(), 580, 0.5f, Interpolation.bounce));
		
		avatarImage.addAction(Actions.moveTo(180, 630, 0.5f, Interpolation.bounce));
		// Centring the origin makes the 1.2 scale grow the avatar about its middle rather than
		// from its bottom-left corner.
		avatarImage.setOrigin(avatarImage.getWidth()/2f, avatarImage.getHeight()/2f);
		avatarImage.setScale(1.2f);
		

		// Removes the forever rotation added by an earlier animateIn, so reopening the cached
		// screen does not stack spins on the light.
		lightImage.clearActions();
		// Once the title's half-second scale and fade to full end, the light appears and turns 360
		// degrees every 10 seconds without end.
		titleImage.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounce),
				Actions.alpha(1, 0.5f)), Actions.run(new Runnable() {

					@Override
					public void run() {
						lightImage.setVisible(true);
						lightImage.addAction(Actions.forever(Actions.rotateBy(360f, 10)));
					}
				})));
		
		Log.v("farm", "gem before: "+GameState.instance.player.lives);
		// Runs on every animateIn, e.g. two levels gained with lives at 5 stores 7, and
		// saveProgress persists it at once.
		GameState.instance.player.lives += gemBonus;
		PlayerStorage.saveProgress();
		Log.v("farm", "gemBonus: "+gemBonus);
		Log.v("farm", "Data.instance.me.gem: "+GameState.instance.player.lives);
	}

	private void createActors() {
		// window and backgrounds
		background = game.scoreBackground;
		panel = new Image(game.endgameAtlas.findRegion("khung-level-up"));
		lightImage = new Image(game.endgameAtlas.findRegion("anh-sang"));
		
		titleImage = new Image(game.endgameAtlas.findRegion("level-up"));
		frameImage = new Image(game.endgameAtlas.findRegion("o-level-up"));
		// The avatar region is looked up once here, from currentAvatar at construction time.
		avatarImage = new Image(game.shopAtlas.findRegion("ava" + GameState.instance.currentAvatar.avatarId));
		
		shareButton = new Button(new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-chia-se-01")),
				new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-chia-se-011")));
		okButton = new Button(new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-dong-y1")),
				new TextureRegionDrawable(game.endgameAtlas.findRegion("nut-dong-y2")));

		stage.addActor(panel);
		uiStage.addActor(shareButton);
		uiStage.addActor(okButton);
		
		//other animated stuff
		stage.addActor(titleImage);
		stage.addActor(lightImage);
		stage.addActor(frameImage);
		stage.addActor(avatarImage);
		
		// setup positions
		panel.setPosition((720-panel.getWidth())/2, 200);
		okButton.setPosition(420, 335 );
		shareButton.setPosition(533, 335 );
		titleImage.setPosition(200, 500);
		frameImage.setPosition(200, 300);
		avatarImage.setPosition(200, 200);
		
		// Centred origin lets rotateBy spin the light in place.
		lightImage.setOrigin(lightImage.getWidth()/2,
				lightImage.getHeight()/2);
		lightImage.setVisible(false);
		lightImage.setPosition((720 - lightImage.getWidth()) / 2, 400);

		
		// Add the status bar
		statusBar = new StatusBar(uiStage, game, new Vector2(20, 1140));

		okButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// openScreen returns the cached social screen if there is one, after calling its
				// showMailbox.
				FarmGame.switchScreen(ScreenManager.instance.openScreen("social"));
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
	public void render(float deltaTime) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();

		// Now render the background on a separated layer.
		spriteBatch.draw(background, 0, 0);

		spriteBatch.end();

		// Now render the main UI
		statusBar.render(spriteBatch);
		
		stage.act();
		stage.draw();
		
		// player.level was already raised once per level by ScoreScreen; gemBonus is the level
		// count.
		if(animating){
			spriteBatch.begin();
			// Drawn with the stage's batch after stage.draw, so the numbers sit on top of the
			// panel.
			Assets.bonusPercentFont.draw(spriteBatch, GameState.instance.player.level+"", 450, 765);
			Assets.bonusPercentFont.draw(spriteBatch, gemBonus+"", 450, 715);
			spriteBatch.end();
		}
		// The button stage is acted and drawn last, keeping the buttons above the panel and
		// numbers.
		uiStage.act();
		uiStage.draw();
	}

	

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Only uiStage receives input, so the actors on stage are display only.
		Gdx.input.setInputProcessor(uiStage);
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
		stage.dispose();
		uiStage.dispose();
		Runtime.getRuntime().gc();
	}

	

}
