package syvalio;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A Graphics that keeps what a screen paints: each text and image by where it goes. */
class PaintLog extends Graphics {

	private final Map<String, String> texts = new HashMap<String, String>();
	private final Map<String, Integer> colours = new HashMap<String, Integer>();
	private final Map<String, Image> images = new HashMap<String, Image>();
	private int colour;

	/** The text last drawn at x, y, or null. */
	String text(int x, int y) {
		return texts.get(x + "," + y);
	}

	/** The colour, as 0xRRGGBB, of the text last drawn at x, y. */
	int colour(int x, int y) {
		return colours.get(x + "," + y);
	}

	boolean shows(String text) {
		return texts.containsValue(text);
	}

	boolean imageAt(int x, int y) {
		return images.containsKey(x + "," + y);
	}

	public void drawString(String text, int x, int y, int anchor) {
		texts.put(x + "," + y, text);
		colours.put(x + "," + y, colour);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		images.put(x + "," + y, image);
	}

	public void setColor(int rgb) {
		colour = rgb & 0xffffff;
	}

	public void setColor(int red, int green, int blue) {
		setColor(red << 16 | green << 8 | blue);
	}

	public int getColor() {
		return colour;
	}

	public void setFont(Font font) {
	}

	public void fillRect(int x, int y, int width, int height) {
	}

	public void drawRect(int x, int y, int width, int height) {
	}
}
