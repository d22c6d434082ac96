/*
 * The application entry point, which builds the menu and splash screens and publishes itself in
 * the static instance field used by the other screens. On first start it shows the splash.
 */
package syvalio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {

	private MenuCanvas menu;
	
	static MainMIDlet instance;
	SplashCanvas splash; // splash screen

	public MainMIDlet() {
		
		menu = new MenuCanvas(); 
		instance = this;
		splash = new SplashCanvas(this, menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	protected void destroyApp(boolean flag) {
		menu = null;		
		System.gc();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	protected void pauseApp() {
	}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	protected void startApp() {
		// The splash starts only when nothing is displayed yet, so resuming after a pause keeps
		// the current screen.
		if (Display.getDisplay(this).getCurrent() == null) {
			Display.getDisplay(this).setCurrent(splash);
			splash.startSplash();
		}
	}	
}
