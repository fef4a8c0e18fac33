/*
 * Runs the game as a libGDX Game and connects it to the platform callbacks. The constructor stores
 * the callbacks and preference store and empties the shared avatar and item lists. create fills
 * those lists and opens the loading screen. Screen changes go through the static switchScreen,
 * which records currentScreen. The remaining methods check the type of currentScreen and forward
 * to that screen, or forward to the callbacks when they exist.
 */
package com.pellatra.core;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.ui.ItemCatalog;
import com.game.ui.ItemRepository;
import com.app.levelup.FarmScreen;
import com.app.levelup.GameScreen;
import com.app.levelup.IntroScreen;
import com.app.levelup.InventoryScreen;
import com.app.levelup.LoadingScreen;
import com.pellatra.match.GameState;
import com.pellatra.util.Formulas;
import com.pellatra.util.PreferenceStore;
import com.storage.prefs.keys.PrefKeys;

import java.util.ArrayList;

public class FarmGame extends Game {
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public static Screen currentScreen;
	public static GameCallbacks platform;
	public static FarmGame instance;
	public static boolean paused = false;
	public static PreferenceStore prefs;

	/**
	 * The static lists are cleared rather than replaced, so a second FarmGame built in the same
	 * process starts empty and create does not add the same avatars and items twice.
	 */
	public FarmGame(Context context, GameCallbacks callbacks) {
		FarmGame.platform = callbacks;
		prefs = new PreferenceStore(context);
		if (ItemRepository.avatars == null)
			ItemRepository.avatars = new ArrayList<>();
		else
			ItemRepository.avatars.clear();

		if (ItemCatalog.items == null)
			ItemCatalog.items = new ArrayList<>();
		else
			ItemCatalog.items.clear();
	}

	@Override
	public void create() {
		// Sets up a fixed 720 by 1280 view with y pointing up; setToOrtho centres the camera at
		// 360, 640.
		camera = new OrthographicCamera(720.0F, 1280.0F);
		camera.position.set(360.0F, 640.0F, 0.0F);
		camera.setToOrtho(false, 720.0F, 1280.0F);
		batch = new SpriteBatch();
		// Must be set before the switchScreen call below, which reaches setScreen through
		// instance.
		instance = this;
		// With callbacks, the lists are filled from data the platform supplies and the platform is
		// told that creation finished. Without callbacks, the repository, catalog and messages
		// load themselves.
		if (platform != null) {
			ItemRepository.addAvatars(platform.loadRepositoryData());
			ItemCatalog.addItems(platform.loadCatalogData());
			platform.onGameCreated();
		} else {
			ItemRepository.loadAvatars();
			ItemCatalog.loadFromJson();
			GameState.instance.loadMessages();
		}
		switchScreen(new LoadingScreen(camera));
	}

	@Override
	public void dispose() {
		batch.dispose();
		// After dispose, switchScreen would dereference a null instance, so no screen change may
		// follow it.
		instance = null;
	}

	/**
	 * Records the screen before setScreen, so later type checks see the new screen. LoadingScreen
	 * and IntroScreen trigger onMenuScreenShown and every other screen triggers
	 * onOtherScreenShown. Nothing is reported when platform is null.
	 */
	public static void switchScreen(Screen screen) {
		currentScreen = screen;
		if (platform != null
				&& (currentScreen instanceof LoadingScreen || currentScreen instanceof IntroScreen)) {
			platform.onMenuScreenShown();
		} else if (platform != null) {
			platform.onOtherScreenShown();
		}
		instance.setScreen(currentScreen);
	}

	public void startStory() {
		pausePlayScreen();
		if (FarmGame.platform != null) {
			goToStory();
		}
	}

	/**
	 * Replaces the player with a fresh load from preferences. If the loaded data is flagged
	 * changed, its item and avatar JSON and its selections are written back. The exp cap and the
	 * current avatar object are then derived from the new player.
	 */
	public void refreshPlayerInfo() {
		GameState.instance.player = PlayerStorage.loadPlayer();
		if (GameState.instance.player.changed) {
			System.out.println("Update avatar and item expride");
			FarmGame.prefs.put(PrefKeys.ITEMS_KEY,
					GameState.instance.player.itemsToJson().toString());
			FarmGame.prefs.put(PrefKeys.AVATARS_KEY,
					GameState.instance.player.avatarsToJson().toString());
			FarmGame.prefs.put("ID", GameState.instance.player.avatarScore);
			FarmGame.prefs.put("avatar", GameState.instance.player.currentAvatar);
			FarmGame.prefs.put("item", GameState.instance.player.currentItem);
			FarmGame.prefs.put("ID", GameState.instance.player.avatarScore);
		}
		GameState.instance.maxExp = Formulas.computeMaxExp();
		System.out.println("max EXP: " + GameState.instance.maxExp);
		GameState.instance.currentAvatar = ItemRepository
				.getAvatar(GameState.instance.player.currentAvatar);
		System.out.println("Get infor me success");
	}

	public void goToStory() {
		if (currentScreen instanceof IntroScreen) {
			IntroScreen s = (IntroScreen) currentScreen;
			s.goToStory();
		}
	}

	/**
	 * Shows the not-enough-coins message. The cast is unchecked, so this may be called only while
	 * an InventoryScreen is current; otherwise it throws ClassCastException.
	 */
	public static void pauseGameScreen() {
		InventoryScreen s = (InventoryScreen) currentScreen;
		s.showNotEnoughCoins();
	}

	/**
	 * Shows the purchase-success message; the same InventoryScreen precondition applies.
	 */
	public static void resumeGameScreen() {
		InventoryScreen s = (InventoryScreen) currentScreen;
		s.showPurchaseSuccess();
	}

	public void pausePlayScreen() {
		if (currentScreen instanceof FarmScreen) {
			FarmScreen s = (FarmScreen) currentScreen;
			s.initPlaceholder();
		}
	}

	public void shareScore() {
		if (platform != null)
			platform.shareScore("I've got "
					+ GameState.instance.score
					+ " score in Farm Happy Saga! Let's see who is the boss!");
	}

	public void shareLevel() {
		if (platform != null)
			platform.shareLevel("I've reach Level "
					+ GameState.instance.player.level
					+ " in Farm Happy Saga! So exciting!");
	}

	public void onAdDismissed() {
	}

	public void refreshFarmPanels() {
		if (currentScreen instanceof FarmScreen) {
			FarmScreen s = (FarmScreen) currentScreen;
			s.refreshPanels();
		}
	}

	public void refreshMailbox() {
		if (currentScreen instanceof FarmScreen) {
			FarmScreen s = (FarmScreen) currentScreen;
			s.showMailbox();
		}
	}

	/**
	 * On the farm screen, that screen handles leaving; on any other screen the game state is reset
	 * and the application exits.
	 */
	public void handleBackPlay() {
		if (currentScreen instanceof FarmScreen) {
			FarmScreen s = (FarmScreen) currentScreen;
			s.exitGame();
		} else {
			GameState.instance.reset();
			Gdx.app.exit();
		}
	}

	public void handleBack() {
		if (currentScreen instanceof IntroScreen) {
			IntroScreen s = (IntroScreen) currentScreen;
			s.handleBack();
		} else if (currentScreen instanceof GameScreen) {
			GameScreen s = (GameScreen) currentScreen;
			s.togglePause();
		} else if (currentScreen instanceof FarmScreen) {
			FarmScreen s = (FarmScreen) currentScreen;
			s.onBackPressed();
		} else if (currentScreen instanceof InventoryScreen) {
			InventoryScreen s = (InventoryScreen) currentScreen;
			s.onBack();
		}
	}

	public void showAd() {
		if (platform != null)
			platform.requestAd();
	}

	public void trackTime(long s) {
		if (platform != null)
			platform.reportTime(s);
	}

	/**
	 * This method and the next two forward a name to the intro screen's sound panel as select,
	 * hover or release. The name is dropped when another screen is current.
	 */
	public void sendChat(String name) {
		if (currentScreen instanceof IntroScreen) {
			IntroScreen s = (IntroScreen) currentScreen;
			s.soundPanel.onSelect(name);
		}
	}
	
	public void sendGift(String name) {
		if (currentScreen instanceof IntroScreen) {
			IntroScreen s = (IntroScreen) currentScreen;
			s.soundPanel.onHover(name);
		}
	}

	public void sendInvite(String name) {
		if (currentScreen instanceof IntroScreen) {
			IntroScreen s = (IntroScreen) currentScreen;
			s.soundPanel.onRelease(name);
		}
	}
}
