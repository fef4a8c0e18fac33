/*
 * Holds a grid of tile values indexed [row][column] and offers ways to fill it, test pairs, find
 * groups of matching cells and reshuffle it. Each fill method replaces cells with a new array,
 * either at random or in a mirrored pattern. findMatch and floodFillFrom each rebuild the shared
 * visited grid before searching it. Plain values are 1 to 10, while 11, 12 and 13 are read as
 * wild, lock and bomb by the helpers. cells stays null until a fill method runs, so searching or
 * shuffling needs a fill first.
 */
package com.pellatra.match;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class MatchBoard {
	public int columns;
	public int rows;
	public int [][]cells;
	/**
	 * Marks cells -1 when unseen and 1 once taken during a search.
	 */
	private int [][]visited;
		
	/**
	 * Stores only the size; cells stays null until a fill method allocates it.
	 */
	public MatchBoard(int cols, int rws) {
		this.columns = cols;
		this.rows = rws;
	}
	/**
	 * Each cell gets an independent draw from randomTileValue, so the value range depends on the
	 * current score.
	 */
	public void fillRandom() {
		cells = new int[rows][columns];
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	cells[i][j] = randomTileValue();
            }
        }
	}
	public void fillRandomPattern(){
	    // MathUtils.random includes both bounds, so each of the six patterned fills has equal
	    // odds.
	    switch(MathUtils.random(1, 6)){
	    case 1: fillQuadrantSymmetric(); break;
	    case 2: fillQuadrantSymmetricShifted(); break;
	    case 3: fillTransposed(); break;
	    case 4: fillUpperTriangle(); break;
	    case 5: fillMirrorColumns(); break;
	    case 6: fillMirrorRows(); break;
	    }
	}
	/**
	 * Unlike fillRandom, values here ignore the score and lie in 1 to 4 inclusive.
	 */
	public void fillWithOneToFour() {
		cells = new int[rows][columns];
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	cells[i][j] = randomInRange(1,4);
            }
        }
	}
	public void fillWithOneToThree() {
		cells = new int[rows][columns];
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	cells[i][j] = randomInRange(1,3);
            }
        }
	}
	/**
	 * Two of the four random picks can land on the same cell, and then the later value overwrites
	 * the earlier one, so fewer than four specials may remain.
	 */
	public void fillWithBonusItems(){
		fillRandom();
		int bonusItems[] = {11, 13 ,14, 12}; // wild, bomb, rainy, lock.
		for(int k = 0 ; k < 4; k++){
		  int i = MathUtils.random(0, rows - 1);
		  int j = MathUtils.random(0, columns - 1);
		  cells[i][j] = bonusItems[k]; 
	    }
		System.out.println("Create with four item");
	}
	/**
	 * The flavour count grows with the score, from 5 below 100000 up to 10 at one million or
	 * more. For example, a score of 150000 gives values 1 to 6.
	 */
	public int randomTileValue() {
		int numberOfFlavors;
		if (GameState.instance.score < 100000) {
			numberOfFlavors = 5; // only five items exist at the beginning
            } else if (GameState.instance.score < 200000) {
            	numberOfFlavors = 6;
            } else if (GameState.instance.score < 400000) {
            	numberOfFlavors = 7;
            } else if (GameState.instance.score < 700000) {
            	numberOfFlavors = 8;
            } else if (GameState.instance.score < 1000000) {
            	numberOfFlavors = 9;
            } else {
            	numberOfFlavors = 10;
            }
		return MathUtils.random(1, numberOfFlavors);
	}
	public int randomInRange(int start, int end) {
		return MathUtils.random(start, end);
	}
	/**
	 * A target holding 12, 13 or 14 always refuses; otherwise equal values match, and a wild 11 on
	 * either side matches anything. The check is not symmetric: 11 then 13 gives false, while 13
	 * then 11 gives true.
	 */
	public boolean canMatch(int x1, int y1, int x2, int y2) {		
		if(cells[x2][y2] == 12 || cells[x2][y2] == 13 || cells[x2][y2] == 14){
			return false;
		}
		else{
			if(cells[x1][y1] == cells[x2][y2]||cells[x1][y1] == 11 || cells[x2][y2] == 11){
				return true;
			}
			else{
				return false;
			}
		}
	}
	/**
	 * Fills the top half, plus the middle row when rows is odd, and copies each value to the row
	 * mirrored top to bottom, so row r equals row rows-1-r.
	 */
	public void fillMirrorRows() 
	{
	    cells = new int [rows][columns];

	    for (int row=0; row<(rows%2==0?rows/2:rows/2+1); row++)
	    {
	        for (int col=0; col<columns; col++)
	        {
	            // The divisor is drawn again for every cell, so values lie in 1 to 5. For example,
	            // row 1, col 2 on a 6-column board gives index 8; with a drawn 3, 8 % 3 is 2,
	            // stored as 3.
	            cells [row][col] =
	            cells [(rows-1) - row][col] =
	            (row*columns+col) % MathUtils.random(1, 5) + 1;
	        }
	    }
	}
	/**
	 * Fills the left half, plus the middle column when columns is odd, and mirrors it left to
	 * right, so each row reads the same backwards.
	 */
	public void fillMirrorColumns()
	{
	    cells = new int [rows][columns];

	    for (int row=0; row<rows; row++)
	    {
	        for (int col=0; col<(columns%2==0?columns/2:columns/2+1); col++)
	        {
	            cells [row][col] =
	            cells [row][(columns-1) - col] =
	            (row*columns+col) % MathUtils.random(1, 5) + 1;
	        }
	    }
	}
	/**
	 * Writes each value to [row][col] and [col][row], which keeps indexes in range only when rows
	 * equals columns. Smaller rows are visited last, so each mirrored pair ends with the value
	 * drawn for its upper-triangle cell.
	 */
	public void fillTransposed()
	{
	    cells = new int [rows][columns];

	    for (int row=rows-1; row>=0; row--)
	    {
	        for (int col=columns-1; col>=0; col--)
	        {
	            cells [row][col] =
	            cells [col][row] =
	            (row*columns+col) % MathUtils.random(1, 5) + 1;
	        }
	    }
	}
	/**
	 * Visits only cells with col >= row and copies each across the diagonal, so every pair is
	 * drawn once; it needs a square board for the same reason as fillTransposed.
	 */
	public void fillUpperTriangle()
	{
	    cells = new int [rows][columns];

	    for (int row=rows-1; row>=0; row--)
	    {
	        for (int col=row; col<columns; col++)
	        {
	            cells [row][col] =
	            cells [col][row] =
	            (row*columns+col) % MathUtils.random(1, 5) + 1;
	        }
	    }
	}
	/**
	 * Each value in the top-left quarter goes to eight cells: its reflections across both centre
	 * lines and the diagonal. e and f add the middle row or column for odd sizes, so 7 rows loop
	 * over 4. The mixed row and column indexing stays in bounds only on a square board.
	 */
	public void fillQuadrantSymmetric()
	{
	    cells = new int [rows][columns];

	    int e = rows%2==0 ? 0 : 1,
	        f = columns%2==0 ? 0 : 1;

	    for (int row=0; row<rows/2 + e; row++)
	    {
	        for (int col=0; col<columns/2 + f; col++)
	        {
	            // The divisor is 6 to 9, so values run from 1 to 9; index 10 with a drawn 7 gives
	            // 3, stored as 4.
	            cells [row][col                ] =
	            cells [col][row                ] =
	            cells [(rows-1)-row][col       ] =
	            cells [row][(columns-1)-col   ] =
	            cells [col][(rows-1)-row       ] =
	            cells [(columns-1)-col][row   ] =
	            cells [(rows-1)-row][(columns-1)-col   ] =
	            cells [(columns-1)-col][(rows-1)-row   ] =

	            (row*columns+col) % (MathUtils.random(1, 4) + 5) + 1;
	        }
	    }
	}
	/**
	 * The inner loop starts at col = row, so only the quarter's upper part is drawn, and the
	 * diagonal reflection fills the rest.
	 */
	public void fillQuadrantSymmetricShifted()
	{
	    cells = new int [rows][columns];

	    int e = rows%2==0 ? 0 : 1,
	        f = columns%2==0 ? 0 : 1;

	    for (int row=0; row<rows/2 + e; row++)
	    {
	        for (int col=row; col<columns/2 + f; col++)
	        {
	            cells [row][col                ] =
	            cells [col][row                ] =
	            cells [(rows-1)-row][col       ] =
	            cells [row][(columns-1)-col   ] =
	            cells [col][(rows-1)-row       ] =
	            cells [(columns-1)-col][row   ] =
	            cells [(rows-1)-row][(columns-1)-col   ] =
	            cells [(columns-1)-col][(rows-1)-row   ] =

	            (row*columns+col) % (MathUtils.random(1, 4) + 5) + 1;
	        }
	    }
	}

	/**
	 * Tries each cell from bottom-right to top-left as a start and returns the first chain of
	 * three, or null. visited is not reset between starts, so a cell taken in a failed attempt is
	 * never reused. expandGroup stops at three, so a returned list holds exactly three positions.
	 */
	public ArrayList<int []> findMatch() {//Depth first search for a chain of at least three matching cells
		visited = new int[rows][columns];
		ArrayList<int[]> conComp = new ArrayList<int[]>();
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	visited[i][j] = -1;
            }
        }
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	// The same list object is reused for every start and is only returned once it
            	// holds three cells. A lock or bomb never starts a chain, as it never joins one.
            	conComp.clear();
            	if(visited[i][j] == -1 && !isLocked(i, j) && !isBomb(i, j)){
            		expandGroup(i, j, conComp);
            		if(conComp.size() >= 3){
            			return conComp;
            		}
            	}            	
            }
        }
		return null;
	}
	/**
	 * Marks and adds (x,y), then follows only the first qualifying neighbour in the order left,
	 * right, up, down and then the diagonals, giving a single path rather than a whole region. A
	 * neighbour qualifies if it is unvisited, is not a lock or bomb, and equals the current cell
	 * or either cell is wild. Each step compares only with the previous cell, so 2, 11, 5 counts
	 * as a chain.
	 */
	private void expandGroup(int x, int y, ArrayList<int []> conComp) {
		if(conComp.size() >= 3){
			return;
		}
		visited[x][y] = 1;
		conComp.add(new int[]{x,y});
		if(hasUnvisitedLeft(x, y) && ( cells[x][y] == cells[x][y-1] || isWild(x, y) || isWild(x, y -1)) && !isLocked(x, y-1) && !isBomb(x, y -1)){
			expandGroup(x, y-1, conComp);
		}
		else if(hasUnvisitedRight(x, y) && ( cells[x][y] == cells[x][y+1] || isWild(x, y) || isWild(x, y + 1)) && !isLocked(x, y+1) && !isBomb(x, y +1)){
			expandGroup(x, y+1, conComp);
		}
		else if(hasUnvisitedUp(x, y) && ( cells[x][y] == cells[x-1][y] || isWild(x, y) || isWild(x - 1, y)) && !isLocked(x-1, y) && !isBomb(x -1, y)){
			expandGroup(x-1, y, conComp);
		}
		else if(hasUnvisitedDown(x, y) && ( cells[x][y] == cells[x+1][y] || isWild(x, y) || isWild(x + 1, y)) && !isLocked(x+1, y) && !isBomb(x +1, y)){
			expandGroup(x+1, y, conComp);
		}
		else if(hasUnvisitedUpLeft(x, y) && ( cells[x][y] == cells[x - 1][y-1] || isWild(x, y) || isWild(x - 1, y - 1)) && !isLocked(x-1, y - 1) && !isBomb(x -1, y - 1)){
			expandGroup(x-1, y -1, conComp);
		}
		else if(hasUnvisitedUpRight(x, y) && ( cells[x][y] == cells[x - 1][y+1] || isWild(x, y) || isWild(x - 1, y + 1)) && !isLocked(x-1, y + 1) && !isBomb(x -1, y + 1)){
			expandGroup(x-1, y +1, conComp);
		}
		else if(hasUnvisitedDownLeft(x, y) && ( cells[x][y] == cells[x + 1][y-1] || isWild(x, y) || isWild(x + 1, y - 1)) && !isLocked(x+1, y - 1) && !isBomb(x + 1, y - 1)){
			expandGroup(x+1, y -1, conComp);
		}
		else if(hasUnvisitedDownRight(x, y) && ( cells[x][y] == cells[x + 1][y+1] || isWild(x, y) || isWild(x + 1, y + 1)) && !isLocked(x+1, y + 1) && !isBomb(x + 1, y + 1)){
			expandGroup(x+1, y +1, conComp);
		}
	}

	private boolean isLocked(int x, int y) {
		if(cells[x][y] == 12){
			return true;
		}
		return false;
	}
	private boolean isBomb(int x, int y) {
		if(cells[x][y] == 13){
			return true;
		}
		return false;
	}
	private boolean isWild(int x, int y) {
		if(cells[x][y] == 11){
			return true;
		}
		return false;
	}
	/**
	 * These checks test bounds before reading visited, so edge cells report false rather than
	 * indexing outside the array; up means a smaller row index.
	 */
	private boolean hasUnvisitedUp(int x, int y) {
		if(x - 1 >= 0 && visited[x-1][y]==-1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedDown(int x, int y) {
		if(x + 1 < rows && visited[x+1][y]==-1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedLeft(int x, int y) {
		if(y-1 >=0 && visited[x][y-1]== -1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedRight(int x, int y) {
		if(y+1 < columns && visited[x][y +1]==-1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedUpLeft(int x, int y) {
		if(x-1 >= 0 && y-1 >=0 && visited[x-1][y - 1] == -1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedUpRight(int x, int y) {
		if(x-1 >= 0 && y+1 < columns && visited[x-1][y +1] == -1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedDownLeft(int x, int y) {
		if(x+1 < rows && y-1 >=0 && visited[x+1][y - 1] == -1){
			return true;
		}
		return false;
	}
	private boolean hasUnvisitedDownRight(int x, int y) {
		if(x+1 < rows && y+1 < columns && visited[x+1][y + 1] == -1){
			return true;
		}
		return false;
	}
	/**
	 * Collects the 3x3 block around (x,y), clipped to the board, and also the block around every
	 * bomb reached, chaining until no new bombs appear. listBomb works as a queue: the head is
	 * expanded and then removed, while new bombs go to the tail. visited stops any cell from being
	 * added twice, so each bomb is queued once and the loop ends.
	 */
	public ArrayList<int []> floodFillFrom(int x, int y){ //Breadth first search algorithm
		ArrayList<int[]> listBomb = new ArrayList<int[]>();
		ArrayList<int[]> conComp = new ArrayList<int[]>();// Cells around the start and around every bomb reached
		visited = new int[rows][columns];
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	visited[i][j] = -1;
            }
        }
		visitNeighbors(x, y, listBomb, conComp);
		for(int k[]: listBomb){
			System.out.println("Pos: " + k[0] + "  " + k[1] );
		}
		while(!listBomb.isEmpty()){
			int tempArr[] = listBomb.get(0);
			visitNeighbors(tempArr[0], tempArr[1], listBomb, conComp);
			listBomb.remove(0);
		}
		return conComp;
	}
	/**
	 * Scans up to nine cells centred on (x,y), the centre included; a corner such as (0,0) has
	 * only four in range. Each new cell is marked, appended, and queued when it holds 13.
	 */
	private void visitNeighbors(int x, int y,
			ArrayList<int[]> listBomb, ArrayList<int[]> conComp) {
		for (int i = x - 1; i <= x+1; i++) {
            for (int j = y - 1; j <= y+1; j++) {
            	if(i>=0 && i < rows && j>=0 && j< columns && visited[i][j] == -1){
            		visited[i][j] = 1;
            		conComp.add(new int[]{i,j});
            		System.out.print(cells[i][j] + "  " );            		
            		if(cells[i][j] == 13){
            			listBomb.add(new int[]{i,j});
            		}
            	}            	
            }
            System.out.println();
        }
	}
	/**
	 * Returns every position in row x, from column 0 upward, printing each value along the way.
	 */
	public ArrayList<int[]> getRow(int x, int y) {
		System.out.println("Vi tri hang: " + x);
		ArrayList<int []> listCell = new ArrayList<int[]>();
		for(int j=0; j<columns ; j++){	
			listCell.add(new int[]{x,j});
			System.out.print(cells[x][j] + "  " );
		}
		return listCell;
	}
	/**
	 * Returns the positions of the most common plain value, as chosen by findLargestGroup.
	 */
	public ArrayList<int[]> getHintGroup(int x, int y) {
		ArrayList<int []> bestGroup = findLargestGroup();
		return bestGroup;
	}
	/**
	 * Returns (x,y) first, then its in-bounds neighbours below, above, right and left; a corner
	 * yields three positions and an inner cell five.
	 */
	public ArrayList<int[]> getAdjacent(int x, int y) {
		ArrayList<int []> listAdj = new ArrayList<int[]>();
		listAdj.add(new int[]{x, y});
		if(x+1 < rows){
			listAdj.add(new int[]{x+1, y});
		}
		if(x-1>=0){
			listAdj.add(new int[]{x-1, y});
		}
		if(y+1<columns){
			listAdj.add(new int[]{x, y+1});
		}
		if(y-1>=0){
			listAdj.add(new int[]{x, y-1});
		}
		return listAdj;
	}
	
	/**
	 * Sorts each cell holding 1 to 10 into a bucket by value, ignoring other values, and returns
	 * the largest bucket. With >=, a later bucket wins ties, so equal counts pick the higher
	 * value, and a board with no plain values returns the empty bucket for 10.
	 */
	public ArrayList<int []> findLargestGroup() {//Find The largest group of same item in the game board for hint function
		ArrayList<int []> listK1 = new ArrayList<int[]>();
		ArrayList<int []> listK2 = new ArrayList<int[]>();
		ArrayList<int []> listK3 = new ArrayList<int[]>();
		ArrayList<int []> listK4 = new ArrayList<int[]>();
		ArrayList<int []> listK5 = new ArrayList<int[]>();
		ArrayList<int []> listK6 = new ArrayList<int[]>();
		ArrayList<int []> listK7 = new ArrayList<int[]>();
		ArrayList<int []> listK8 = new ArrayList<int[]>();
		ArrayList<int []> listK9 = new ArrayList<int[]>();
		ArrayList<int []> listK10 = new ArrayList<int[]>();

		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	switch (cells[i][j]) {
				case 1: listK1.add(new int[]{i,j}); break;
				case 2: listK2.add(new int[]{i,j}); break;
				case 3: listK3.add(new int[]{i,j}); break;
				case 4: listK4.add(new int[]{i,j}); break;
				case 5: listK5.add(new int[]{i,j}); break;
				case 6: listK6.add(new int[]{i,j}); break;
				case 7: listK7.add(new int[]{i,j}); break;
				case 8: listK8.add(new int[]{i,j}); break;
				case 9: listK9.add(new int[]{i,j}); break;
				case 10: listK10.add(new int[]{i,j}); break;
				default:
					break;
				}
            }
        }
		Vector<ArrayList<int[]>> listGroups = new Vector<ArrayList<int[]>>();
		listGroups.add(listK1); listGroups.add(listK2); listGroups.add(listK3); listGroups.add(listK4); listGroups.add(listK5); 
		listGroups.add(listK6); listGroups.add(listK7); listGroups.add(listK8); listGroups.add(listK9); listGroups.add(listK10); 
		
		int largestSize = -1, posLargestGr = -1;
		for(int k = 0 ; k<listGroups.size(); k++){
			if(listGroups.get(k).size()>=largestSize){
				largestSize = listGroups.get(k).size();
				posLargestGr = k;
			}
		}
		return listGroups.get(posLargestGr);
	}
	public ArrayList<int[]> getFiveCells() { //positions of all cells holding value 5
		ArrayList<int []> listCell = new ArrayList<int[]>();
		for(int i = 0; i < rows; i++){			
			for(int j=0; j<columns ; j++){	
				if(cells[i][j] == 5){
					listCell.add(new int[]{i,j});
				}
			}
		}
		return listCell;
	}
	/**
	 * Copies every value into a list, shuffles it, and writes it back, so the board keeps the same
	 * values in new places. i*columns + j gives each cell a distinct slot in 0..rows*columns-1, so
	 * every value is placed exactly once.
	 */
	public void shuffle() {
		ArrayList<Integer> listVal = new ArrayList<Integer>();
		// Get current values from array
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	listVal.add(cells[i][j]);
            }
        }
		// Shuffle the values
		Collections.shuffle(listVal);
		// Assign back to the board
		for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
            	cells[i][j] = listVal.get(i*columns + j);
            }
        }
	}
}
