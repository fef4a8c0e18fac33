/*
 * Drives the farm screen through Play: the settings toggles, the home panel's avatar and item
 * slots with purchase expiry, the info frame, coin top-up, the ranking button and more games.
 * Results are read from GameState, from the saved preferences and from the log lines MainActivity
 * writes under its tag.
 */
package com.app.levelup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvito.farmsaga.Play;
import com.google.android.gms.games.Games;
import com.jalrotra.inapp.util.IabHelper;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;
import com.pellatra.match.PurchaseRecord;
import com.storage.prefs.keys.PrefKeys;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FarmScreenTest {
	private static FarmScreen farm() {
		return (FarmScreen) FarmGame.currentScreen;
	}

	/**
	 * Looks for an exact message under "farm", the tag MainActivity logs its ad and analytics
	 * callbacks with.
	 */
	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("farm"))
			if (item.msg.equals(message)) return true;
		return false;
	}

	@Test
	public void settingsTogglesFlipTheFlagsAndTheMenuMusic() {
		Play play = new Play().toFarm();
		FarmScreen.SettingsPanel settings = farm().settingsPanel;
		play.tap(farm().settingsButton);
		play.until(2, () -> settings.open);
		assertTrue(menuMusicPlaying());
		// Taps by screen position: y 880 is the music toggle, and the taps at 800, 720 and 640
		// turn off sound, vibration and effects between them.
		play.tap(500, 880);
		assertFalse(GameState.instance.musicOn);
		assertFalse(menuMusicPlaying());
		play.tap(500, 880);
		assertTrue(GameState.instance.musicOn);
		assertTrue(menuMusicPlaying());
		play.tap(500, 800);
		play.tap(500, 720);
		play.tap(500, 640);
		assertFalse(GameState.instance.soundOn || GameState.instance.vibrateOn || GameState.instance.effectsOn);
		play.tap(settings.okButton);
		assertFalse(settings.open);
	}

	private static boolean menuMusicPlaying() {
		for (String name : new String[] { "Main menu day.mp3", "Main menu night.mp3" })
			if (farm().game.audio.musics.get(name).isPlaying()) return true;
		return false;
	}

	@Test
	public void homePanelEquipsAndSavesWhileExpiredPurchasesGo() {
		Play play = new Play();
		// Purchase times are in seconds: avatar 5 and item 3 are fresh, while item 2 was bought
		// two days ago.
		long now = System.currentTimeMillis() / 1000;
		FarmGame.prefs.put(PrefKeys.AVATARS_KEY, new JSONArray().put(new PurchaseRecord(5, now).toJson()).toString());
		FarmGame.prefs.put(PrefKeys.ITEMS_KEY, new JSONArray().put(new PurchaseRecord(2, now - 2 * 86400).toJson())
				.put(new PurchaseRecord(3, now - 60).toJson()).toString());
		// The saved item 2 has expired, so the farm starts with item 0 and the home panel lists
		// one item; ID must come through the save untouched.
		FarmGame.prefs.put("item", 2);
		FarmGame.prefs.put("ID", 4);
		play.toFarm();
		assertEquals(0, GameState.instance.player.currentItem);
		FarmScreen.InventoryPanel panel = farm().inventoryPanel;
		play.tap(farm().homeButton);
		play.run(0.6f);
		assertEquals(1, panel.avatarTable.getChildren().size);
		assertEquals(1, panel.itemTable.getChildren().size);
		play.tap(panel.avatarTable.getChildren().first());
		assertNotNull(panel.avatarSlot);
		// close drops the pick
		play.tap(panel.closeButton);
		assertNull(panel.avatarSlot);
		play.tap(panel.avatarTable.getChildren().first());
		// The avatar and the item are each picked and used before confirm saves both.
		play.tap(panel.useButton);
		play.tap(panel.itemTable.getChildren().first());
		play.tap(panel.useButton);
		play.tap(panel.confirmButton);
		assertEquals(5, GameState.instance.player.currentAvatar);
		assertEquals(3, GameState.instance.player.currentItem);
		assertEquals(5, FarmGame.prefs.get("avatar", -1));
		assertEquals(3, FarmGame.prefs.get("item", -1));
		assertEquals(4, FarmGame.prefs.get("ID", -1));
	}

	@Test
	public void infoFrameOpensAndClosesAndBackThenAsksForAnAd() {
		Play play = new Play().toFarm();
		play.tap(farm().infoButton);
		play.run(0.6f);
		assertTrue(farm().infoVisible);
		play.tap(farm().infoFrame);
		play.run(0.6f);
		assertFalse(farm().infoVisible);
		assertNull(farm().infoFrame.getStage());
		play.tap(farm().infoButton);
		// Back first closes the open info frame; only the next back calls requestAd.
		play.activity.onBackPressed();
		play.frame();
		assertFalse(farm().infoVisible);
		assertFalse(logged("Ad requested"));
		play.activity.onBackPressed();
		play.frame();
		assertTrue(logged("Ad requested"));
	}

	@Test
	public void topUpRefusesAnUnpaidPackAndCreditsAPaidOne() {
		Play play = new Play().toFarm();
		play.tap(farm().topUpButton);
		play.run(0.6f);
		// The top-up popup slides in to y 400 and back out to 2000 when closed.
		assertEquals(400, farm().popupGroup.getY(), 0.5f);
		// coin_pack_1 has not been marked paid, so no coins are credited.
		play.tap(farm().purchaseSlot0);
		play.frame();
		assertEquals(0, GameState.instance.player.coins);
		IabHelper.markPaid("coin_pack_2");
		play.tap(farm().purchaseSlot1);
		// The credit is posted to the render thread, so a frame runs before the 25000 coins and
		// the saved gold value appear.
		play.frame();
		assertEquals(25000, GameState.instance.player.coins);
		assertEquals(25000, FarmGame.prefs.get("gold", 0));
		play.tap(farm().closePopupButton);
		assertEquals(2000, farm().popupGroup.getY(), 0.5f);
	}

	@Test
	public void rankingOpensTheLeaderboardWhenSignedInElseToasts() {
		Play play = new Play().toFarm();
		play.tap(farm().rankingButton);
		assertEquals("Please sign in to open Leader board!", ShadowToast.getTextOfLatestToast());
		// Connecting makes isSignedIn true, so the second tap starts the leaderboard activity
		// instead of showing the toast.
		play.activity.leaderboard.connect();
		play.tap(farm().rankingButton);
		Intent board = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Games.Leaderboards.ACTION_SHOW, board.getAction());
	}

	@Test
	public void moreGamesAsksForTheBonusAd() {
		Play play = new Play().toFarm();
		play.tap(farm().moreGamesButton);
		// More games only logs, through MainActivity.showMoreGames.
		assertTrue(logged("More games requested"));
	}
}
