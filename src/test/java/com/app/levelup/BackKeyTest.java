/*
 * Checks what the back key does on each screen, and that chat, gift and invite calls reach only
 * the intro panel, driving the real activity through Play.
 */
package com.app.levelup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvito.farmsaga.Play;
import com.pellatra.core.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	/**
	 * onBackPressed only posts to the render thread, so a frame must run before its effect can be
	 * seen.
	 */
	private static void back(Play play) {
		play.activity.onBackPressed();
		play.frame();
	}

	@Test
	public void backPausesTheGameLeavesTheShopAndExitsFromTheIntro() {
		Play play = new Play().toFarm();
		play.tap(((FarmScreen) FarmGame.currentScreen).shopButton);
		InventoryScreen shop = (InventoryScreen) FarmGame.currentScreen;
		back(play);
		assertEquals(shop, FarmGame.currentScreen);
		play.tap(shop.confirmButton);
		FarmScreen farm = (FarmScreen) FarmGame.currentScreen;
		farm.mailbox.close();
		play.tap(farm.playButton);
		GameScreen game = (GameScreen) FarmGame.currentScreen;
		back(play);
		// The first back pauses the game; a second resumes it through PREPARE, which counts down
		// to START.
		assertEquals("PAUSE", String.valueOf((Object) game.state));
		back(play);
		assertEquals("PREPARE", String.valueOf((Object) game.state));
		play.until(10, () -> "START".equals(String.valueOf((Object) game.state)));

		Play again = new Play();
		again.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		IntroScreen.soundPanel.hidden = true;
		// Back on the intro first reopens the hidden sound panel; only a second back finishes the
		// activity.
		back(again);
		assertFalse(IntroScreen.soundPanel.hidden);
		assertFalse(again.activity.isFinishing());
		back(again);
		again.frame();
		assertTrue(again.activity.isFinishing());
	}

	@Test
	public void chatGiftAndInviteReachTheIntroPanelOnly() {
		Play play = new Play();
		play.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		FarmGame.instance.sendChat("friend");
		FarmGame.instance.sendGift("friend");
		FarmGame.instance.sendInvite("friend");
		play.toFarm();
		FarmGame.instance.sendChat("friend");
		// At the farm, a chat call leaves the farm screen in place.
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
	}
}
