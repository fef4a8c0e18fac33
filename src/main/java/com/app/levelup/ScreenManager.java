package com.app.levelup;

import com.game.assets.Assets;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Hashtable;

/**
 * Caches screens by name and reuses one instance per name for as long as the cache lives.
 */
public enum ScreenManager {
	instance;

	Assets game;
	OrthographicCamera camera;

	Hashtable<String, Screen> screens;

	public void init(Assets g, OrthographicCamera camera) {
		this.game = g;
		this.camera = camera;

		// Reinitialising empties the cache, so no screen built with an earlier Assets or camera is
		// reused.
		if (screens == null)
			screens = new Hashtable<String, Screen>();
		else
			screens.clear();
	}

	public Screen openScreen(String type) {
		System.out.println("Type: " + type + "  " + screens.size());
		Screen temp = null;

		// A cached screen keeps its constructor state and only replays its intro. An unknown name
		// returns null.
		if (screens.containsKey(type)) {
			temp = screens.get(type);
			if (temp instanceof LevelUpScreen)
				((LevelUpScreen) temp).animateIn();
			else if (temp instanceof LevelUpScreen2) {
				((LevelUpScreen2) temp).playIntro();

			} else if (temp instanceof FarmScreen) {
				((FarmScreen) temp).showMailbox();
			}
		} else if (type.equals("social")) {
			System.out.println("Khoi tao social");
			temp = new FarmScreen(camera, game);
			screens.put("social", temp);

		} else if (type.equals("shop")) {
			temp = new InventoryScreen(camera, game);
			screens.put("shop", temp);

		} else if (type.equals("uplevel")) {
			temp = new LevelUpScreen(camera, this.game);
			((LevelUpScreen) temp).animateIn();
			screens.put("uplevel", temp);

		} else if (type.equals("top")) {
			temp = new LevelUpScreen2(camera, this.game);
			((LevelUpScreen2) temp).playIntro();
			screens.put("top", temp);
		}

		return temp;
	}
}
