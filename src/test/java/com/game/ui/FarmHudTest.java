/*
 * Taps the farm's status bar, mailbox and the shop's return at fixed world points and checks the
 * screens and balances that follow. The status bar and mailbox are read from private fields of
 * whatever screen is current, through Play.field, so each read follows the current screen.
 */
package com.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.levelup.FarmScreen;
import com.app.levelup.GameScreen;
import com.app.levelup.InventoryScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elvito.farmsaga.Play;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm's status bar and mailbox, tapped where the farm lays them out. */
@RunWith(RobolectricTestRunner.class)
public class FarmHudTest {
	/**
	 * World points, y up, of the farm's shop button and of the shop's OK, which returns to the
	 * farm.
	 */
	private static final float SHOP_X = 290, SHOP_Y = 275, OK_X = 330, OK_Y = 135;

	private static StatusBar statusBar() {
		return Play.field(FarmGame.currentScreen, "statusBar");
	}

	private static MailboxWindow mailbox() {
		return Play.field(FarmGame.currentScreen, "mailbox");
	}

	@Test
	public void farmShowsTheStatusBarAndOpensTheShopAndANewGame() {
		Play play = new Play();
		FarmGame.prefs.put("exp", 25);
		play.toFarm();
		play.frame();
		// level 1 needs 100 exp: the bar is a quarter full
		assertEquals(0.25f, statusBar().expRatio, 0.001f);
		play.tap(SHOP_X, SHOP_Y);
		assertTrue(FarmGame.currentScreen instanceof InventoryScreen);
		play.tap(OK_X, OK_Y);
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
		// back on the farm the mailbox shows over it
		play.tap(mailbox().closeButton);
		// This point opens a new game once the mailbox no longer covers the farm.
		play.tap(360, 885);
		assertTrue(FarmGame.currentScreen instanceof GameScreen);
	}

	@Test
	public void mailboxListsTheMailsAndAClaimPaysOnce() {
		Play play = new Play().toFarm();
		play.tap(SHOP_X, SHOP_Y);
		// The shop round trip is what brings up the mailbox.
		play.tap(OK_X, OK_Y);
		assertEquals(3, mailButtons().size());
		play.tap(mailButtons().get(0));
		Stage stage = Play.field(FarmGame.currentScreen, "stage");
		// hit with touchable true confirms that a touchable claim actor lies under the point
		// before it is tapped.
		Actor claim = stage.hit(560, 885, true);
		assertNotNull(claim);
		play.tap(560, 885);
		assertEquals(1000, GameState.instance.player.coins);
		assertEquals(2, GameState.instance.messages.size());
		assertEquals(2, mailButtons().size());
		// A second tap at the same point pays nothing more, because the claimed mail has left the
		// list.
		play.tap(560, 885);
		assertEquals(1000, GameState.instance.player.coins);
		// Closing takes the list's scroll pane off the stage.
		play.tap(mailbox().closeButton);
		assertNull(mailbox().scrollPane.getStage());
	}

	private static List<MailButton> mailButtons() {
		List<MailButton> buttons = new ArrayList<MailButton>();
		for (Actor actor : mailbox().listTable.getChildren())
			if (actor instanceof MailButton) buttons.add((MailButton) actor);
		return buttons;
	}

	@Test
	public void goldExchangeTradesGemsByTierAndRefusesBelowItAndThePromoOpensAndCloses() {
		Play play = new Play();
		GameState.instance.hasNewMessage = true;
		FarmGame.prefs.put("gem", 25);
		play.toFarm();
		StatusBar bar = statusBar();
		play.tap(bar.addCoinButton);
		play.tap(bar.coinDialog.tier2Button);
		// Tier 2 trades 20 of the 25 gems for gold; with 5 gems left, tier 1 below is refused.
		assertEquals(88000, GameState.instance.player.coins);
		assertEquals(5, GameState.instance.player.lives);
		play.tap(bar.coinDialog.tier1Button);
		assertEquals(88000, GameState.instance.player.coins);
		play.tap(bar.coinDialog.closeButton);
		assertNull(bar.coinDialog.frame.getStage());
		play.tap(bar.addGemButton);
		assertNotNull(bar.promoDialog.closeButton.getStage());
		play.tap(bar.promoDialog.closeButton);
		assertNull(bar.promoDialog.closeButton.getStage());
	}
}
