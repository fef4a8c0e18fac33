package com.elvito.farmsaga;

import com.badlogic.gdx.Screen;
import com.pellatra.core.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=Start` launches MainActivity under Robolectric, runs it through
 * the stand-in display for some seconds (-Dseconds, 20 by default) and prints each screen shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		Play play = new Play();
		Screen shown = null;
		long end = System.nanoTime() + (long) (Float.parseFloat(System.getProperty("seconds", "20")) * 1e9);
		while (System.nanoTime() < end) {
			if (FarmGame.currentScreen != shown) {
				shown = FarmGame.currentScreen;
				System.out.println("Screen: " + shown.getClass().getSimpleName());
			}
			play.run(0.05f);
		}
	}
}
