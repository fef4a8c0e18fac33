/*
 * Checks the match rules on a live GameScreen: the special pieces left by chains of five to eight
 * and what each special clears, the time bonus of long chains, combo after eight chains in a row,
 * the four items in combo, and the rule changes of several avatars.
 */
package com.app.levelup;

import static com.app.levelup.GameScreenTest.at;
import static com.app.levelup.GameScreenTest.set;
import static com.app.levelup.GameScreenTest.state;
import static com.app.levelup.GameScreenTest.toGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.elvito.farmsaga.Play;
import com.game.ui.TimeBar;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;
import com.pellatra.match.PurchaseRecord;
import com.talvodor.burst.ShooterBase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/** The first n cells of a snake over rows 0 and 1: along row 0, then back along row 1. */
	static int[][] snake(int n) {
		// For n = 9, cells 7 and 8 are (1,6) and (1,5), so each cell touches the one before it; n
		// above 14 would give negative columns.
		int[][] slots = new int[n][];
		for (int i = 0; i < n; i++)
			slots[i] = i < 7 ? new int[] { 0, i } : new int[] { 1, 13 - i };
		return slots;
	}

	/** Makes the first n snake cells one type and drags the chain through them. */
	static void chain(Play play, GameScreen game, int type, int n) {
		set(play, game, type, snake(n));
		drag(play, game, n);
	}

	static void drag(Play play, GameScreen game, int n) {
		int[][] slots = snake(n);
		float[][] path = new float[n][];
		for (int i = 0; i < n; i++)
			path[i] = at(game, slots[i][0], slots[i][1]);
		play.drag(path);
	}

	/** The board's value under GameScreen.cells' (row, col). */
	static int value(GameScreen game, int row, int col) {
		// board.cells counts rows from the top: with seven rows, GameScreen row 0 is board row 6.
		return game.board.cells[game.board.rows - 1 - row][col];
	}

	@Test
	public void longChainsLeaveSpecialPiecesThatClearTheirShapes() {
		Play play = new Play();
		GameScreen game = toGame(play);
		int[] specials = { 11, 12, 13, 14 };
		// Chains of 5 to 8 give specials 11 to 14 (specials[n - 5]), and after each chain 0.6 s
		// lets the board refill.
		for (int n = 5; n <= 8; n++) {
			chain(play, game, 1, n);
			// sorted top row first, the last of the chain stays in place and becomes the special
			int[] last = n <= 7 ? new int[] { 0, n - 1 } : new int[] { 0, 6 };
			assertEquals(specials[n - 5], value(game, last[0], last[1]));
			play.run(0.6f);
		}
		TimeBar bar = Play.field(game, "timerBar");
		set(play, game, 2, snake(10));
		float before = Play.field(bar, "remaining");
		drag(play, game, 10);
		float after = Play.field(bar, "remaining");
		// ten cells add 10 - 9 + 2 seconds
		assertEquals(before + 3, after, 0.5f);
		play.run(0.6f);

		set(play, game, 12, new int[] { 3, 3 });
		int points = GameState.instance.score;
		// A lone special is dragged as a single point; piece 12 runs its own state and must score
		// before START returns.
		play.drag(at(game, 3, 3));
		assertEquals("RABIT_RUN", state(game));
		play.until(3, () -> state(game).equals("START"));
		assertTrue(GameState.instance.score > points);

		set(play, game, 13, new int[] { 3, 3 });
		points = GameState.instance.score;
		play.drag(at(game, 3, 3));
		// Piece 13 selects nine cells at once.
		assertEquals(9, game.selectedCells.size());
		play.until(3, () -> state(game).equals("START"));
		assertTrue(GameState.instance.score > points);

		// the birds take the largest group, whole columns of it, one of them over the bird
		int[][] columns = new int[14][];
		// Columns 0 and 3 become type 1 in all seven rows, then (3,3) turns into the bird piece
		// 14, splitting column 3.
		for (int r = 0; r < 7; r++) {
			columns[2 * r] = new int[] { r, 0 };
			columns[2 * r + 1] = new int[] { r, 3 };
		}
		set(play, game, 1, columns);
		set(play, game, 14, new int[] { 3, 3 });
		java.util.List<ShooterBase> group = new java.util.ArrayList<ShooterBase>();
		// group holds every type-1 cell, including any the refills left elsewhere, as actors to
		// look for after the birds.
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				if (value(game, r, c) == 1) group.add(game.cells[r][c]);
		play.drag(at(game, 3, 3));
		assertEquals("IS_SPARROW", state(game));
		play.until(4, () -> state(game).equals("START"));
		for (ShooterBase[] row : game.cells)
			for (ShooterBase cell : row)
				assertFalse(group.contains(cell));
	}

	@Test
	public void theEighthChainInARowStartsComboUntilItsTimerRunsOut() {
		Play play = new Play();
		GameScreen game = toGame(play);
		Music combo = game.game.audio.musics.get("reoho_1.mp3");
		// turn % 3 gives types 2, 3, 1, 2, 3, 1, 2, so no two chains in a row share a type; seven
		// chains leave combo off and the eighth starts its music.
		for (int turn = 1; turn <= 7; turn++)
			chain(play, game, 1 + turn % 3, 3);
		assertFalse(combo.isPlaying());
		chain(play, game, 1, 3);
		assertTrue(combo.isPlaying());
		int points = GameState.instance.score;
		chain(play, game, 1, 3);
		// double points at combo x 1: three strawberries of 100
		assertEquals(points + 600, GameState.instance.score);
		// 3.2 s outlasts the combo timer, so the music stops and comboCount returns to 0.
		play.run(3.2f);
		assertFalse(combo.isPlaying());
		assertEquals(0, (int) Play.<Integer>field(game, "comboCount"));
	}

	@Test
	public void eachItemFiresOnAnAllOfItsTypeChainInCombo() {
		Play play = new Play();
		GameScreen game = toGame(play);
		// The farm screen is opened only for the camera and game that each new GameScreen needs.
		FarmScreen farm = (FarmScreen) ScreenManager.instance.openScreen("social");
		String[] fired = { "IS_MAY_XUC", "IS_LUOI_HAI", "IS_BINHTUOI", "IS_BUNHINROI" };
		int[] types = { 1, 2, 4, 5 };
		for (int item = 1; item <= 4; item++) {
			GameState.instance.player.items.add(new PurchaseRecord(item, System.currentTimeMillis() / 1000));
			GameState.instance.player.currentItem = item;
			// A fresh GameScreen per item puts the equipped item into effect; seven type-3 chains
			// then bring it to combo, and an eighth chain of the item's type fires it.
			FarmGame.switchScreen(new GameScreen(farm.camera, farm.game));
			GameScreen next = (GameScreen) FarmGame.currentScreen;
			play.until(20, () -> state(next).equals("START"));
			play.run(0.5f);
			for (int turn = 1; turn <= 7; turn++)
				chain(play, next, 3, 3);
			chain(play, next, types[item - 1], 3);
			assertEquals(fired[item - 1], state(next));
			// the item's cells, each once, replace the chain's, whose slots have refilled; the
			// watering can replaces them itself when it pours
			java.util.Set<Integer> slots = new java.util.HashSet<Integer>();
			if (item != 3)
				for (int[] p : next.selectedCells)
					assertTrue(next.cells[p[0]][p[1]].flashing && slots.add(p[0] * 7 + p[1]));
			play.until(4, () -> state(next).equals("START"));
		}
		// The first GameScreen has been replaced by the per-item screens.
		assertTrue(game != FarmGame.currentScreen);
	}

	@Test
	public void eachCharacterChangesItsRuleAndTimeBonusLengthensTheRound() {
		Play play = new Play();
		play.toFarm();
		FarmScreen farm = (FarmScreen) FarmGame.currentScreen;
		// Avatar 4 lowers the combo threshold to 5 and adds its timeBonus to the 75-second timer.
		GameState.instance.player.currentAvatar = 4;
		GameScreen gaara = new GameScreen(farm.camera, farm.game);
		assertEquals(5, (int) Play.<Integer>field(gaara, "comboThreshold"));
		TimeBar bar = Play.field(gaara, "timerBar");
		assertEquals(75 + GameState.instance.currentAvatar.timeBonus, (float) Play.<Float>field(bar, "remaining"), 0.01f);

		// Avatar 11 starts the round with 500000 points.
		GameState.instance.player.currentAvatar = 11;
		new GameScreen(farm.camera, farm.game);
		assertEquals(500000, GameState.instance.score);

		int[] highest = { 0, 0 };
		GameState.instance.player.currentAvatar = 12;
		// Avatars 12 and 13 fill the board with fewer types: nothing above 4 and nothing above 3
		// respectively.
		highest[0] = max(new GameScreen(farm.camera, farm.game));
		GameState.instance.player.currentAvatar = 13;
		highest[1] = max(new GameScreen(farm.camera, farm.game));
		assertTrue(highest[0] <= 4 && highest[1] <= 3);

		GameState.instance.player.currentAvatar = 10;
		// Avatar 10 starts with at least one special piece, of value 11 or more.
		assertTrue(max(new GameScreen(farm.camera, farm.game)) >= 11);

		GameState.instance.player.currentAvatar = 9;
		// Avatar 9 fills the board by pattern.
		int[][] cells = new GameScreen(farm.camera, farm.game).board.cells;
		// every pattern fill mirrors the board across its middle or its diagonal
		assertTrue(Arrays.deepEquals(cells, mirrorRows(cells)) || Arrays.deepEquals(cells, mirrorColumns(cells))
				|| Arrays.deepEquals(cells, transpose(cells)));

		GameState.instance.player.currentAvatar = 3;
		GameScreen songoku = new GameScreen(farm.camera, farm.game);
		assertTrue(songoku.isSongoku);
		// the power turns the square round its cell and the squares of the bombs it reaches
		set(play, songoku, 13, new int[] { 2, 2 }, new int[] { 3, 3 });
		// The square round (1,1) takes in the bomb at (2,2), and that bomb's square covers (3,3),
		// so the piece there is no longer 13.
		songoku.triggerSongokuPower(1, 1);
		assertTrue(value(songoku, 3, 3) != 13);
	}

	/**
	 * The highest piece value on the board, or 0 for an empty one.
	 */
	static int max(GameScreen game) {
		int max = 0;
		for (int[] row : game.board.cells)
			for (int value : row)
				max = Math.max(max, value);
		return max;
	}

	/**
	 * These helpers assume a 7 by 7 board: mirrorRows flips it top to bottom, mirrorColumns left
	 * to right, and transpose across the main diagonal.
	 */
	static int[][] mirrorRows(int[][] cells) {
		int[][] out = new int[7][];
		for (int r = 0; r < 7; r++)
			out[r] = cells[6 - r].clone();
		return out;
	}

	static int[][] mirrorColumns(int[][] cells) {
		int[][] out = new int[7][7];
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				out[r][c] = cells[r][6 - c];
		return out;
	}

	static int[][] transpose(int[][] cells) {
		int[][] out = new int[7][7];
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				out[r][c] = cells[c][r];
		return out;
	}
}
