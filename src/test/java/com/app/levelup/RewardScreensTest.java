/*
 * Drives the score, level-up, top-board and shop screens in a launched app and checks what they
 * leave in GameState, the saved prefs and the leaderboard. Each test walks a Play to the farm. It
 * then either stages a finished match with finish, which writes the results into the shared
 * GameState before building and showing a ScoreScreen, or taps into the shop. logged reads share
 * messages back from Robolectric's log. The last test calls the exp formulas directly, with no app
 * launched.
 */
package com.app.levelup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elvito.farmsaga.Play;
import com.game.ui.ItemRepository;
import com.game.ui.PurchaseButton;
import com.game.ui.ShopItemButton;
import com.google.android.gms.games.Games;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;
import com.pellatra.util.Formulas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {
	private static boolean logged(String prefix) {
		// Scans every entry logged under the farm tag so far, not only the newest, and matches by
		// prefix, so a share text only needs its opening words.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("farm"))
			if (item.msg.startsWith(prefix)) return true;
		return false;
	}

	/** A finished match as GameScreen leaves it: points and coin pickups, with the avatar worn. */
	private static ScoreScreen finish(FarmScreen farm, int points, int pickups, int avatar) {
		// The assertions right after each call find the record, bonus gold, level and save already
		// applied, so these fields must hold the match before the ScoreScreen is built and shown.
		GameState.instance.score = points;
		GameState.instance.coinPickups = pickups;
		GameState.instance.currentAvatar = ItemRepository.getAvatar(avatar);
		ScoreScreen score = new ScoreScreen(farm.camera, farm.game);
		FarmGame.switchScreen(score);
		return score;
	}

	@Test
	public void scoreChecksTheRecordAddsBonusesLevelsUpSavesAndSubmits() {
		Play play = new Play().toFarm();
		FarmScreen farm = (FarmScreen) FarmGame.currentScreen;
		play.activity.leaderboard.connect();
		// Empties the static board so the score checked below can only come from this match; the
		// connect above signs in, and without it the score would not be taken.
		Games.Leaderboards.scores.clear();
		// avatar 2: 10% more points, exp and gold; 250000 points become 275000, worth 302 exp
		ScoreScreen score = finish(farm, 250000, 40, 2);
		// The record keeps the raw 250000, while the board below receives the bonus-raised 275000.
		assertEquals(250000, GameState.instance.player.highScore);
		// 44 is the 40 coin pickups plus the avatar's 10%.
		assertEquals(44, GameState.instance.player.coins);
		// 302 exp passes 100 at level 1 and 120 at level 2, leaving 82 at level 3
		assertEquals(3, GameState.instance.player.level);
		assertEquals(82, GameState.instance.player.exp);
		assertEquals(3, FarmGame.prefs.get("level", 0));
		assertEquals(Long.valueOf(275000), Games.Leaderboards.scores.get("leaderboard_least_guesses"));
		play.run(1.2f);
		play.tap(score.shareButton);
		assertTrue(logged("Shared: I've got 275000 score"));
		play.tap(score.okButton);
		assertTrue(FarmGame.currentScreen instanceof LevelUpScreen);

		// no record and no level: OK goes back to the farm
		score = finish(farm, 1000, 0, 0);
		// 1000 is below the 250000 record, so the record stays, and 1000 points give only 1 exp,
		// far from a level.
		assertEquals(250000, GameState.instance.player.highScore);
		assertEquals(1, score.state);
		play.run(1.2f);
		play.tap(score.okButton);
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
	}

	@Test
	public void levelUpGrantsTheGainedLevelsAsGemsOnceAndShares() {
		Play play = new Play().toFarm();
		FarmScreen farm = (FarmScreen) FarmGame.currentScreen;
		// 250000 points with avatar 0 give 250 exp: 100 for level 1 and 120 for level 2 leave 30
		// at level 3, so two levels are gained.
		ScoreScreen score = finish(farm, 250000, 0, 0);
		play.run(1.2f);
		play.tap(score.okButton);
		LevelUpScreen levelUp = (LevelUpScreen) FarmGame.currentScreen;
		// The two gained levels arrive as 2 gems, counted in player.lives and saved under gem.
		assertEquals(2, GameState.instance.player.lives);
		assertEquals(2, FarmGame.prefs.get("gem", 0));
		play.run(0.7f);
		play.tap(levelUp.shareButton);
		assertTrue(logged("Shared: I've reach Level 3"));
		play.tap(levelUp.okButton);
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
		// Still 2 after closing, so OK does not grant the levels a second time.
		assertEquals(2, GameState.instance.player.lives);

		// the next match's one level reopens the cached screen, which grants that level alone
		score = finish(farm, 150000, 0, 0);
		play.run(1.2f);
		play.tap(score.okButton);
		// 150 exp on top of 30 passes level 3's 140 once, leaving 40 at level 4, so one more gem
		// makes 3.
		assertEquals(3, GameState.instance.player.lives);
	}

	@Test
	public void topBoardsShowTheFacebookNameElseThePlayerName() {
		Play play = new Play();
		FarmGame.prefs.put("idfacebook", "a-very-long-facebook-name");
		play.toFarm();
		LevelUpScreen2 top = (LevelUpScreen2) ScreenManager.instance.openScreen("top");
		// The Facebook id saved before launch is cut to its first 15 characters.
		assertEquals("a-very-long-fac", top.displayName);
		GameState.instance.player.facebookName = "";
		// A fresh screen is built because the name is fixed when the screen is constructed; an
		// empty facebookName gives Player.
		assertEquals("Player", new LevelUpScreen2(FarmGame.instance.camera, ((FarmScreen) FarmGame.currentScreen).game).displayName);
		FarmGame.switchScreen(top);
		play.run(1.5f);
		assertTrue(top.animationDone);
		play.tap(top.shareButton);
		assertTrue(logged("Shared: I've reach Level"));
	}

	@Test
	public void shopBuysWithGoldOrGemsAndRefusesAShortfall() {
		Play play = new Play();
		FarmGame.prefs.put("gold", 15000);
		FarmGame.prefs.put("gem", 30);
		play.toFarm();
		play.tap(((FarmScreen) FarmGame.currentScreen).shopButton);
		InventoryScreen shop = (InventoryScreen) FarmGame.currentScreen;
		// the avatar list opens first, in the avatar frame
		assertEquals(0, shop.selectedTab);
		play.tap(avatarButton(shop, 2));
		assertEquals(5000, GameState.instance.player.coins);
		assertEquals(2, GameState.instance.player.avatars.get(0).itemId);
		assertEquals(5000, FarmGame.prefs.get("gold", 0));
		assertTrue(showing(shop, "Purchase successfully!"));
		play.tap(avatarButton(shop, 2));
		assertEquals(5000, GameState.instance.player.coins);
		assertTrue(showing(shop, "You don't have enought coins to buy."));
		// gems pay from the gem balance, not the level
		play.tap(avatarButton(shop, 1));
		// player.lives holds the gem balance: avatar 1 takes 10 of the 30.
		assertEquals(20, GameState.instance.player.lives);
		assertEquals(1, GameState.instance.player.level);
		play.tap(shop.itemTabButton);
		play.tap(itemButton(shop, 2));
		assertEquals(15, GameState.instance.player.lives);
		assertEquals(2, GameState.instance.player.items.get(0).itemId);
		assertTrue(FarmGame.prefs.get("listitem", "").contains("\"id\":2"));
		play.tap(shop.confirmButton);
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
	}

	private static ShopItemButton avatarButton(InventoryScreen shop, int id) {
		for (Actor actor : shop.avatarTable.getChildren())
			if (actor instanceof ShopItemButton && ((ShopItemButton) actor).item.avatarId == id) return (ShopItemButton) actor;
		throw new AssertionError("no avatar " + id);
	}

	private static PurchaseButton itemButton(InventoryScreen shop, int id) {
		for (Actor actor : shop.itemTable.getChildren())
			if (actor instanceof PurchaseButton && ((PurchaseButton) actor).offer.itemId == id) return (PurchaseButton) actor;
		throw new AssertionError("no item " + id);
	}

	private static boolean showing(InventoryScreen shop, String message) {
		for (Actor actor : shop.stage.getActors())
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(message)) return true;
		return false;
	}

	@Test
	public void levelsNeedTwentyMoreExpEachAndAMatchGivesOneExpPerThousandPoints() {
		GameState.instance.player = new com.pellatra.match.PlayerData();
		GameState.instance.player.level = 1;
		assertEquals(100, Formulas.computeMaxExp());
		GameState.instance.player.level = 2;
		assertEquals(120, Formulas.computeMaxExp());
		GameState.instance.player.level = 10;
		// Max exp grows by 20 a level from 100, so level 10 needs 100 + 9 × 20 = 280.
		assertEquals(280, Formulas.computeMaxExp());
		GameState.instance.score = 999;
		// baseScore counts whole thousands of points and drops the remainder: 999 gives 0 and 2500
		// gives 2.
		assertEquals(0, Formulas.baseScore());
		GameState.instance.score = 2500;
		assertEquals(2, Formulas.baseScore());
	}
}
