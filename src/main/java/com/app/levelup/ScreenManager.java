/*
 * Caches screens by a string key in a single enum instance. init stores the assets and camera and
 * empties the cache, so it must run before openScreen. A cached key returns the same screen after
 * restarting its entry animation or mailbox. The first request for a known key builds, animates
 * and stores the screen, and any other key yields null.
 */
package com.app.levelup;

import com.game.assets.Assets;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Hashtable;

public enum ScreenManager {
	instance;

	Assets game;
	OrthographicCamera camera;

	Hashtable<String, Screen> screens;

	public void init(Assets g, OrthographicCamera camera) {
		this.game = g;
		this.camera = camera;

		// Clearing drops earlier screens without disposing them.
		if (screens == null)
			screens = new Hashtable<String, Screen>();
		else
			screens.clear();
	}

	public Screen openScreen(String type) {
		System.out.println("Type: " + type + "  " + screens.size());
		Screen screen = null;

		// A cached LevelUpScreen runs animateIn again, which re-reads levelsGained and adds it to
		// player.lives once more.
		if (screens.containsKey(type)) {
			screen = screens.get(type);
			if (screen instanceof LevelUpScreen)
				((LevelUpScreen) screen).animateIn();
			else if (screen instanceof LevelUpScreen2) {
				((LevelUpScreen2) screen).playIntro();

			} else if (screen instanceof FarmScreen) {
				((FarmScreen) screen).showMailbox();
			}
		} else if (type.equals("social")) {
			System.out.println("Khoi tao social");
			screen = new FarmScreen(camera, game);
			screens.put("social", screen);

		} else if (type.equals("shop")) {
			screen = new InventoryScreen(camera, game);
			screens.put("shop", screen);

		} else if (type.equals("uplevel")) {
			screen = new LevelUpScreen(camera, this.game);
			((LevelUpScreen) screen).animateIn();
			screens.put("uplevel", screen);

		} else if (type.equals("top")) {
			screen = new LevelUpScreen2(camera, this.game);
			((LevelUpScreen2) screen).playIntro();
			screens.put("top", screen);
		}

		return screen;
	}
}
