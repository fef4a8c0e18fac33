/*
 * Shop screen with two tabbed scroll lists, avatars and items, inside drawn frame art. The
 * constructor runs setupButtons to make the stages, regions and buttons, then builds both lists,
 * then puts a status bar on `stage`. A tab click sets selectedTab and swaps which scroll pane is
 * attached; render reads selectedTab to choose the frame art, then draws the status bar and the
 * stage. showMessage adds labels that remove themselves, used for purchase feedback.
 */
package com.app.levelup;

import com.game.assets.Assets;
import com.pellatra.core.FarmGame;
import com.game.ui.AvatarPanel;
import com.game.ui.ItemCatalog;
import com.game.ui.ItemRepository;
import com.game.ui.ItemShopPanel;
import com.game.ui.StatusBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class InventoryScreen implements Screen {
	Stage backdropStage, stage;
	SpriteBatch batch;

	// properties_inventory
	TextureRegion backgroundRegion, frameRegion, avatarFrameRegion,
			itemFrameRegion;
	Table avatarTable, itemTable;
	ScrollPane avatarScroll, itemScroll;
	Button itemTabButton, avatarTabButton, confirmButton;
	/**
	 * render draws the avatar frame only for 0 and the item frame for any other value. 0 matches
	 * avatarScroll, the pane added first.
	 */
	public int selectedTab = 0;

	Assets game;
	OrthographicCamera camera;

	StatusBar statusBar;

	public InventoryScreen(OrthographicCamera camera, Assets assets) {
		this.game = assets;
		this.camera = camera;

		// setupButtons creates the stage that the lists and statusBar add to, so it must run first.
		// The tab listeners read the scroll panes only when clicked, after both exist.
		setupButtons();

		buildAvatarList();
		buildItemList();

		statusBar = new StatusBar(stage, assets, new Vector2(20, 1120));
	}

	public void setupButtons() {
		// The batch is FarmGame's shared one and is not owned here, so dispose leaves it alone.
		batch = FarmGame.instance.batch;
		batch.flush();
		backdropStage = new Stage(720, 1280, false);
		stage = new Stage(720, 1280, false);
		backdropStage.setCamera(camera);
		stage.setCamera(camera);

		backgroundRegion = game.scoreBackground;
		frameRegion = game.shopAtlas.findRegion("khung");
		avatarFrameRegion = game.shopAtlas.findRegion("khung-ava");
		itemFrameRegion = game.shopAtlas.findRegion("khung-vat-pham");

		avatarTabButton = new Button(new TextureRegionDrawable(
				game.shopAtlas.findRegion("nut-ava")),
				new TextureRegionDrawable(game.shopAtlas
						.findRegion("nut-ava-chon")));
		itemTabButton = new Button(new TextureRegionDrawable(
				game.shopAtlas.findRegion("nut-vat-pham")),
				new TextureRegionDrawable(game.shopAtlas
						.findRegion("nut-vat-pham-chon")));

		confirmButton = new Button(new TextureRegionDrawable(
				game.setupAtlas.findRegion("dong-y")),
				new TextureRegionDrawable(
						game.setupAtlas.findRegion("dong-y-chon")));

		avatarTabButton.setPosition(120, 848);
		// Places the item tab right after the avatar tab, edge to edge at y 848.
		itemTabButton.setPosition(120 + avatarTabButton.getWidth(), 848);

		confirmButton.setPosition(250, 100);

		stage.addActor(avatarTabButton);
		stage.addActor(itemTabButton);
		stage.addActor(confirmButton);

		itemTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);

				selectedTab = 1;

				// remove does nothing if the pane is not attached. addActor takes the pane off any
				// earlier parent, so a repeat click moves it to the end of the draw order.
				avatarScroll.remove();
				stage.addActor(itemScroll);
				super.clicked(event, x, y);
			}
		});

		avatarTabButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				selectedTab = 0;

				itemScroll.remove();
				stage.addActor(avatarScroll);
				super.clicked(event, x, y);
			}
		});

		confirmButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);

				// The screen switch happens before refreshFarmPanels.
				FarmGame.switchScreen(ScreenManager.instance.openScreen("social"));

				
				FarmGame.instance.refreshFarmPanels();

				super.clicked(event, x, y);
			}
		});
	}

	public void buildAvatarList() {

		avatarTable = new Table();
		avatarScroll = new ScrollPane(avatarTable);
		avatarScroll.setPosition(90, 300);
		avatarScroll.setSize(550, 500);
		// Only the avatar pane is attached at build time. itemScroll waits for a tab click.
		stage.addActor(avatarScroll);

		Actor spacer = new Actor();
		spacer.setHeight(20);

		avatarTable.add(spacer);

		avatarTable.row();
		// Starts at index 1, so entry 0 of ItemRepository.avatars gets no row; five avatars give
		// four rows. The item list starts at 0.
		for (int i = 1; i < ItemRepository.avatars.size(); i++) {

			AvatarPanel avatarPanel = new AvatarPanel(
					ItemRepository.avatars.get(i), game.shopAtlas);
			// Each row holds the entry plus its buy button, pushed right by expandX().right() with
			// 30 px of right padding. A 20 px spacer row comes first.
			avatarTable.add(avatarPanel.avatarEntry);

			avatarTable.add(avatarPanel.buyButton).expandX().right()
					.padRight(30);
			avatarTable.row();
		}
	}

	public void buildItemList() {
		itemTable = new Table();
		itemScroll = new ScrollPane(itemTable);
		itemScroll.setPosition(90, 300);
		itemScroll.setSize(550, 500);

		Actor spacer = new Actor();
		spacer.setHeight(20);

		itemTable.add(spacer);

		itemTable.row();
		for (int i = 0; i < ItemCatalog.items.size(); i++) {

			ItemShopPanel itemShopPanel = new ItemShopPanel(
					ItemCatalog.items.get(i), game.shopAtlas);
			itemTable.add(itemShopPanel.itemRow);

			itemTable.add(itemShopPanel.buyButton).expandX().right()
					.padRight(30);
			itemTable.row();
		}

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Uses this screen's camera for the frame art.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(backgroundRegion, 0, 0);
		batch.draw(frameRegion, 41, 200);

		if (selectedTab == 0)
			batch.draw(avatarFrameRegion, 80, 270);
		else
			batch.draw(itemFrameRegion, 80, 270);

		// The batch is closed before statusBar.render receives it, and the stage draws last so the
		// buttons and messages sit on top.
		batch.end();

		statusBar.render(batch);

		stage.act();
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {
		backdropStage.setViewport(720, 1280, false);
		stage.setViewport(720, 1280, false);
	}

	@Override
	public void show() {
		// Input goes only to stage; music track 1 started here is paused with the same id in hide.
		Gdx.input.setInputProcessor(stage);
		game.audio.playMusic(1);
	}

	@Override
	public void hide() {
		game.audio.pauseMusic(1);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		backdropStage.dispose();
		stage.dispose();
	}

	public void showNotEnoughCoins() {
		showMessage("You don't have enought coins to buy.", 200);
	}

	// Shows a centered message that fades out and removes itself
	public void showMessage(String msg, float y) {

		final Label label = new Label(msg, new Label.LabelStyle(
				Assets.newRankFont, Color.WHITE));

		// Centres the label by its width on the 720 stage: a width of 400 gives x 160. It waits 1
		// s, fades out over 1.5 s and removes itself, so it lives about 2.5 s.
		label.setPosition((720 - label.getWidth()) / 2, y);
		
		
		label.addAction(Actions.sequence(Actions.delay(1), Actions.alpha(0,
				1.5f), Actions.run(new Runnable() {

					@Override
					public void run() {
						System.out.println("ABC");
						label.remove();
					}
				})));

		stage.addActor(label);
	}

	public void showPurchaseSuccess() {
		showMessage("Purchase successfully!", 200);

	}

	public void onBack() {
		System.out.println("back");
	}

}
