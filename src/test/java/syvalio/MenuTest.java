/*
 * Drives the main menu, telling the selected entry by where the cursor image is painted. The tests
 * check that the cursor wraps, that the high-score screen shows the stored records, and that the
 * help form's Back command returns to the menu.
 */
package syvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

	/**
	 * The cursor image is drawn at x 91 and y 111 plus 16 per entry; the method returns -1 if it
	 * is at none of the four.
	 */
	private static int cursor() throws Exception {
		PaintLog screen = Phone.paint();
		for (int entry = 0; entry < 4; entry++)
			if (screen.imageAt(91, 111 + 16 * entry))
				return entry;
		return -1;
	}

	@Test
	public void arrowsMoveTheCursorOverFourEntriesAndWrap() throws Exception {
		Phone.menu();
		while (cursor() != 0)
			Phone.press(Phone.UP);
		// UP from the first entry wraps to the last.
		Phone.press(Phone.UP);
		assertEquals(3, cursor());
		Phone.press(Phone.DOWN);
		assertEquals(0, cursor());
		Phone.press(Phone.DOWN, Phone.DOWN);
		assertEquals(2, cursor());
	}

	@Test
	public void highScoresShowTheStoredScoresUntilTheRightSoftKey() throws Exception {
		Phone.start();
		Phone.store(9, 7, 5, 3, 1, 0);
		assertTrue(Phone.choose(1) instanceof HighScoreCanvas);
		PaintLog screen = Phone.paint();
		for (int i = 0; i < 5; i++)
			assertEquals(String.valueOf(9 - 2 * i), screen.text(135, 70 + i * 18));
		Phone.press(Phone.RIGHT_SOFT);

		// With no store at all, every one of the five rows shows 0.
		Phone.store();
		Phone.choose(1);
		screen = Phone.paint();
		for (int i = 0; i < 5; i++)
			assertEquals("0", screen.text(135, 70 + i * 18));
		assertTrue(Phone.press(Phone.RIGHT_SOFT) instanceof MenuCanvas);
	}

	@Test
	public void helpFormGoesBackToTheMenu() throws Exception {
		assertTrue(Phone.choose(2) instanceof HelpForm);
		Phone.command("Back");
		Phone.waitFor(() -> Phone.current() instanceof MenuCanvas, 2000);
	}
}
