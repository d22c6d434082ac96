/*
 * Plays whole games against the computer through the emulated phone and checks how a game ends. A
 * score that beats a stored one is written into the five-record top list and drawn in red, and the
 * centre key then leads to the replay prompt and a fresh game. A score that only ties five equal
 * stored scores ends on the plain end box instead.
 */
package syvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class EndTest {

	@Test
	public void fullBoardPutsTheScoreIntoTheTopFiveThenOffersANewGame() throws Exception {
		Phone.start();
		// Six records are stored, but stored() reads back only the first five.
		Phone.store(9, 5, 1, 1, 0, 0);
		OccupyCanvas game = Phone.newGame();
		// With this seed the computer leaves the player a score between the stored ones.
		Phone.set(game, "random", new Random(1));
		Phone.playToTheEnd(game);
		PaintLog screen = Phone.paint();
		// The player's box counter is drawn at 163,25.
		long score = Long.parseLong(screen.text(163, 25));
		long[] expected = {9, 5, 1, 1, 0};
		int rank = 0;
		// The rank is the first slot whose stored score is below the new one, so equal scores go
		// after it; for example, a score of 3 passes 9 and 5 and gets rank 2, giving {9, 5, 3, 1,
		// 1}.
		while (expected[rank] >= score)
			rank++;
		// This shifts the tail down one slot, which drops the old last score.
		System.arraycopy(expected, rank, expected, rank + 1, 4 - rank);
		expected[rank] = score;
		assertArrayEquals(expected, Phone.stored());
		// Rows of the list are drawn 18 pixels apart from y 70.
		assertEquals(0xff0000, screen.colour(50, 70 + rank * 18));
		assertEquals("" + score, screen.text(135, 70 + rank * 18));

		Phone.press(Phone.CENTRE);
		assertTrue(Phone.paint().shows("Try Agian?"));
		Phone.press(Phone.CENTRE);
		Phone.waitFor(() -> "0".equals(Phone.paint().text(163, 25)), 2000);
		assertFalse(Phone.paint().shows("Try Agian?"));
	}

	@Test
	public void scoreOutsideAFullTopFiveEndsOnTheEndGameBox() throws Exception {
		Phone.start();
		// These five equal scores fill the list, and a tie does not enter it.
		Phone.store(49, 49, 49, 49, 49, 49);
		OccupyCanvas game = Phone.newGame();
		Phone.playToTheEnd(game);
		PaintLog screen = Phone.paint();
		assertTrue(screen.shows("End Game"));
		assertFalse(screen.shows("Top5"));
	}
}
