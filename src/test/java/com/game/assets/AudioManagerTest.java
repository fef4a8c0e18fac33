/*
 * Checks that audio ids play their mapped files and that the music and sound flags in GameState
 * silence them. Sounds are swapped for recording proxies, so the order of plays can be compared by
 * file name.
 */
package com.game.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.levelup.IntroScreen;
import com.badlogic.gdx.audio.Sound;
import com.elvito.farmsaga.Play;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {
	@Test
	public void idsPlayTheirFilesUnlessTheirFlagIsOff() {
		Play play = new Play();
		play.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		AudioManager audio = ((IntroScreen) FarmGame.currentScreen).game.audio;
		assertTrue(audio.musics.get("loading1.mp3").isPlaying());
		// As these checks show, id 7 plays loading1.mp3 and id 6 plays Story.mp3.
		audio.pauseMusic(7);
		assertFalse(audio.musics.get("loading1.mp3").isPlaying());
		audio.playMusic(6);
		assertTrue(audio.musics.get("Story.mp3").isPlaying());
		audio.pauseMusic(6);
		GameState.instance.musicOn = false;
		audio.playMusic(6);
		assertFalse(audio.musics.get("Story.mp3").isPlaying());

		List<String> played = new ArrayList<String>();
		for (Map.Entry<String, Sound> entry : audio.sounds.entrySet()) {
			String name = entry.getKey();
			// Each map entry is replaced in place, so the manager's own lookups reach the proxy.
			entry.setValue((Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
					(proxy, method, args) -> {
						if (method.getName().equals("play")) played.add(name);
						// play returns a long, so it gets 1 rather than a null that would fail
						// unboxing; the void calls get null.
						return method.getReturnType() == long.class ? 1L : null;
					}));
		}
		audio.playUiSound(1);
		audio.playUiSound(2);
		audio.playStartSound(2);
		audio.playStartSound(6);
		assertEquals(List.of("ButtonClick.wav", "OpenDialog.wav", "start03.wav", "7s cuoi.mp3"), played);
		GameState.instance.soundOn = false;
		audio.playUiSound(1);
		audio.playFruitSound(4);
		// With soundOn off, neither the UI sound nor the fruit sound records a play.
		assertEquals(4, played.size());
	}
}
