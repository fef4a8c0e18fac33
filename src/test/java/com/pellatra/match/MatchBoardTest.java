/*
 * Checks MatchBoard's rules on hand-built grids. It covers which cell pairs may match, the chain
 * findMatch returns, the cells floodFillFrom takes from a blast, that shuffle only moves values
 * around, and which group findLargestGroup picks.
 */
package com.pellatra.match;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class MatchBoardTest {
	/**
	 * The width is the first row's length and the height is the row count; the given array
	 * replaces the board's cells, which are indexed [row][column].
	 */
	private static MatchBoard board(int[][] cells) {
		MatchBoard board = new MatchBoard(cells[0].length, cells.length);
		board.cells = cells;
		return board;
	}

	@Test
	public void canMatchTakesEqualValuesAndWildsButNeverALockOrBombAsSecondCell() {
		// Value 11 pairs with 2 in either order, but not with 12, 13 or 14 as the second cell.
		MatchBoard b = board(new int[][] { { 1, 1, 2, 11 }, { 12, 13, 14, 1 } });
		assertTrue(b.canMatch(0, 0, 0, 1));
		assertFalse(b.canMatch(0, 0, 0, 2));
		assertTrue(b.canMatch(0, 2, 0, 3));
		assertTrue(b.canMatch(0, 3, 0, 2));
		assertFalse(b.canMatch(0, 3, 1, 0));
		assertFalse(b.canMatch(0, 3, 1, 1));
		assertFalse(b.canMatch(0, 3, 1, 2));
	}

	@Test
	public void findMatchFollowsThreeMatchingNeighboursIncludingDiagonalsAndWilds() {
		// The only three equal values lie on the main diagonal, so each returned cell has an equal
		// row and column, which shows that diagonal neighbours join a chain.
		ArrayList<int[]> chain = board(new int[][] { { 1, 2, 3 }, { 2, 1, 4 }, { 5, 3, 1 } }).findMatch();
		assertEquals(3, chain.size());
		for (int[] cell : chain)
			assertEquals(cell[0], cell[1]);
		// No value appears three times here, so this chain of three relies on the wild 11.
		assertEquals(3, board(new int[][] { { 3, 11, 5 }, { 1, 2, 4 } }).findMatch().size());
		assertNull(board(new int[][] { { 1, 2, 3 }, { 4, 5, 6 } }).findMatch());
		assertNull(board(new int[][] { { 1, 12, 1 }, { 2, 13, 3 } }).findMatch());
		// a lock or a bomb starts no chain, even beside a wild
		assertNull(board(new int[][] { { 3, 11, 12 } }).findMatch());
		assertNull(board(new int[][] { { 3, 11, 13 } }).findMatch());
	}

	@Test
	public void floodFillFromTakesTheBlastSquareAndChainsThroughBombs() {
		// Worked for (2,3): its square, rows 1-3 and columns 2-4, gives 9 cells. The bomb at (1,2)
		// adds row 0 at columns 1-3 and column 1 at rows 1-2, which makes 14. The square of the
		// bomb at (3,4) lies inside what is already taken.
		MatchBoard b = board(new int[][] { { 1, 1, 1, 1, 1 }, { 1, 1, 13, 1, 1 }, { 1, 1, 1, 1, 1 }, { 1, 1, 1, 1, 13 } });
		// The blast is the 3x3 square around the cell, clipped to the board, so from a corner only
		// 2x2 cells remain.
		assertEquals(4, board(new int[][] { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } }).floodFillFrom(0, 0).size());
		// the bomb at (1,2) is out of the corner square's reach
		assertEquals(4, b.floodFillFrom(0, 0).size());
		// the square around (0,1) holds the bomb at (1,2), which adds its own square
		assertEquals(11, b.floodFillFrom(0, 1).size());
		// both bombs are in reach of (2,3); each cell is listed once
		assertEquals(14, b.floodFillFrom(2, 3).size());
	}

	@Test
	public void shuffleKeepsTheCountOfEveryValue() {
		int[][] cells = new int[7][7];
		for (int i = 0; i < 49; i++)
			cells[i / 7][i % 7] = 1 + i % 14;
		MatchBoard b = board(cells);
		int[] before = counts(b);
		b.shuffle();
		assertArrayEquals(before, counts(b));
	}

	private static int[] counts(MatchBoard b) {
		// The array is sized 15 so that each value from 0 to 14 indexes it directly.
		int[] counts = new int[15];
		for (int[] row : b.cells)
			for (int value : row)
				counts[value]++;
		return counts;
	}

	@Test
	public void findLargestGroupSkipsSpecialPiecesAndTiesGoToTheHigherValue() {
		// The three 11s are skipped. The 2s and the 3s each form a group of two, and the tie goes
		// to the 3s.
		MatchBoard b = board(new int[][] { { 2, 11, 11, 11 }, { 2, 3, 3, 1 } });
		ArrayList<int[]> group = b.findLargestGroup();
		assertEquals(2, group.size());
		for (int[] cell : group)
			assertEquals(3, b.cells[cell[0]][cell[1]]);
	}
}
