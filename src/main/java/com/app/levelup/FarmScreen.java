/*
 * Runs a fixed 720 by 1280 libGDX menu screen: a bottom row of four buttons, a centred column of
 * four more, a top-up popup with four purchase slots, an info frame that scales in and out, a
 * settings panel of four toggles, and an inventory panel for choosing an avatar and an item. The
 * constructor calls initStage, which creates the shared overlay and popup group before initButtons
 * positions buttons relative to them and initListeners wires their clicks; the status bar,
 * inventory panel, mailbox and settings panel are built afterwards. Each frame, render draws the
 * background, the status bar, the stage and finally the settings toggles. Input reaches
 * TouchHandler first, which forwards unprojected touches to the settings panel while it is open,
 * and then the stage. Inventory choices are written into GameState and saved to FarmGame.prefs
 * when the panel is confirmed.
 */
package com.app.levelup;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.assets.Assets;
import com.game.ui.ItemCatalog;
import com.game.ui.ItemImage;
import com.game.ui.ItemRepository;
import com.game.ui.MailboxWindow;
import com.game.ui.StatusBar;
import com.pellatra.match.GameState;
import com.pellatra.match.PurchaseRecord;
import com.app.animation.ToggleSprite;
import com.pellatra.core.FarmGame;

/**
 * Fields are package-private, so the inner SettingsPanel and InventoryPanel read and change them
 * directly.
 */
public class FarmScreen implements Screen {
	OrthographicCamera camera;
	SpriteBatch batch;
	Stage stage;
	public int mode = 1;
	/**
	 * Asset holder given to the constructor; the atlases, texture regions and the audio object
	 * used throughout come from it.
	 */
	Assets game;
	/**
	 * Built in the constructor at (20, 1150) on this stage and drawn each frame with the shared
	 * batch before the stage.
	 */
	StatusBar statusBar;

	Image infoFrame;
	Group popupGroup;
	Image popupBackground;
	Button closePopupButton;
	Button topUpButton;
	Button infoButton;
	Button homeButton;
	Button shopButton;
	Button settingsButton;

	/**
	 * The four purchase buttons are children of popupGroup, so their positions are local to the
	 * popup rather than to the stage.
	 */
	Button purchaseSlot0;
	Button purchaseSlot1;
	Button purchaseSlot2;
	Button purchaseSlot3;

	Button moreGamesButton;

	Button rankingButton;

	Button playButton;

	InventoryPanel inventoryPanel;

	SettingsPanel settingsPanel;

	/**
	 * Texture drawn first each frame at the origin, under everything else.
	 */
	TextureRegion background;

	MailboxWindow mailbox;

	/**
	 * Must run after initStage has created popupBackground and popupGroup, because the close and
	 * purchase buttons are placed from the background width and added to that group; a null
	 * popupBackground here would throw.
	 */
	public void initButtons() {
		homeButton = new Button(new TextureRegionDrawable(game.socialAtlas.findRegion("hom-do")), new TextureRegionDrawable(
				game.socialAtlas.findRegion("hom-do-chon")));
		infoButton = new Button(new TextureRegionDrawable(game.socialAtlas.findRegion("nut-infor")), new TextureRegionDrawable(
				game.socialAtlas.findRegion("nut-infor-2")));
		shopButton = new Button(new TextureRegionDrawable(game.socialAtlas.findRegion("shop")), new TextureRegionDrawable(
				game.socialAtlas.findRegion("shop-chon")));
		settingsButton = new Button(new TextureRegionDrawable(game.socialAtlas.findRegion("cai-dat")), new TextureRegionDrawable(game.socialAtlas
				.findRegion("cai-dat-chon")));


		playButton = new Button(new TextureRegionDrawable(game.playRegion), new TextureRegionDrawable(game.playPressedRegion));
		topUpButton = new Button(new TextureRegionDrawable(game.topUpRegion), new TextureRegionDrawable(game.topUpPressedRegion));
		moreGamesButton = new Button(new TextureRegionDrawable(game.moreGameRegion), new TextureRegionDrawable(game.moreGamePressedRegion));
		rankingButton = new Button(new TextureRegionDrawable(game.rankingRegion), new TextureRegionDrawable(game.rankingPressedRegion));

		closePopupButton = new Button(new TextureRegionDrawable(game.closeRegion), new TextureRegionDrawable(game.closePressedRegion));

		// Centres the close button horizontally in the popup, 30 units above its bottom edge.
		closePopupButton.setPosition((popupBackground.getWidth() - closePopupButton.getWidth()) / 2, 30);
		purchaseSlot0 = new Button(new TextureRegionDrawable(game.shopAtlas.findRegion("nut-mua")), new TextureRegionDrawable(
				game.shopAtlas.findRegion("nut-mua-chon")));
		purchaseSlot1 = new Button(new TextureRegionDrawable(game.shopAtlas.findRegion("nut-mua")), new TextureRegionDrawable(
				game.shopAtlas.findRegion("nut-mua-chon")));
		purchaseSlot2 = new Button(new TextureRegionDrawable(game.shopAtlas.findRegion("nut-mua")), new TextureRegionDrawable(
				game.shopAtlas.findRegion("nut-mua-chon")));
		purchaseSlot3 = new Button(new TextureRegionDrawable(game.shopAtlas.findRegion("nut-mua")), new TextureRegionDrawable(
				game.shopAtlas.findRegion("nut-mua-chon")));

		// The slots stack downward 80 units apart, from y 360 to 120, each right-aligned 30 units
		// inside the popup background.
		purchaseSlot0.setPosition(popupBackground.getWidth() - purchaseSlot0.getWidth() - 30, 360);
		purchaseSlot1.setPosition(popupBackground.getWidth() - purchaseSlot0.getWidth() - 30, 280);
		purchaseSlot2.setPosition(popupBackground.getWidth() - purchaseSlot0.getWidth() - 30, 200);
		purchaseSlot3.setPosition(popupBackground.getWidth() - purchaseSlot0.getWidth() - 30, 120);

		popupGroup.addActor(closePopupButton);
		popupGroup.addActor(purchaseSlot0);
		popupGroup.addActor(purchaseSlot1);
		popupGroup.addActor(purchaseSlot2);
		popupGroup.addActor(purchaseSlot3);

		// Bottom row at y 230: shop and settings each start 80 units to the right of the button
		// before them, while info is right-aligned 30 units from the 720-wide edge.
		homeButton.setPosition(60, 230);
		shopButton.setPosition(homeButton.getX() + homeButton.getWidth() + 80, 230);
		settingsButton.setPosition(shopButton.getX() + shopButton.getWidth() + 80, 230);
		infoButton.setPosition(720 - infoButton.getWidth() - 30, 230);

		// Centre column, 150 units apart from y 850 down to 400; (720 - width) / 2 gives the left
		// x, so a 300-wide button starts at 210.
		playButton.setPosition((720 - playButton.getWidth()) / 2, 850);
		rankingButton.setPosition((720 - rankingButton.getWidth()) / 2, 700);
		topUpButton.setPosition((720 - topUpButton.getWidth()) / 2, 550);
		moreGamesButton.setPosition((720 - moreGamesButton.getWidth()) / 2, 400);

		stage.addActor(homeButton);
		stage.addActor(infoButton);
		stage.addActor(shopButton);
		stage.addActor(settingsButton);

		stage.addActor(playButton);
		stage.addActor(rankingButton);
		stage.addActor(topUpButton);
		stage.addActor(moreGamesButton);

	}

	/**
	 * Requires initButtons to have run first, since every listener here is attached to a button
	 * field that it creates.
	 */
	public void initListeners() {

		// The index passed to FarmGame.platform.purchase is the only difference between the four
		// slot handlers.
		purchaseSlot0.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				super.clicked(event, x, y);
				FarmGame.platform.purchase(0);
			}
		});

		purchaseSlot1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				super.clicked(event, x, y);
				FarmGame.platform.purchase(1);
			}
		});

		purchaseSlot2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				super.clicked(event, x, y);
				FarmGame.platform.purchase(2);
			}
		});

		purchaseSlot3.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				super.clicked(event, x, y);
				FarmGame.platform.purchase(3);
			}
		});

		playButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				// A new GameScreen is built on each press, sharing this screen's camera and asset
				// holder.
				FarmGame.switchScreen(new GameScreen(camera, game));
				super.clicked(event, x, y);
			}
		});
		rankingButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				FarmGame.platform.showLeaderboard();
				super.clicked(event, x, y);
			}
		});

		moreGamesButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				FarmGame.platform.showMoreGames();
			}
		});

		topUpButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);

				// The overlay is added before the group so the popup draws above it; the group
				// then slides from its parked y of 2000, above the 1280-high stage, to y 400 with
				// a swing-out ease over half a second.
				stage.addActor(overlay);
				stage.addActor(popupGroup);
				popupGroup.addAction(Actions.moveTo((720 - popupBackground.getWidth()) / 2, 400, 0.5f, Interpolation.swingOut));
				super.clicked(event, x, y);
			}
		});

		closePopupButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				// Re-parking the group at y 2000 after removing it makes the next top-up press
				// animate it in from off screen again.
				popupGroup.remove();
				overlay.remove();
				popupGroup.setPosition((720 - popupBackground.getWidth()) / 2, 2000);
				super.clicked(event, x, y);
			}
		});

		// These handlers reach inventoryPanel and settingsPanel only when clicked, so those panels
		// may still be null while this runs; the constructor creates them before any input
		// arrives.
		initHomeListener();
		initInfoListener();
		initShopListener();
		initReserved();
		initSettingsListener();
	}

	/**
	 * Sizes the stage to a fixed 720 by 1280 virtual area and gives it the passed camera, so stage
	 * positions and the touches unprojected in TouchHandler share one coordinate space.
	 */
	public void initStage() {
		batch = FarmGame.instance.batch;

		stage = new Stage(720, 1280, false);
		stage.setCamera(camera);

		background = game.scoreBackground;

		// One overlay instance is shared by the popup and both panels; in libGDX, addActor takes
		// an actor from its old parent first, so opening another view moves the overlay rather
		// than duplicating it.
		overlay = new Image(game.blackBackground);

		infoFrame = new Image(game.socialAtlas.findRegion("khung-thong-tin"));
		// Touching the frame cancels any running scale, shrinks it to 0 over half a second, then
		// removes it and clears infoVisible; returning true makes the frame take the touch.
		infoFrame.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				infoFrame.clearActions();
				infoFrame.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.5f), Actions.run(new Runnable() {
					public void run() {
						infoFrame.remove();
						infoVisible = false;
					}
				})));
				return true;
			};
		});
		popupGroup = new Group();
		// The group has no children yet, so its width and height are still 0 and the origin lands
		// at its bottom-left corner.
		popupGroup.setOrigin(popupGroup.getWidth() / 2, popupGroup.getHeight() / 2);
		popupBackground = new Image(game.purchaseRegion);
		popupGroup.addActor(popupBackground);
		// Parked at y 2000, above the visible height, until the top-up handler slides it down.
		popupGroup.setPosition((720 - popupBackground.getWidth()) / 2, 2000);

		// With the origin at its centre, scaling grows and shrinks the frame about its middle; it
		// is centred on (360, 740) and starts at scale 0, so the first info press grows it from
		// nothing.
		infoFrame.setOrigin(infoFrame.getWidth() / 2, infoFrame.getHeight() / 2);
		infoFrame.setPosition(360 - infoFrame.getWidth() / 2, 740 - infoFrame.getHeight() / 2);
		infoFrame.setScale(0);

		initButtons();
		initListeners();
	}

	/**
	 * First processor in the multiplexer built in show; each method returns false, so every event
	 * also continues to the stage.
	 */
	class TouchHandler implements InputProcessor {

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {

			// Turns window pixels into world units through the camera the stage also uses, so the
			// result matches toggle positions such as (450, 850).
			Vector3 touchPoint = new Vector3(screenX, screenY, 0);
			camera.unproject(touchPoint);
			Log.v("farm", "Touch down");
			// open becomes true only once the settings slide-in finishes, so taps during the
			// animation or after OK are not forwarded.
			if (settingsPanel.open) {
				Log.v("farm", "settingvisible");
				settingsPanel.handleTouch(touchPoint.x, touchPoint.y);

			}

			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}

	}

	/**
	 * initStage has to come first, because StatusBar takes the stage it creates; System.gc at the
	 * end is only a request that the JVM may ignore.
	 */
	public FarmScreen(OrthographicCamera camera, Assets game) {
		this.camera = camera;
		this.game = game;
		initStage();

		statusBar = new StatusBar(stage, game, new Vector2(20, 1150));

		inventoryPanel = new InventoryPanel();
		mailbox = new MailboxWindow(game);

		initExtras();

		settingsPanel = new SettingsPanel();
		initLater();

		System.gc();
	}

	/**
	 * Empty here; runs during construction after the mailbox exists and before the settings panel
	 * is created.
	 */
	public void initExtras() {
	}

	private void initLater() {

	}

	/**
	 * The home button opens the inventory panel on this screen's stage.
	 */
	public void initHomeListener() {
		homeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.audio.playUiSound(1);
				inventoryPanel.open(stage);

			}
		});
	}

	/**
	 * clearActions cancels any running scale first; a hidden frame is added and grows to 1, a
	 * shown one shrinks to 0 and is removed, and infoVisible is cleared only when that shrink
	 * finishes, so a press mid-shrink still sees it as visible and starts a fresh shrink.
	 */
	public void initInfoListener() {
		infoButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				infoFrame.clearActions();
				game.audio.playUiSound(1);
				if (!infoVisible) {
					infoVisible = true;
					infoFrame.addAction(Actions.scaleTo(1, 1, 0.5f));
					stage.addActor(infoFrame);
				} else {
					infoFrame.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.5f), Actions.run(new Runnable() {
						public void run() {
							infoFrame.remove();
							infoVisible = false;
						}
					})));
				}
			}
		});
	}

	public void initShopListener() {
		shopButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				// The screen to switch to is looked up from ScreenManager by the key "shop".
				FarmGame.switchScreen(ScreenManager.instance.openScreen("shop"));
				super.clicked(event, x, y);
			}
		});
	}

	public void initReserved() {

	}

	public void initSettingsListener() {
		settingsButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.audio.playUiSound(1);
				settingsPanel.openPanel(stage);
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * The background and OK button are stage actors, while the four ToggleSprite objects are not:
	 * drawPanel paints them after the stage and handleTouch hit-tests them, and open gates both.
	 */
	class SettingsPanel {
		Image background;

		ToggleSprite musicToggle;
		ToggleSprite soundToggle;
		ToggleSprite vibrateToggle;
		ToggleSprite effectToggle;
		public boolean open = false;

		Button okButton;

		public SettingsPanel() {
			buildView();
		}

		public void buildView() {
			background = new Image(game.setupAtlas.findRegion("khung-cai-dat"));

			musicToggle = new ToggleSprite(game.setupAtlas.findRegion("khung12"), game.setupAtlas.findRegion("chon"), 450, 850);
			soundToggle = new ToggleSprite(game.setupAtlas.findRegion("khung12"), game.setupAtlas.findRegion("chon"), 450, 770);
			vibrateToggle = new ToggleSprite(game.setupAtlas.findRegion("khung12"), game.setupAtlas.findRegion("chon"), 450, 690);
			effectToggle = new ToggleSprite(game.setupAtlas.findRegion("khung12"), game.setupAtlas.findRegion("chon"), 450, 610);

			okButton = new Button(new TextureRegionDrawable(game.setupAtlas.findRegion("dong-y")), new TextureRegionDrawable(
					game.setupAtlas.findRegion("dong-y-chon")));

			// Both start at y -800, below the screen; animateIn moves them up 1150 units to y 350.
			background.setPosition((720 - background.getWidth()) / 2, -800);
			okButton.setPosition((720 - background.getWidth()) / 2, -800);
			// Removes the panel actors and re-parks them at -800, then clears open so TouchHandler
			// stops forwarding taps and drawPanel stops drawing the toggles.
			okButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					game.audio.playUiSound(1);
					closePanel();
					background.setPosition((720 - background.getWidth()) / 2, -800);
					okButton.setPosition((720 - okButton.getWidth()) / 2, -800);
					open = false;
					super.clicked(event, x, y);
				}
			});
			// Starts each toggle from the flag already stored in GameState.
			syncToggles();
		}

		/**
		 * alternate is the on state that handleTouch reads and writes back into GameState after
		 * each toggle.
		 */
		public void syncToggles() {
			musicToggle.alternate = GameState.instance.musicOn;
			soundToggle.alternate = GameState.instance.soundOn;
			vibrateToggle.alternate = GameState.instance.vibrateOn;
			effectToggle.alternate = GameState.instance.effectsOn;
		}

		/**
		 * Called after stage.draw in render, so the toggles appear over the panel background; it
		 * uses the projection render set on this batch just before.
		 */
		public void drawPanel(SpriteBatch batch) {
			if (open) {
				batch.begin();
				musicToggle.draw(batch);
				soundToggle.draw(batch);
				vibrateToggle.draw(batch);
				effectToggle.draw(batch);
				batch.end();
			}
		}

		/**
		 * x and y are world units from TouchHandler; the toggles are checked in order music,
		 * sound, vibrate, effect and only the first hit is acted on, so a tap outside all four
		 * does nothing. Music also starts or pauses track 1 at once; the other three only update
		 * GameState.
		 */
		public void handleTouch(float x, float y) {
			if (musicToggle.contains(x, y)) {
				Log.v("farm", "Click music");
				musicToggle.toggle();
				if (musicToggle.alternate) {
					GameState.instance.musicOn = musicToggle.alternate;
					game.audio.playMusic(1);
				} else {
					GameState.instance.musicOn = musicToggle.alternate;
					game.audio.pauseMusic(1);
				}

				System.out.println("Music: " + musicToggle.alternate);
			} else if (soundToggle.contains(x, y)) {
				soundToggle.toggle();
				GameState.instance.soundOn = soundToggle.alternate;
			} else if (vibrateToggle.contains(x, y)) {
				vibrateToggle.toggle();
				GameState.instance.vibrateOn = vibrateToggle.alternate;
			} else if (effectToggle.contains(x, y)) {
				effectToggle.toggle();
				GameState.instance.effectsOn = effectToggle.alternate;
			}
		}

		/**
		 * Adding the overlay, background and OK button in this order draws each above the one
		 * before.
		 */
		public void openPanel(Stage stage) {
			stage.addActor(overlay);
			stage.addActor(background);
			stage.addActor(okButton);
			animateIn();
		}

		public void closePanel() {
			overlay.remove();
			background.remove();
			okButton.remove();
		}

		/**
		 * Resets both actors to -800 before moving, so -800 + 1150 puts them at 350 however the
		 * panel was left; open is set by the run step after the background's move ends.
		 */
		public void animateIn() {
			background.setPosition((720 - background.getWidth()) / 2, -800);
			okButton.setPosition((720 - okButton.getWidth()) / 2, -800);
			okButton.addAction(Actions.moveBy(0, 1150, 0.5f));
			background.addAction(Actions.sequence(Actions.moveBy(0, 1150, 0.5f), Actions.run(new Runnable() {
				public void run() {
					open = true;
				}
			})));
		}

	}

	public void initPlaceholder() {
	}

	/**
	 * Shows owned avatars and items from GameState.instance.player in two scroll lists, a detail
	 * sub-panel for a picked entry, and two slot images at (207, 770) and (407, 770) for the
	 * chosen avatar and item. canSelect blocks a second pick while the sub-panel is up;
	 * avatarChanged and itemChanged decide what confirm writes back and saves.
	 */
	class InventoryPanel {
		public ScrollPane avatarScroll;
		public ScrollPane itemScroll;
		public Image frame;
		public Image avatarSlot;
		public Image itemSlot;
		public Table avatarTable;
		public Table itemTable;
		public Button confirmButton;
		public Image panelBackground;

		public Label itemNameLabel;
		public Label timeLabel;
		public Button useButton;
		public boolean shown = false;
		public boolean canSelect = true;

		/**
		 * Set to 1 by an avatar pick and 2 by an item pick; -1 until the first pick.
		 */
		public int selectedType = -1;

		public PurchaseRecord selectedAvatar;
		public PurchaseRecord selectedItem;

		public Button closeButton;

		public boolean avatarInUse = false;

		public boolean itemInUse = false;
		boolean avatarChanged = false;
		boolean itemChanged = false;

		public InventoryPanel() {
			buildView();
		}

		public void buildView() {
			confirmButton = new Button(new TextureRegionDrawable(game.setupAtlas.findRegion("dong-y")), new TextureRegionDrawable(game.setupAtlas
					.findRegion("dong-y-chon")));

			// For each changed kind, stores the selected record's itemId in the player, or 0 when
			// the pick was cleared; the three prefs entries are written only when at least one
			// kind changed.
			confirmButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					game.audio.playUiSound(1);

					if (avatarChanged) {
						if (selectedAvatar != null) {
							GameState.instance.player.currentAvatar = selectedAvatar.itemId;
						} else {
							GameState.instance.player.currentAvatar = 0;
						}
					}

					if (itemChanged) {
						if (selectedItem != null) {
							GameState.instance.player.currentItem = selectedItem.itemId;
						} else {
							GameState.instance.player.currentItem = 0;
						}

					}
					// After GameState.instance.syncAvatars, the detail widgets and slot images
					// come off the stage before the panel shrinks closed.
					GameState.instance.syncAvatars();
					clearSlots();
					close(stage);
					if (avatarChanged == true || itemChanged == true) {
						FarmGame.prefs.put("avatar", GameState.instance.player.currentAvatar);

						FarmGame.prefs.put("item", GameState.instance.player.currentItem);

						FarmGame.prefs.put("ID", GameState.instance.player.avatarScore);
					}

					super.clicked(event, x, y);
				}
			});
			frame = new Image(game.setupAtlas.findRegion("khung-hom-do"));
			avatarTable = new Table();
			avatarScroll = new ScrollPane(avatarTable);

			itemTable = new Table();
			itemScroll = new ScrollPane(itemTable);

			confirmButton.setPosition((720 - confirmButton.getWidth()) / 2, 300);
			frame.setPosition((720 - frame.getWidth()) / 2, 360);
			// Both lists are 390 by 150 and start 100 units in from the frame's left edge; the
			// avatar list sits 125 units above the item list.
			avatarScroll.setBounds(frame.getX() + 100, frame.getY() + 240, 390, 150);
			itemScroll.setBounds(frame.getX() + 100, frame.getY() + 115, 390, 150);

			panelBackground = new Image(game.setupAtlas.findRegion("khung"));
			panelBackground.setPosition((720 - panelBackground.getWidth()) / 2, 450);

			closeButton = new Button(new TextureRegionDrawable(game.setupAtlas.findRegion("nut-tat")), new TextureRegionDrawable(
					game.setupAtlas.findRegion("nut-tat-chon")));
			// The close button's lower-left corner sits 30 units inside the top-right corner of
			// the detail background, so it overlaps that corner.
			closeButton.setPosition(panelBackground.getX() + panelBackground.getWidth() - 30, panelBackground.getY() + panelBackground.getHeight()
					- 30);

			// Dismissing the sub-panel clears the current pick: for type 1 the avatar slot is
			// dropped and avatarChanged set, so a following confirm writes 0 to currentAvatar;
			// type 2 does the same for the item. The slot is non-null here because showAvatarSlot
			// or showItemSlot assigns it right after selectedType is set.
			closeButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {

					super.clicked(event, x, y);
					game.audio.playUiSound(1);
					removeChoiceWidgets();
					setConfirmVisible(true);

					if (selectedType == 1) {
						avatarChanged = true;
						avatarSlot.remove();

						avatarSlot = null;

						selectedAvatar = null;

					} else if (selectedType == 2) {
						itemChanged = true;

						itemSlot.remove();

						itemSlot = null;

						selectedItem = null;
					}

					canSelect = true;
				}
			});

			// Not touchable, so taps on the time text reach the actors beneath; both labels wrap
			// within their set widths.
			timeLabel = new Label("", new Label.LabelStyle(Assets.oldRankFont, Color.WHITE));
			timeLabel.setWidth(200);
			timeLabel.setWrap(true);
			timeLabel.setPosition((720 - timeLabel.getWidth()) / 2 + 40, 600);
			timeLabel.setTouchable(Touchable.disabled);

			itemNameLabel = new Label("", new Label.LabelStyle(Assets.oldRankFont, Color.WHITE));
			itemNameLabel.setWidth(300);
			itemNameLabel.setWrap(true);
			itemNameLabel.setPosition((720 - itemNameLabel.getWidth()) / 2, 515);

		}

		/**
		 * A non-zero id on the player builds a slot image from the region "ava" or "item" plus
		 * that id; for id 0 the field is left as it is, and refreshPanels, which open calls first,
		 * has already dropped it.
		 */
		public void showCurrentSlots() {
			System.out.println(GameState.instance.player.currentAvatar + "  " + GameState.instance.player.currentItem);
			if (GameState.instance.player.currentAvatar != 0) {
				avatarSlot = new Image(game.shopAtlas.findRegion("ava" + GameState.instance.player.currentAvatar));
				avatarSlot.setPosition(207, 770);
			}
			if (GameState.instance.player.currentItem != 0) {
				itemSlot = new Image(game.shopAtlas.findRegion("item" + GameState.instance.player.currentItem));
				itemSlot.setPosition(407, 770);
			}
		}

		public void setConfirmVisible(boolean visible) {
			this.confirmButton.setVisible(visible);
		}

		/**
		 * Type 0 shows the avatar detail and any other value the item detail; clearSlots also
		 * takes both slot images off the stage, and attachActors puts back whichever are non-null.
		 */
		public void showSlot(ItemImage item, int type) {

			clearSlots();
			if (type == 0) {
				showAvatarSlot(item);
				attachActors(0);

			} else {
				showItemSlot(item);
				attachActors(0);

			}
		}

		/**
		 * Replaces avatarSlot with an image of the picked avatar placed inside the detail
		 * background; the name is looked up by itemId and the time shown comes from formatTimeLeft
		 * on the purchase time.
		 */
		public void showAvatarSlot(ItemImage item) {

			System.out.println("A: " + item.model.timeBuy + " " + System.currentTimeMillis() / 1000 + " " + formatTimeLeft(item.model.timeBuy)
					+ "  " + ItemRepository.getAvatar(item.model.itemId).name);
			avatarSlot = new Image(game.shopAtlas.findRegion("ava" + item.model.itemId));
			avatarSlot.setPosition(panelBackground.getX() + 20, panelBackground.getY() + 90);
			itemNameLabel.setText(ItemRepository.getAvatar(item.model.itemId).name);
			timeLabel.setText("Time left " + formatTimeLeft(item.model.timeBuy));

			// Tapping the image clears the pick only after Use has set avatarInUse.
			avatarSlot.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (avatarInUse) {
						avatarSlot.remove();
						avatarSlot = null;
						canSelect = true;
						selectedAvatar = null;
					}

				}
			});

			useButton = new Button(new TextureRegionDrawable(game.setupAtlas.findRegion("su-dung-1")), new TextureRegionDrawable(game.setupAtlas
					.findRegion("su-dung-2")));
			useButton.setPosition((720 - useButton.getWidth()) / 2, 420);

			// Slides the image to the avatar slot at (207, 770) over 0.2 seconds, closes the
			// sub-panel, unlocks picking and marks the avatar changed, so confirm stores
			// selectedAvatar's id.
			useButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					avatarSlot.addAction(Actions.moveTo(207, 770, 0.2f));
					removeChoiceWidgets();
					canSelect = true;
					avatarInUse = true;
					avatarChanged = true;
					setConfirmVisible(true);
					super.clicked(event, x, y);
				}
			});
		}

		/**
		 * Mirrors showAvatarSlot for items; the catalog is read at index itemId - 1, so item id 1
		 * reads entry 0.
		 */
		public void showItemSlot(ItemImage item) {
			System.out.println("B: " + item.model.timeBuy + " " + System.currentTimeMillis() / 1000 + " " + formatTimeLeft(item.model.timeBuy));
			itemSlot = new Image(game.shopAtlas.findRegion("item" + item.model.itemId));
			itemSlot.setPosition(panelBackground.getX() + 20, panelBackground.getY() + 90);
			itemNameLabel.setText(ItemCatalog.getItem(item.model.itemId - 1).itemName);
			timeLabel.setText("Eslapse time: " + formatTimeLeft(item.model.timeBuy));

			itemSlot.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					game.audio.playUiSound(1);
					if (itemInUse) {
						itemSlot.remove();
						itemSlot = null;
						selectedItem = null;
						canSelect = true;
					}

				}
			});

			useButton = new Button(new TextureRegionDrawable(game.setupAtlas.findRegion("su-dung-1")), new TextureRegionDrawable(game.setupAtlas
					.findRegion("su-dung-2")));
			useButton.setPosition((720 - useButton.getWidth()) / 2, 420);

			useButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					game.audio.playUiSound(1);
					// Moves the image to the item slot at (407, 770), beside the avatar slot.
					itemSlot.addAction(Actions.moveTo(407, 770, 0.2f));
					removeChoiceWidgets();
					canSelect = true;
					itemInUse = true;
					itemChanged = true;
					setConfirmVisible(true);
					super.clicked(event, x, y);
				}
			});
		}

		/**
		 * Null checks cover the slot images and useButton, which may not exist yet; removing an
		 * actor that has no parent has no effect in libGDX.
		 */
		public void clearSlots() {
			if (avatarSlot != null) {
				avatarSlot.remove();
			}

			if (itemNameLabel != null) {
				itemNameLabel.remove();
			}

			if (useButton != null) {
				useButton.remove();
			}

			if (itemSlot != null) {
				itemSlot.remove();
			}

			if (timeLabel != null) {
				timeLabel.remove();
			}
		}

		/**
		 * Draw order follows add order, so the slot images go last and appear over the detail
		 * background.
		 */
		public void attachActors(float time) {
			stage.addActor(panelBackground);
			stage.addActor(itemNameLabel);
			stage.addActor(useButton);
			stage.addActor(closeButton);
			stage.addActor(timeLabel);

			if (avatarSlot != null) {
				stage.addActor(avatarSlot);
			}

			if (itemSlot != null) {
				stage.addActor(itemSlot);
			}

		}

		/**
		 * Takes down only the sub-panel widgets; the slot images stay, so after Use the moved
		 * image remains visible at the top. useButton exists by then because each path here
		 * follows a detail view.
		 */
		public void removeChoiceWidgets() {
			panelBackground.remove();
			itemNameLabel.remove();
			useButton.remove();
			closeButton.remove();
			timeLabel.remove();
		}

		/**
		 * refreshPanels first drops expired purchases and rebuilds both lists; each part then
		 * grows from scale 0 to 1 over half a second. The frame and lists go on the passed stage,
		 * the slot images on FarmScreen.this.stage, and the home handler passes that same stage.
		 */
		public void open(Stage stage) {
			refreshPanels();
			shown = true;
			stage.addActor(overlay);
			stage.addActor(frame);
			stage.addActor(avatarScroll);
			stage.addActor(itemScroll);
			stage.addActor(confirmButton);
			frame.setScale(0);
			avatarScroll.setScale(0);
			itemScroll.setScale(0);
			confirmButton.setScale(0);

			frame.addAction(Actions.scaleTo(1, 1, 0.5f));
			avatarScroll.addAction(Actions.scaleTo(1, 1, 0.5f));
			itemScroll.addAction(Actions.scaleTo(1, 1, 0.5f));
			confirmButton.addAction(Actions.scaleTo(1, 1, 0.5f));

			confirmButton.setVisible(true);

			showCurrentSlots();

			if (avatarSlot != null) {

				FarmScreen.this.stage.addActor(avatarSlot);
				avatarSlot.setScale(0);
				avatarSlot.addAction(Actions.scaleTo(1, 1, 0.5f));
			}

			if (itemSlot != null) {
				itemSlot.setScale(0);
				itemSlot.addAction(Actions.scaleTo(1, 1, 0.5f));
				FarmScreen.this.stage.addActor(itemSlot);
			}

		}

		/**
		 * Only the item list's sequence has the run step, so the actors are removed and shown
		 * cleared after its 0.5-second shrink; confirmButton is hidden at once instead of scaled.
		 */
		public void close(Stage stage) {

			frame.addAction(Actions.scaleTo(0, 0, 0.5f));
			avatarScroll.addAction(Actions.scaleTo(0, 0, 0.5f));
			itemScroll.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.5f), Actions.run(new Runnable() {

				@Override
				public void run() {
					overlay.remove();
					frame.remove();
					avatarScroll.remove();
					itemScroll.remove();
					confirmButton.remove();

					shown = false;

				}

			})));
			confirmButton.setVisible(false);
		}

		// Remaining part of the one-day period since timeBuy, as hh:mm:ss.
		public String formatTimeLeft(long timeBuy) {
			// Worked example: bought one hour ago gives 86400 - 3600 = 82800 s, so hour 23, minute
			// 0, second 0 and "23:00:00". A timeBuy later than now gives more than 24 hours, and
			// hour can then run past two digits.
			long second = timeBuy - (System.currentTimeMillis() / 1000) + 86400;
			long hour = second / 3600;
			long minute = (second - hour * 3600) / 60;
			second = second - hour * 60 * 60 - minute * 60;
			// After expiry the total is negative. Java division truncates toward zero, so each
			// part can come out negative. For -3700 s the parts are hour -1, minute -1 and second
			// -40. Each part is clamped to 0 on its own, so any expired period prints "00:00:00".
			if (hour < 0) {
				hour = 0;
			}

			if (minute < 0) {
				minute = 0;
			}

			if (second < 0) {
				second = 0;
			}

			String hourString = hour < 10 ? "0" + hour : hour + "";
			String minuteString = minute < 10 ? "0" + minute : minute + "";
			String secondString = second < 10 ? "0" + second : second + "";
			System.out.println(hourString + ":" + minuteString + ":" + secondString);
			return hourString + ":" + minuteString + ":" + secondString;

		}

		/**
		 * Rebuilds the list from scratch as one row in GameState order, with padLeft(-10)
		 * overlapping neighbours by 10 units; each listener keeps its own record and widget
		 * through the final locals, and a null player leaves the table empty.
		 */
		public void populateAvatars() {
			avatarTable.clear();
			if (GameState.instance.player != null) {
				for (int i = 0; i < GameState.instance.player.avatars.size(); i++) {
					final PurchaseRecord record = GameState.instance.player.avatars.get(i);
					final ItemImage itemWidget = new ItemImage(record, game.shopAtlas.findRegion("ava" + record.itemId));
					avatarTable.add(itemWidget).left().padLeft(-10);
					itemWidget.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							game.audio.playUiSound(1);
							// While a pick is open, further taps only play the sound; otherwise
							// the pick becomes type 1, locks picking, hides confirm and shows the
							// detail.
							if (canSelect) {
								selectedType = 1;
								canSelect = false;
								selectedAvatar = record;
								setConfirmVisible(false);
								showSlot(itemWidget, 0);
								super.clicked(event, x, y);
							}

						};
					});
				}
			}

		}

		/**
		 * Same as populateAvatars for items, recording picks as type 2 and showing the item
		 * detail.
		 */
		public void populateItems() {
			itemTable.clear();
			if (GameState.instance.player != null) {
				for (int i = 0; i < GameState.instance.player.items.size(); i++) {
					final PurchaseRecord record = GameState.instance.player.items.get(i);
					final ItemImage itemWidget = new ItemImage(record, game.shopAtlas.findRegion("item" + record.itemId));
					itemTable.add(itemWidget).left().padLeft(-10);
					itemWidget.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							game.audio.playUiSound(1);
							if (canSelect) {
								selectedType = 2;
								canSelect = false;
								selectedItem = record;
								setConfirmVisible(false);
								showSlot(itemWidget, 1);
								super.clicked(event, x, y);
							}

						};
					});
				}
			}

		}

	}

	/**
	 * Clears only the colour buffer, then draws the background, the status bar, the stage after
	 * advancing its actions by delta, and the settings toggles last so they appear above the
	 * settings background actor.
	 */
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background, 0, 0);
		batch.end();

		statusBar.render(batch);
		stage.act(delta);
		stage.draw();

		settingsPanel.drawPanel(batch);

	}

	/**
	 * Puts the 720 by 1280 virtual size back on each resize; the window size passed in does not
	 * change it.
	 */
	public void resize(int width, int height) {
		stage.setViewport(720, 1280, false);
	}

	/**
	 * TouchHandler is added before the stage so it sees each touch first; a new multiplexer is
	 * made on every show, and music track 1 starts here and is paused again in hide.
	 */
	public void show() {
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(new TouchHandler());
		multiplexer.addProcessor(stage);
		game.audio.playMusic(1);
		Gdx.input.setInputProcessor(multiplexer);
		FarmGame.platform.onScreenShown();
	}

	public void hide() {
		game.audio.pauseMusic(1);

	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * The batch is taken from FarmGame.instance and is not disposed here.
	 */
	public void dispose() {
		stage.dispose();
	}

	public void showMailbox() {
		mailbox.populateMail(stage);
	}

	/**
	 * Slot images for an id that is now 0 are taken off and dropped before the tables are rebuilt.
	 */
	public void refreshPanels() {
		// Expired purchases are dropped first, so the tables rebuilt at the end list only what
		// remains.
		GameState.instance.player.removeExpiredAvatars();
		GameState.instance.player.removeExpiredItems();
		if (GameState.instance.player.currentAvatar == 0) {
			if (inventoryPanel.avatarSlot != null) {
				inventoryPanel.avatarSlot.remove();
				inventoryPanel.avatarSlot = null;
			}
		}

		if (GameState.instance.player.currentItem == 0) {
			if (inventoryPanel.itemSlot != null) {
				inventoryPanel.itemSlot.remove();
				inventoryPanel.itemSlot = null;
			}
		}

		inventoryPanel.populateItems();
		inventoryPanel.populateAvatars();
	}

	/**
	 * GameState is reset before the app is asked to exit.
	 */
	public void exitGame() {
		GameState.instance.reset();
		Gdx.app.exit();
	}

	/**
	 * A visible info frame has its flag cleared at once, unlike the info button path that clears
	 * it after the shrink, so a second back press during the shrink shows the ad through
	 * FarmGame.instance.
	 */
	public void onBackPressed() {
		if (infoVisible) {
			infoVisible = false;
			infoFrame.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.5f), Actions.run(new Runnable() {
				public void run() {
					infoFrame.remove();
					infoVisible = false;
				}
			})));
		} else {
			FarmGame.instance.showAd();

		}
	}

	/**
	 * Full-screen dark image created in initStage and shared by the popup and both panels.
	 */
	Image overlay;

	/**
	 * Set true when the info button shows the frame; cleared when a shrink finishes, or at once on
	 * back.
	 */
	boolean infoVisible = false;

	boolean initialized = false;
}
