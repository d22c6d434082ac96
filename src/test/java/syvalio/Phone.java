package syvalio;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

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

	/**
	 * Presses and releases each key on the screen shown, waits until the screens have handled them,
	 * and returns the screen shown then.
	 */
	static Displayable press(int... keys) throws Exception {
		for (int key : keys) {
			display().keyPressed(key);
			display().keyReleased(key);
		}
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(MainMIDlet.instance).callSerially(handled::countDown);
		handled.await(5, TimeUnit.SECONDS);
		return current();
	}

	/** Starts a game from the menu with the player to move first. */
	static OccupyCanvas newGame() throws Exception {
		menu();
		press(CENTRE);
		return (OccupyCanvas) press(CENTRE);
	}

	/** Moves the hand with the arrow keys to the line at slot row y, column x, and draws it. */
	static void drawLine(OccupyCanvas game, int x, int y) throws Exception {
		while ((Integer) get(game, "cursorY") != y)
			press((Integer) get(game, "cursorY") < y ? DOWN : UP);
		while ((Integer) get(game, "cursorX") != x)
			press((Integer) get(game, "cursorX") < x ? RIGHT : LEFT);
		press(CENTRE);
	}

	/** Draws the first free line on each of the player's turns until the game ends. */
	static void playToTheEnd(OccupyCanvas game) throws Exception {
		int[][] slots = (int[][]) get(game, "slotGrid");
		for (int y = 0; y < slots.length; y++)
			for (int x = 0; x < slots[y].length; x++) {
				waitFor(() -> (Integer) get(game, "turn") == 1 || (Boolean) get(game, "gameOver"), 5000);
				if (slots[y][x] == 0)
					drawLine(game, x, y);
			}
		waitFor(() -> (Integer) get(game, "state") != 2, 5000);
	}

	/** Replaces the high-score store with records holding these scores, as 8-byte longs. */
	static void store(long... scores) throws Exception {
		try {
			RecordStore.deleteRecordStore("OcuupyTop5");
		} catch (RecordStoreNotFoundException e) {
		}
		if (scores.length == 0)
			return;
		RecordStore store = RecordStore.openRecordStore("OcuupyTop5", true);
		for (long score : scores) {
			byte[] record = new ScoreRecord(score).encode(score);
			store.addRecord(record, 0, record.length);
		}
		store.closeRecordStore();
	}

	/** The five scores stored, in record order. */
	static long[] stored() throws Exception {
		RecordStore store = RecordStore.openRecordStore("OcuupyTop5", false);
		long[] scores = new long[5];
		ScoreRecord record = new ScoreRecord(0);
		for (int i = 0; i < 5; i++) {
			record.decode(store.getRecord(i + 1));
			scores[i] = record.value;
		}
		store.closeRecordStore();
		return scores;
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
