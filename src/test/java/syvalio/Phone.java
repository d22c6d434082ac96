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
import org.microemu.MIDletContext;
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

	/** Starts the MIDlet, waits for the splash to give way to the menu, and goes back to it if need be. */
	static MenuCanvas menu() throws Exception {
		start();
		waitFor(() -> !(current() instanceof SplashCanvas), 10000);
		if (!(current() instanceof MenuCanvas))
			Display.getDisplay(MainMIDlet.instance).setCurrent(MenuCanvas.current);
		waitFor(() -> current() instanceof MenuCanvas, 2000);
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
		// The context is read once, as the emulator removes it when the MIDlet ends.
		MIDletContext context = MainMIDlet.instance == null ? null : MIDletBridge.getMIDletContext(MainMIDlet.instance);
		return context == null ? null : context.getMIDletAccess().getDisplayAccess().getDisplay().getCurrent();
	}

	/**
	 * Presses and releases each key on the screen shown, waits until the screens have handled them,
	 * and returns the screen shown then.
	 */
	static Displayable press(int... keys) throws Exception {
		DisplayAccess display = display();
		for (int key : keys) {
			display.keyPressed(key);
			display.keyReleased(key);
		}
		// A screen that a key sets is shown by a later event, so the queue is passed twice.
		for (int pass = 0; pass < 2 && current() != null; pass++) {
			CountDownLatch handled = new CountDownLatch(1);
			display.getDisplay().callSerially(handled::countDown);
			handled.await(5, TimeUnit.SECONDS);
		}
		return current();
	}

	/** Moves the menu cursor down to an entry (0 New Game to 3 Exit) and runs it with the centre key. */
	static Displayable choose(int entry) throws Exception {
		menu();
		while (!paint().imageAt(91, 111 + 16 * entry))
			press(DOWN);
		return press(CENTRE);
	}

	/** Starts a game from the menu with the player to move first. */
	static OccupyCanvas newGame() throws Exception {
		choose(0);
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

	/**
	 * Plays the player's side to the end of the game: on each turn it draws the fourth side of a
	 * box where there is one, or else the first free line.
	 */
	static void playToTheEnd(OccupyCanvas game) throws Exception {
		int[][] slots = (int[][]) get(game, "slotGrid");
		Cell[][] boxes = (Cell[][]) get(game, "board");
		while ((Integer) get(game, "state") == 2) {
			// The computer takes half a second a line, and may take a long chain of boxes.
			waitFor(() -> playersTurn(game) || (Integer) get(game, "state") != 2, 30000);
			int[] line = null;
			for (int y = 0; y < slots.length; y++)
				for (int x = 0; x < slots[y].length; x++)
					if (slots[y][x] == 0 && (line == null || closesABox(boxes, x, y)))
						line = new int[] {x, y};
			if (line != null && playersTurn(game))
				drawLine(game, line[0], line[1]);
		}
	}

	static boolean playersTurn(OccupyCanvas game) throws Exception {
		return (Integer) get(game, "turn") == 1;
	}

	static int linesDrawn(OccupyCanvas game) throws Exception {
		int lines = 0;
		for (int[] row : (int[][]) get(game, "slotGrid"))
			for (int slot : row)
				if (slot == 1)
					lines++;
		return lines;
	}

	private static boolean closesABox(Cell[][] boxes, int x, int y) {
		int row = y / 2;
		int[][] touched = y % 2 == 1 ? new int[][] {{x - 1, row}, {x, row}} : new int[][] {{x, row - 1}, {x, row}};
		for (int[] box : touched)
			if (box[0] >= 0 && box[0] < 7 && box[1] >= 0 && box[1] < 7 && boxes[box[0]][box[1]].pieceCount == 3)
				return true;
		return false;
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
