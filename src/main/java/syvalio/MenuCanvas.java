/*
 * The main menu canvas, where the up and down arrows move a cursor over four entries with
 * wraparound. The select soft key opens the chosen entry: new game, high scores, help or exit.
 * Constructing the canvas stores it in the static current field, which other screens use to come
 * back here. Images are loaded once for the class in a static block.
 */
package syvalio;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuCanvas extends FullCanvas {

	private HelpForm helpForm = new HelpForm("Help");
	public byte gameMode;
  private static Image backImage;
  private static Image cursorImage;
	/**
	 * The constructor sets this field, and HighScoreCanvas and PlayerSelectCanvas return to
	 * whatever it holds.
	 */
	static Displayable current  = null;
  private Displayable pending;
  private int selected;
	HighScoreCanvas highScores;
  
  static{
    try {
      backImage = Image.createImage("/back.png");
      cursorImage = Image.createImage("/mouse.png");
    } catch (IOException e) {
      System.out.println("can not create image");
    }
  };
	public MenuCanvas() {
		current = this;        
		gameMode = 0;
		selected = 0;
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case KEY_SOFTKEY3:
			runMenuAction(selected);
			break;
		case KEY_DOWN_ARROW:
			selected++;
			// Indexes run from 0 to 3; going past 3 wraps to 0, and going below 0 wraps to 3.
			if (selected > 3)
				selected = 0;
			repaint();
			serviceRepaints();
			break;
		case KEY_UP_ARROW:
			selected--;
			if (selected < 0)
				selected = 3;
			repaint();
			serviceRepaints();
			break;
		}
	}

	public void paint(Graphics g) {
		g.drawImage(backImage, 0, 0,
				Graphics.TOP | Graphics.LEFT);		
    switch (selected)
    {
      // Cursor rows are 16 pixels apart, from y 111 for entry 0 to y 159 for entry 3.
      case (0):
      {   g.drawImage(cursorImage, 91, 111, Graphics.TOP | Graphics.LEFT );
        break;
      }
      case (1):
      {   g.drawImage(cursorImage, 91, 127, Graphics.TOP | Graphics.LEFT );
        break;
      }
      case (2):
      {   g.drawImage(cursorImage, 91, 143, Graphics.TOP | Graphics.LEFT );   
        break;}
      case (3):
      {   g.drawImage(cursorImage, 91, 159, Graphics.TOP | Graphics.LEFT );   
        break;}
    }
    
	}	
	private void runMenuAction(int selected) {
		switch (selected) {
		case 0: {
			
			// gameMode is capped at 1, so repeated new games keep it at 1, while opening high
			// scores resets it to 0.
			gameMode++;
			if (gameMode>1)
				gameMode = 1;
			pending = new PlayerSelectCanvas();            
            Display.getDisplay(MainMIDlet.instance).setCurrent(pending);
		
			break;
		}
		case 1: {
			pending = null;
			 gameMode = 0;         
			 highScores = new HighScoreCanvas();
			 Display.getDisplay(MainMIDlet.instance).setCurrent(highScores);
		
			break;
		}
		case 2: {
			pending = null;
			// The help form needs both fields before it can handle Back.
			helpForm.menu = this;
			helpForm.midlet = MainMIDlet.instance;
			Display.getDisplay(MainMIDlet.instance).setCurrent(helpForm);
			break;
		}
		case 3: {
			pending = null;
			MainMIDlet.instance.notifyDestroyed();
			break;
		}
		default:
			break;
		}
	}
}
