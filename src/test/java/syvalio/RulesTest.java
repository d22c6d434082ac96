package syvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

	private static final int PLAYER = 1, COMPUTER = -1;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	/** A new game whose thread is stopped, so that only the test moves. */
	private static OccupyCanvas newBoard() throws Exception {
		OccupyCanvas game = new OccupyCanvas(PLAYER);
		Phone.set(game, "gameThread", null);
		return game;
	}

	private static Cell[][] boxes(OccupyCanvas game) throws Exception {
		return (Cell[][]) Phone.get(game, "board");
	}

	private static int turn(OccupyCanvas game) throws Exception {
		return (Integer) Phone.get(game, "turn");
	}

	/** Draws every horizontal line in the slot rows from 0 up to, not including, lastRow. */
	private static void drawHorizontalLines(OccupyCanvas game, int lastRow) {
		for (int y = 0; y < lastRow; y += 2)
			for (int x = 0; x < 7; x++)
				game.placePieceAt(x, y, PLAYER);
	}

	@Test
	public void linesOnEachKindOfEdgeCountOnTheBoxesTheyTouch() throws Exception {
		OccupyCanvas game = newBoard();
		int[][] expected = new int[7][7];
		game.placePieceAt(0, 1, PLAYER); // vertical, first column
		expected[0][0] = 1;
		game.placePieceAt(7, 3, PLAYER); // vertical, last column
		expected[6][1] = 1;
		game.placePieceAt(2, 0, PLAYER); // horizontal, first row
		expected[2][0] = 1;
		game.placePieceAt(4, 14, PLAYER); // horizontal, last row
		expected[4][6] = 1;
		game.placePieceAt(3, 5, PLAYER); // vertical between two boxes
		expected[2][2] = expected[3][2] = 1;
		game.placePieceAt(5, 8, PLAYER); // horizontal between two boxes
		expected[5][3] = expected[5][4] = 1;
		Cell[][] boxes = boxes(game);
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				assertEquals("box " + x + "," + y, expected[x][y], boxes[x][y].pieceCount);
	}

	@Test
	public void aLinePassesTheTurnUnlessItIsABoxsFourth() throws Exception {
		OccupyCanvas game = newBoard();
		game.placePieceAt(0, 0, PLAYER);
		assertEquals(COMPUTER, turn(game));
		game.placePieceAt(0, 1, COMPUTER);
		game.placePieceAt(1, 1, PLAYER);
		game.placePieceAt(0, 2, COMPUTER);
		assertEquals(COMPUTER, boxes(game)[0][0].owner);
		assertEquals(COMPUTER, turn(game));
	}

	@Test
	public void aTakenOrMissingSlotLeavesTheTurnAsItWas() throws Exception {
		OccupyCanvas game = newBoard();
		game.placePieceAt(3, 5, PLAYER);
		game.placePieceAt(3, 5, COMPUTER);
		assertEquals(COMPUTER, turn(game));
		assertEquals(1, boxes(game)[3][2].pieceCount);
		game.placePieceAt(7, 4, COMPUTER); // even rows have no eighth line
		assertEquals(COMPUTER, turn(game));
		assertEquals(1, Phone.linesDrawn(game));
	}

	@Test
	public void computerTakesABoxFirstThenALineThatGivesNoneAwayThenAny() throws Exception {
		OccupyCanvas game = newBoard();
		game.placePieceAt(0, 0, PLAYER);
		game.placePieceAt(0, 1, PLAYER);
		game.placePieceAt(1, 1, PLAYER);
		game.computerPlay();
		assertEquals(COMPUTER, boxes(game)[0][0].owner);

		// Taking the second box gives the first its second side, so the first's free sides, safe
		// before, are no longer taken as safe; a random source of zeros picks each list's first.
		game = newBoard();
		Phone.set(game, "random", new Random() {
			public int nextInt() {
				return 0;
			}
		});
		game.placePieceAt(0, 2, PLAYER);
		game.placePieceAt(1, 0, PLAYER);
		game.placePieceAt(2, 1, PLAYER);
		game.placePieceAt(1, 2, PLAYER);
		game.computerPlay();
		game.computerPlay();
		assertEquals(COMPUTER, boxes(game)[1][0].owner);
		assertEquals(2, boxes(game)[0][0].pieceCount);

		// Boxes in the first six rows have two sides, so only lines of the last row are safe.
		game = newBoard();
		drawHorizontalLines(game, 14);
		game.computerPlay();
		assertEquals(50, Phone.linesDrawn(game));
		for (Cell[] column : boxes(game))
			for (Cell box : column)
				assertNotEquals(3, box.pieceCount);

		// Every box has two sides: any line gives one away.
		game = newBoard();
		drawHorizontalLines(game, 15);
		game.computerPlay();
		assertEquals(57, Phone.linesDrawn(game));
	}

	@Test
	public void aScoreGoesIntoTheTopFiveInOrder() throws Exception {
		OccupyCanvas game = newBoard();
		Phone.store();
		Phone.set(game, "playerCount", 12);
		game.recordScore();
		assertArrayEquals(new long[] {12, 0, 0, 0, 0}, Phone.stored());

		Phone.store(40, 30, 20, 10, 5, 0);
		Phone.set(game, "playerCount", 25);
		game.recordScore();
		assertArrayEquals(new long[] {40, 30, 25, 20, 10}, Phone.stored());
		assertEquals(2, Phone.get(game, "newScoreRank"));

		Phone.set(game, "playerCount", 10);
		game.recordScore();
		assertArrayEquals(new long[] {40, 30, 25, 20, 10}, Phone.stored());
		assertEquals(-1, Phone.get(game, "newScoreRank"));
	}

	@Test
	public void aScoreIsEightBigEndianBytesReadBackWhole() {
		ScoreRecord record = new ScoreRecord(0);
		byte[] bytes = record.encode(258);
		assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 1, 2}, bytes);
		record.decode(bytes);
		assertEquals(258, record.value);
		record.decode(new byte[] {9, 9, 9});
		assertEquals(258, record.value);
	}
}
