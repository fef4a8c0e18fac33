/*
 * Checks the basic round on GameScreen: the falling start, chain scoring and refills, undo by
 * dragging back, pause, hints, reshuffles and the time-out. Its helpers toGame, state, at and set
 * are shared with GameRulesTest.
 */
package com.app.levelup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.animation.AnimatedActor;
import com.app.animation.AnimationListener;
import com.badlogic.gdx.audio.Music;
import com.elvito.farmsaga.Play;
import com.game.ui.TimeBar;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;
import com.talvodor.burst.ShooterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/**
	 * Waits up to 20 s for the countdown to reach START, then 0.5 s more so the pieces have landed
	 * before a test drags.
	 */
	static GameScreen toGame(Play play) {
		play.toFarm();
		play.tap(((FarmScreen) FarmGame.currentScreen).playButton);
		GameScreen game = (GameScreen) FarmGame.currentScreen;
		play.until(20, () -> state(game).equals("START"));
		play.run(0.5f);
		return game;
	}

	static String state(GameScreen game) {
		// The Object cast picks String.valueOf(Object), which gives the state's toString.
		return String.valueOf((Object) game.state);
	}

	/** The middle of cell (row, col), rows counted from the bottom as GameScreen.cells has them. */
	static float[] at(GameScreen game, int row, int col) {
		// Aims 47 pixels in from the cell's lower left corner on each axis; drags and taps use
		// these points.
		return new float[] { game.boardLeft + game.cellWidth * col + 47, game.boardBottom + game.cellHeight * row + 47 };
	}

	/** Puts a piece of the type at (row, col) as the game places one, and lets it land. */
	static void set(Play play, GameScreen game, int type, int[]... slots) {
		for (int[] slot : slots) {
			// The old piece leaves both the game and the stage before placeCell puts in the new
			// one, and 0.5 s after the last placement lets them all land.
			ShooterBase old = game.cells[slot[0]][slot[1]];
			old.remove();
			old.removeFromStage();
			game.placeCell(slot[0], slot[1], type);
		}
		play.run(0.5f);
	}

	@Test
	public void countdownDropsThePiecesAndStartsWithMusic() {
		Play play = new Play().toFarm();
		play.tap(((FarmScreen) FarmGame.currentScreen).playButton);
		GameScreen game = (GameScreen) FarmGame.currentScreen;
		assertEquals("PREPARE", state(game));
		// During PREPARE the pieces start at or above spawnY and fall into place.
		assertTrue(game.cells[0][0].getY() >= game.spawnY);
		play.until(20, () -> state(game).equals("START"));
		play.run(0.7f);
		for (int row = 0; row < 7; row++)
			assertEquals(game.boardBottom + game.cellHeight * row, game.cells[row][3].getY(), 1f);
		Music day = game.game.audio.musics.get("background_morning.mp3");
		Music night = game.game.audio.musics.get("background_night.mp3");
		// One of the two background tracks must be playing.
		assertTrue(day.isPlaying() || night.isPlaying());

		// an effect that played a set count of loops plays on for good when played again
		AnimatedActor splash = new AnimatedActor(0, 0, game.game.gameplayAtlas.findRegion("cun-con"), 3, 2);
		int[] finished = { 0 };
		// The listener counts finishes; after play() restarts the effect, 0.6 s more must not add
		// a second one.
		splash.playLoops(0.05f, 0, new AnimationListener() {
			protected void onFinish() {
				finished[0]++;
			}
		});
		game.uiStage.addActor(splash);
		play.run(0.5f);
		splash.play(0.05f);
		play.run(0.6f);
		assertEquals(1, finished[0]);
	}

	@Test
	public void aChainOfThreeScoresDropsAndRefillsAndOneOfTwoDoesNothing() {
		Play play = new Play();
		GameScreen game = toGame(play);
		set(play, game, 1, new int[] { 0, 0 }, new int[] { 1, 1 }, new int[] { 0, 2 });
		set(play, game, 2, new int[] { 0, 1 }, new int[] { 1, 0 }, new int[] { 1, 2 });
		// Corner layout: row 0 reads 1, 2, 1 and row 1 reads 2, 1, 2, so the type-1 pieces zigzag
		// through (0,0), (1,1) and (0,2).
		ShooterBase collected = game.cells[0][0];
		// two alike, then one that does not match: nothing is taken
		play.drag(at(game, 0, 0), at(game, 1, 1), at(game, 1, 2));
		// The mismatch at (1,2) drops the whole chain and scores nothing.
		assertEquals(0, GameState.instance.score);
		// diagonal up, then back down
		play.drag(at(game, 0, 0), at(game, 1, 1), at(game, 0, 2));
		// Three type-1 pieces score 300, and the collected actor is replaced.
		assertEquals(300, GameState.instance.score);
		assertNotEquals(collected, game.cells[0][0]);
		play.run(0.6f);
		// Refills land in the top row, row 6, of each emptied column.
		for (int col = 0; col < 3; col++) {
			assertNotNull(game.cells[6][col]);
			assertEquals(game.boardBottom + game.cellHeight * 6, game.cells[6][col].getY(), 1f);
		}
	}

	@Test
	public void draggingBackUndoesTheLastStep() {
		Play play = new Play();
		GameScreen game = toGame(play);
		set(play, game, 3, new int[] { 2, 2 }, new int[] { 2, 3 }, new int[] { 2, 4 });
		// Going back to (2,3) removes (2,4), leaving a chain of two, which does not score.
		play.drag(at(game, 2, 2), at(game, 2, 3), at(game, 2, 4), at(game, 2, 3));
		assertEquals(0, GameState.instance.score);
	}

	@Test
	public void pauseShowsTheMenuAndContinueResumes() {
		Play play = new Play();
		GameScreen game = toGame(play);
		play.controller.pause();
		// controller.pause puts the game into PAUSE; resume and a frame leave it there until
		// Continue is tapped.
		assertEquals("PAUSE", state(game));
		play.controller.resume();
		play.frame();
		assertEquals("PAUSE", state(game));
		play.tap(game.pauseMenu.continueButton);
		assertEquals("START", state(game));
		// togglePause pauses again so that the menu's farm button can be tapped.
		game.togglePause();
		play.tap(game.pauseMenu.farmButton);
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
	}

	@Test
	public void anIdleBoardGetsAHintAndABoardWithNoMoveReshuffles() {
		Play play = new Play();
		GameScreen game = toGame(play);
		play.drag(at(game, 0, 0));
		// One tap and 2.7 s of idling bring a hint of at least three selected cells.
		play.run(2.7f);
		int hinted = 0;
		for (ShooterBase[] row : game.cells)
			for (ShooterBase cell : row)
				if (cell.selected) hinted++;
		assertTrue(hinted >= 3);

		// no two neighbours alike: rows alternate 1-5 and 6-10, each row repeating after five
		for (int type = 1; type <= 10; type++) {
			java.util.List<int[]> slots = new java.util.ArrayList<int[]>();
			for (int r = 0; r < 7; r++)
				for (int c = 0; c < 7; c++)
					if (1 + (r % 2) * 5 + (c % 5) == type) slots.add(new int[] { r, c });
			set(play, game, type, slots.toArray(new int[0][]));
		}
		// With no match, findMatch returns null, and the next idle period reshuffles the board,
		// replacing the actor at (3,3).
		assertNull(game.board.findMatch());
		ShooterBase before = game.cells[3][3];
		play.drag(at(game, 0, 0));
		play.run(2.7f);
		assertNotEquals(before, game.cells[3][3]);
	}

	@Test
	public void timeOutEndsInTheScoreScreen() {
		Play play = new Play();
		GameScreen game = toGame(play);
		TimeBar bar = Play.field(game, "timerBar");
		float left = Play.field(bar, "remaining");
		// Using up all but 0.1 s of the timer lets the round end and reach the score screen within
		// the 6 s wait.
		bar.consume(left - 0.1f);
		play.until(6, () -> FarmGame.currentScreen instanceof ScoreScreen);
	}
}
