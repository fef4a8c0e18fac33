/*
 * Launches the app and checks that loading ends on the intro with every asset in place.
 */
package com.elvito.farmsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.levelup.IntroScreen;
import com.app.levelup.LoadingScreen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.assets.Assets;
import com.pellatra.core.FarmGame;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchLoadsEveryAssetAndShowsTheIntro() throws IllegalAccessException {
		Play play = new Play();
		assertTrue(FarmGame.currentScreen instanceof LoadingScreen);
		play.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		assertTrue(LoadingScreen.loadingDone);
		Assets assets = ((IntroScreen) FarmGame.currentScreen).game;
		for (Field field : Assets.class.getFields()) {
			Class<?> type = field.getType();
			// Only public fields of these four types are checked; static ones are read with no
			// receiver and instance ones from the intro's Assets.
			if (type == TextureRegion.class || type == BitmapFont.class || type == TextureAtlas.class || type == ParticleEffect.class)
				assertNotNull(field.getName(), field.get(Modifier.isStatic(field.getModifiers()) ? null : assets));
		}
		assertEquals(0, assets.assetManager.getQueuedAssets());
		// Once the queue is empty, the sound and music maps together hold 57 entries.
		assertEquals(57, assets.audio.sounds.size() + assets.audio.musics.size());
	}
}
