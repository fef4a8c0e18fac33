/*
 * Checks, under Robolectric, that PlayerStorage saves the player held in GameState.instance under
 * fixed keys in the app's SharedPreferences, and that loadPlayer reads it back and drops expired
 * purchases. setUp opens the same preferences file, so the tests can read the raw keys the saves
 * wrote.
 */
package com.pellatra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellatra.match.GameState;
import com.pellatra.match.PlayerData;
import com.pellatra.match.PurchaseRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerStorageTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// Built only for its side effects; the tests then reach storage through static members
		// such as FarmGame.prefs, PlayerStorage and GameState.instance.
		new FarmGame(context, null);
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void aFirstRunLoadsLevelOneWithNothing() {
		PlayerData player = PlayerStorage.loadPlayer();
		assertEquals(1, player.level);
		assertEquals(0, player.coins + player.lives + player.exp + player.highScore);
		assertTrue(player.avatars.isEmpty());
	}

	@Test
	public void savesWriteTheKeyMapAndLoadReadsItBackPruningExpiredPurchases() {
		// Purchase times are in seconds, so the item at now minus 2 * 86400 is two days old and
		// the one at now minus 3600 is an hour old.
		long now = System.currentTimeMillis() / 1000;
		PlayerData player = new PlayerData();
		player.coins = 1200;
		player.lives = 7;
		player.level = 4;
		player.highScore = 90000;
		player.exp = 55;
		player.avatarScore = 3;
		// A purchase time of 0 is not treated as expired: this avatar is still there after the
		// load.
		player.addAvatar(new PurchaseRecord(5, 0));
		player.addItem(new PurchaseRecord(2, now - 2 * 86400));
		player.addItem(new PurchaseRecord(3, now - 3600));
		GameState.instance.player = player;
		PlayerStorage.saveFullState();
		PlayerStorage.saveProgress();
		// Written after both saves so neither save overwrites it, this makes the stored equipped
		// item 2, which the load then prunes.
		FarmGame.prefs.put("item", 2);

		// The keys differ from the field names: coins go under gold, lives under gem and
		// avatarScore under ID.
		assertEquals(1200, preferences.getInt("gold", -1));
		assertEquals(7, preferences.getInt("gem", -1));
		assertEquals(4, preferences.getInt("level", -1));
		assertEquals(90000, preferences.getInt("highscore", -1));
		assertEquals(55, preferences.getInt("exp", -1));
		assertEquals(3, preferences.getInt("ID", -1));

		PlayerData loaded = PlayerStorage.loadPlayer();
		assertEquals(1200, loaded.coins);
		assertEquals(4, loaded.level);
		assertEquals(1, loaded.avatars.size());
		assertEquals(5, loaded.avatars.get(0).itemId);
		// the scythe bought two days ago expired: it is gone and no longer equipped
		assertEquals(1, loaded.items.size());
		assertEquals(3, loaded.items.get(0).itemId);
		assertEquals(0, loaded.currentItem);
		// Here the load pruned an item and changed comes back true; in the basic-save test nothing
		// is pruned and it is false.
		assertTrue(loaded.changed);
	}

	@Test
	public void basicSaveLeavesLevelAndExpAsTheyWere() {
		GameState.instance.player = PlayerStorage.loadPlayer();
		GameState.instance.player.level = 9;
		GameState.instance.player.exp = 80;
		GameState.instance.player.coins = 300;
		PlayerStorage.saveBasicState();
		PlayerData loaded = PlayerStorage.loadPlayer();
		assertEquals(300, loaded.coins);
		// saveBasicState stores the coins but not the level or exp, so these keep their first-run
		// values of 1 and 0.
		assertEquals(1, loaded.level);
		assertEquals(0, loaded.exp);
		assertFalse(loaded.changed);
	}

	@Test
	public void anExpiredEquippedAvatarFallsBackToTheDefault() {
		PlayerData player = new PlayerData();
		player.currentAvatar = 6;
		// These sit one second either side of a day: the avatar bought 86401 seconds ago is
		// expired, and the one bought 86399 seconds ago is kept.
		player.avatars.add(new PurchaseRecord(6, System.currentTimeMillis() / 1000 - 86401));
		player.avatars.add(new PurchaseRecord(7, System.currentTimeMillis() / 1000 - 86399));
		player.removeExpiredAvatars();
		assertEquals(0, player.currentAvatar);
		assertEquals(1, player.avatars.size());
		assertEquals(7, player.avatars.get(0).itemId);
	}
}
