/*
 * Times the launch: the splash screen comes first, and the menu follows at least four and under
 * seven seconds after the start.
 */
package syvalio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashGivesWayToTheMenuAfterFourSeconds() throws Exception {
		long start = System.currentTimeMillis();
		Phone.start();
		assertTrue(Phone.current() instanceof SplashCanvas);
		Phone.menu();
		long shown = System.currentTimeMillis() - start;
		assertTrue("menu after " + shown + " ms", shown >= 4000 && shown < 7000);
	}
}
