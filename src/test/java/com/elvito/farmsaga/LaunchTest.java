package com.elvito.farmsaga;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.levelup.IntroScreen;
import com.app.levelup.LoadingScreen;
import com.pellatra.core.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchLoadsEveryAssetAndShowsTheIntro() {
		Play play = new Play();
		assertTrue(FarmGame.currentScreen instanceof LoadingScreen);
		play.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		assertTrue(LoadingScreen.loadingDone);
		assertNotNull(IntroScreen.soundPanel);
	}
}
