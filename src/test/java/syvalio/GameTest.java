/*
 * Drives single games through keys and reflection on the OccupyCanvas fields: choosing who moves
 * first, moving the hand and drawing lines, pausing, quitting, and running out of time. The
 * counters, clock and prompts are read back from what the screen paints.
 */
package syvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameTest {

	private static final int YELLOW = 0xffff00;

	/**
	 * Owner 1 is the player and -1 is the computer.
	 */
	private static int boxesOwnedBy(OccupyCanvas game, int owner) throws Exception {
		int boxes = 0;
		for (Cell[] column : (Cell[][]) Phone.get(game, "board"))
			for (Cell box : column)
				if (box.owner == owner)
					boxes++;
		return boxes;
	}

	@Test
	public void whoFirstWrapsOverItsChoicesAndStartsTheChosenSide() throws Exception {
		Phone.choose(0);
		PaintLog screen = Phone.paint();
		assertTrue(screen.shows("WHO FIRST?"));
		// Yellow marks the selected choice, with rows at y 95, 115 and 140, so UP from the first
		// row wraps to the third.
		assertEquals(YELLOW, screen.colour(55, 95));
		Phone.press(Phone.UP);
		assertEquals(YELLOW, Phone.paint().colour(55, 140));
		Phone.press(Phone.DOWN);
		assertEquals(YELLOW, Phone.paint().colour(55, 95));
		Phone.press(Phone.DOWN);
		assertEquals(YELLOW, Phone.paint().colour(55, 115));
		// The second choice lets the computer move first, so its thread draws a line without any
		// key.
		OccupyCanvas computerFirst = (OccupyCanvas) Phone.press(Phone.CENTRE);
		Phone.waitFor(() -> Phone.linesDrawn(computerFirst) > 0, 3000);

		OccupyCanvas playerFirst = Phone.newGame();
		assertTrue(Phone.playersTurn(playerFirst));
		assertEquals(0, Phone.linesDrawn(playerFirst));

		Phone.choose(0);
		// The third choice leads back to the menu.
		assertTrue(Phone.press(Phone.UP, Phone.CENTRE) instanceof MenuCanvas);
	}

	@Test
	public void handMovesInsideTheGridAndDrawsLinesThatTheCountersScore() throws Exception {
		OccupyCanvas game = Phone.newGame();
		// There are more presses than the grid has lines, so the hand stops at its edges: row 0,
		// and x 6, the last line of an even slot row.
		Phone.press(Phone.UP, Phone.LEFT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT,
				Phone.RIGHT, Phone.RIGHT);
		assertEquals(0, Phone.get(game, "cursorY"));
		assertEquals(6, Phone.get(game, "cursorX"));
		// Odd slot rows hold one more line, the vertical at x 7.
		Phone.press(Phone.DOWN, Phone.RIGHT);
		assertEquals(7, Phone.get(game, "cursorX"));
		// On an even row the hand is pulled back to 6.
		Phone.press(Phone.DOWN);
		assertEquals(6, Phone.get(game, "cursorX"));

		// Draws the free sides of the top left box (top, left, right, bottom), so that a side owns it.
		int[][] sides = {{0, 0}, {0, 1}, {1, 1}, {0, 2}};
		for (int[] side : sides) {
			Phone.waitFor(() -> Phone.playersTurn(game), 3000);
			// The computer may already have drawn this side, in which case it is skipped.
			if (((int[][]) Phone.get(game, "slotGrid"))[side[1]][side[0]] == 0) {
				Phone.drawLine(game, side[0], side[1]);
				assertEquals(1, ((int[][]) Phone.get(game, "slotGrid"))[side[1]][side[0]]);
			}
		}
		Phone.waitFor(() -> Phone.playersTurn(game), 3000);
		// The computer moves between the player's lines, so either side may have closed the box.
		assertTrue(boxesOwnedBy(game, 1) + boxesOwnedBy(game, -1) > 0);
		// The player's counter is at 163,25 and the computer's at 35,25.
		Phone.waitFor(() -> {
			PaintLog screen = Phone.paint();
			return screen.text(163, 25).equals("" + boxesOwnedBy(game, 1))
					&& screen.text(35, 25).equals("" + boxesOwnedBy(game, -1));
		}, 2000);
	}

	@Test
	public void leftSoftKeyPausesTheClockAndAnyKeyResumes() throws Exception {
		OccupyCanvas game = Phone.newGame();
		Phone.press(Phone.LEFT_SOFT);
		assertTrue(Phone.paint().shows("Pause"));
		// A minute passes in the pause.
		Phone.set(game, "startTime", (Long) Phone.get(game, "startTime") - 60000);
		Phone.set(game, "pauseStart", (Long) Phone.get(game, "pauseStart") - 60000);
		assertTrue(Phone.paint().text(115, 25).startsWith("4:"));
		Phone.press(Phone.LEFT_SOFT);
		PaintLog screen = Phone.paint();
		assertFalse(screen.shows("Pause"));
		assertTrue(screen.text(115, 25).startsWith("4:"));

		// Two minutes pass in a pause that the up key ends.
		Phone.press(Phone.LEFT_SOFT);
		Phone.set(game, "startTime", (Long) Phone.get(game, "startTime") - 120000);
		Phone.set(game, "pauseStart", (Long) Phone.get(game, "pauseStart") - 120000);
		// Any key, not only the left soft key, ends the pause.
		Phone.press(Phone.UP);
		screen = Phone.paint();
		assertFalse(screen.shows("Pause"));
		assertTrue(screen.text(115, 25).startsWith("4:"));
	}

	@Test
	public void rightSoftKeyAsksBeforeQuitting() throws Exception {
		OccupyCanvas game = Phone.newGame();
		Phone.press(Phone.RIGHT_SOFT);
		PaintLog screen = Phone.paint();
		assertTrue(screen.shows("Quit the Game?"));
		// The two options sit at x 41 and x 120, and LEFT or RIGHT wraps between them.
		assertEquals(YELLOW, screen.colour(41, 126));
		Phone.press(Phone.LEFT);
		assertEquals(YELLOW, Phone.paint().colour(120, 126));
		Phone.press(Phone.RIGHT);
		assertEquals(YELLOW, Phone.paint().colour(41, 126));
		// Choosing the second option keeps the same game running.
		assertSame(game, Phone.press(Phone.LEFT, Phone.CENTRE));
		assertFalse(Phone.paint().shows("Quit the Game?"));

		Thread thread = (Thread) Phone.get(game, "gameThread");
		// The first option quits to the menu, and the game thread must end soon after.
		assertTrue(Phone.press(Phone.RIGHT_SOFT, Phone.CENTRE) instanceof MenuCanvas);
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void afterFiveMinutesTheGameStopsAtTryAgainWithoutStoringTheScore() throws Exception {
		Phone.start();
		Phone.store();
		OccupyCanvas game = Phone.newGame();
		// Setting the start five minutes back runs the clock out at once.
		Phone.set(game, "startTime", System.currentTimeMillis() - 5 * 60 * 1000);
		Phone.waitFor(() -> Phone.paint().shows("Try Agian?"), 3000);
		// The store was deleted above, so a null list shows that no score was recorded.
		assertNull(RecordStore.listRecordStores());
		Thread thread = (Thread) Phone.get(game, "gameThread");
		// The second option of the prompt goes back to the menu.
		assertTrue(Phone.press(Phone.RIGHT, Phone.CENTRE) instanceof MenuCanvas);
		thread.join(2000);
		assertFalse(thread.isAlive());
	}
}
