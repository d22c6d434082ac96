package syvalio;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet headless in the test's JVM, as the emulator starts it, and gives keys to its
 * screens as the emulator does.
 */
class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, CENTRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts the MIDlet once per JVM and returns when its first screen is shown. */
	static synchronized void start() throws Exception {
		if (MainMIDlet.instance == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "syvalio.MainMIDlet"});
			waitFor(() -> current() != null, 5000);
		}
	}

	/** Starts the MIDlet and waits for the menu, which follows the splash. */
	static MenuCanvas menu() throws Exception {
		start();
		waitFor(() -> current() instanceof MenuCanvas, 10000);
		return (MenuCanvas) current();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(MainMIDlet.instance).getDisplayAccess();
	}

	/** Paints the screen shown into a log of what it draws. */
	static PaintLog paint() {
		PaintLog log = new PaintLog();
		display().paint(log);
		return log;
	}

	/** Gives the command with this label on the screen shown, as its soft key does. */
	static void command(String label) {
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label))
				display().commandAction(command, current());
		}
	}

	static Displayable current() {
		return MainMIDlet.instance == null ? null : Display.getDisplay(MainMIDlet.instance).getCurrent();
	}

	/** Presses and releases each key on the screen shown, and returns the screen shown then. */
	static Displayable press(int... keys) throws Exception {
		for (int key : keys) {
			display().keyPressed(key);
			display().keyReleased(key);
		}
		return current();
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("not reached in " + millis + " ms");
			Thread.sleep(20);
		}
	}

	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
