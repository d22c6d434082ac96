/*
 * A full-screen logo shown at startup by a background thread that repaints in a loop and hands the
 * display to the menu after about four seconds. startSplash records the start time and launches
 * the thread. stopSplash clears the thread field, which the loop checks to end.
 */
package syvalio;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashCanvas extends FullCanvas implements Runnable {

    protected volatile Thread thread = null;
	int counter = 0;
	private Image cachedImage;
  private Image logoImage;
	MenuCanvas menu; // menu
  
	protected static MainMIDlet midlet;
	protected long startTime;

	public SplashCanvas(MainMIDlet midlet, MenuCanvas menu) {
		this.midlet = midlet; // the main midlet
		this.menu = menu; // assume the menu is always set
		try {
      loadLogo();     
    } catch (Exception e) {
      e.printStackTrace();
    }
	}

	
	public void loadLogo() {		
		try {
			logoImage = Image.createImage("/logo1.png");
			
		} catch (IOException e) {
			System.out.println(e.toString() + "in create of maindisplay");
		}		
	}

	public void releaseImage() {
		cachedImage = null;
	}

	public void paint(Graphics g) {
     g.drawImage(logoImage,0,0, Graphics.TOP | Graphics.LEFT ); 
	}

	public void run() {
		Thread currentThread = Thread.currentThread();
		try {
			// The loop runs only while this thread is the stored one, so stopSplash nulling the
			// field ends it at the next check.
			while (currentThread == thread) {
				long time = System.currentTimeMillis();
				this.repaint(0, 0, this.getWidth(), this.getHeight());
				this.serviceRepaints();
				// The switch happens on the first pass that starts more than 4000 ms after
				// startSplash.
				if (time - (startTime) > 4000) {
					stopSplash();
					Display.getDisplay(midlet).setCurrent(menu);
				}
				
				// A pass shorter than 1 ms waits 1 ms on this monitor; a longer pass only yields.
				if (System.currentTimeMillis() - time < 1) 
					synchronized (this) {
						wait(1);
					}
				else 
					Thread.yield();  

				}
		} catch (InterruptedException e) {
		}
	}

	public synchronized void startSplash() {
		startTime = System.currentTimeMillis();
		thread = new Thread(this);
		thread.start();
	}

	public synchronized void stopSplash() {
		thread = null;
	}
}
