/*
 * Runs the menu's fourth entry, Exit, and checks that the emulator no longer reports the game's
 * MIDlet as current.
 */
package syvalio;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuExitTest {

	@Test
	public void exitEntryEndsTheMidlet() throws Exception {
		Phone.choose(3);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != MainMIDlet.instance, 2000);
		assertNotSame(MainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
