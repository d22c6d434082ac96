/*
 * Shows an ExitForm directly and checks that its Exit command ends the MIDlet, seen as the
 * emulator no longer reporting the game's instance as the current MIDlet.
 */
package syvalio;

import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitFormTest {

	@Test
	public void exitCommandEndsTheMidlet() throws Exception {
		Phone.start();
		Display.getDisplay(MainMIDlet.instance).setCurrent(new ExitForm());
		Phone.waitFor(() -> Phone.current() instanceof ExitForm, 2000);
		Phone.command("Exit");
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != MainMIDlet.instance, 2000);
		assertNotSame(MainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
