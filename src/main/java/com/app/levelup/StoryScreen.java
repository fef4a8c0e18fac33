/*
 * Plays five full-screen pictures as a cross-fading slideshow, then opens the "social" screen; the
 * skip button jumps there early. The constructor loads its own textures, sets pages 2 to 5
 * transparent, sends input to the stage and starts page 1. Each showPage method fades the previous
 * page out over 1 s while the new one fades in, waits 3 s and calls the next. Both exits call
 * disposeTextures after switching screens.
 */
package com.app.levelup;

import com.game.assets.Assets;
import com.pellatra.core.FarmGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

public class StoryScreen implements Screen {
	OrthographicCamera camera;
	Assets game;
	SpriteBatch batch;

	Stage stage;
	
	Button skipButton;
	
	Texture page1Texture, page2Texture, page3Texture, page4Texture, page5Texture;
	
	Image page1Image, page2Image, page3Image, page4Image, page5Image;

	public StoryScreen(OrthographicCamera camera, Assets game) {
		this.camera = camera;
		this.game = game;

		batch = new SpriteBatch();
		stage = new Stage(720, 1280, false);
		stage.setCamera(camera);

		page1Texture = new Texture("data/dan truyen/demo-dan-truyen-1.jpg");
		page2Texture = new Texture("data/dan truyen/demo-dan-truyen-2.jpg");
		page3Texture = new Texture("data/dan truyen/demo-dan-truyen-3.jpg");
		page4Texture = new Texture("data/dan truyen/demo-dan-truyen-4.jpg");
		page5Texture = new Texture("data/dan truyen/demo-dan-truyen-5.jpg");
		
		page1Image = new Image(page1Texture);
		page2Image = new Image(page2Texture);
		page3Image = new Image(page3Texture);
		page4Image = new Image(page4Texture);
		page5Image = new Image(page5Texture);
		
		skipButton = new Button(new TextureRegionDrawable(new TextureRegion(new Texture("data/dan truyen/nut-skip.png"))), new TextureRegionDrawable(new TextureRegion(new Texture("data/dan truyen/nut-skip-2.png"))));
		

		// Input is routed in the constructor, not in show.
		Gdx.input.setInputProcessor(stage);

		skipButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				
				FarmGame.switchScreen(
						ScreenManager.instance.openScreen("social"));

				disposeTextures();
				super.clicked(event, x, y);
			}
		});
		
		// Pages 2 to 5 start transparent so their alpha(1, 1) fades in from 0; page 1 keeps full
		// alpha and appears at once.
		page5Image.addAction(Actions.alpha(0));
		page4Image.addAction(Actions.alpha(0));
		page2Image.addAction(Actions.alpha(0));
		page3Image.addAction(Actions.alpha(0));
		
		showPage1();
	}
	
	/**
	 * Frees the five page textures and the two skip-button textures from the constructor, reaching
	 * the latter through the button style's drawables.
	 */
	public void disposeTextures(){
		page1Texture.dispose();
		page2Texture.dispose();
		page3Texture.dispose();
		page4Texture.dispose();
		page5Texture.dispose();
		((TextureRegionDrawable) skipButton.getStyle().up).getRegion().getTexture().dispose();
		((TextureRegionDrawable) skipButton.getStyle().down).getRegion().getTexture().dispose();
		
		System.gc();
	}

	public void showPage1() {
		page1Image.setPosition(0, 0);
		
		// The button is positioned here but joins the stage only in showPage2, so skip cannot be
		// pressed during the first second.
		skipButton.setPosition(560, 1180);
		
		stage.addActor(page1Image);
		// Page 2 starts after about 1 s, then page 3 at about 5 s, page 4 at 9 s and page 5 at 13
		// s, and the switch at about 17 s: 1 s of fade plus 3 s of delay per page.
		new Timer().scheduleTask(new Timer.Task() {
			
			@Override
			public void run() {
				showPage2();
			}
		}, 1);
	}

	public void showPage2() {
		page2Image.setPosition(0, 0);
		
		page1Image.addAction(Actions.alpha(0, 1));
		page2Image.addAction(Actions.sequence(Actions.alpha(1, 1),
				Actions.delay(3), Actions.run(new Runnable() {

					@Override
					public void run() {
						showPage3();
					}
				})));
		stage.addActor(page2Image);
		// Adding the button again moves it to the end of the child list, so it draws above the
		// page just added.
		stage.addActor(skipButton);
	}
	
	public void showPage3() {
		page3Image.setPosition(0, 0);
		
		page2Image.addAction(Actions.alpha(0, 1));
		page3Image.addAction(Actions.sequence(Actions.alpha(1, 1),
				Actions.delay(3), Actions.run(new Runnable() {

					@Override
					public void run() {
						showPage4();
					}
				})));
		stage.addActor(page3Image);
		stage.addActor(skipButton);
	}
	
	public void showPage4() {
		page4Image.setPosition(0, 0);
		
		page3Image.addAction(Actions.alpha(0, 1));
		page4Image.addAction(Actions.sequence(Actions.alpha(1, 1),
				Actions.delay(3), Actions.run(new Runnable() {

					@Override
					public void run() {
						showPage5();
					}
				})));
		stage.addActor(page4Image);
		stage.addActor(skipButton);
	}
	
	public void showPage5() {
		page5Image.setPosition(0, 0);
		
		page4Image.addAction(Actions.alpha(0, 1));
		page5Image.addAction(Actions.sequence(Actions.alpha(1, 1),
				Actions.delay(3), Actions.run(new Runnable() {

					@Override
					public void run() {
						FarmGame.switchScreen(
								ScreenManager.instance.openScreen("social"));

						disposeTextures();
					}
				})));
		stage.addActor(page5Image);
		stage.addActor(skipButton);
	}

	@Override
	public void render(float delta) {
		// The stage does all the drawing; its act uses the frame delta, so the slideshow timings
		// follow real time.
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Track 6 is paused with the same id in hide.
		game.audio.playMusic(6);
		FarmGame.platform.onScreenShown();
	}

	@Override
	public void hide() {
		game.audio.pauseMusic(6);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The textures are not disposed here; disposeTextures releases them.
		stage.dispose();
		batch.dispose();
	}
}
