package syvalio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EndTest {

	@Test
	public void scoreOutsideAFullTopFiveEndsOnTheEndGameBox() throws Exception {
		Phone.start();
		Phone.store(49, 49, 49, 49, 49, 49);
		OccupyCanvas game = Phone.newGame();
		Phone.playToTheEnd(game);
		PaintLog screen = Phone.paint();
		assertTrue(screen.shows("End Game"));
		assertFalse(screen.shows("Top5"));
	}
}
