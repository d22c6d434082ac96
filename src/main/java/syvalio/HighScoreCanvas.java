/*
 * A full-screen canvas that reads up to five stored scores from the record store and draws them as
 * a ranked list over a background image. Each paint reloads the scores before drawing, so the list
 * reflects the store at paint time. The right soft key returns to the screen held in
 * MenuCanvas.current.
 */
package syvalio;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class HighScoreCanvas  extends FullCanvas {
  
  /**
   * Five slots indexed by rank minus one; slots without a stored record stay 0.
   */
  private long[] scores = {0,0,0,0,0};
  private Image background;
  
  public HighScoreCanvas() {    
    try {
      loadBackground();     
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void loadHighScores() {
    
    RecordStore recordStore = null;
    long temp = 0;
    ScoreRecord score = new ScoreRecord(0);
    try {
      // Passing false means a missing store is not created; the open then throws, and the scores
      // keep their previous values, which are zero on the first paint.
      recordStore = RecordStore.openRecordStore("OcuupyTop5", false);
      // 16 bytes leaves room for the record; decode reads only the first 8 as one long.
      byte[] b = new byte[8+8];
      // The record count is taken as the next ID minus one, and records are read by IDs 1, 2 and
      // so on, stopping after five.
      int numRecords = recordStore.getNextRecordID() - 1;
      for ( int i= 0; i < 5; i++){
        scores[i] = 0;
      }
      for ( int i= 0; i < numRecords && i < 5; i++){
        temp=0;
        recordStore.getRecord(i + 1, b, 0);
        score.decode(b);
        scores[i] = score.value;
       System.out.println(" temp==i"+temp);
      }
         
    } catch (Exception e) {
      System.out.println("FT");
    } finally {
      try {
        recordStore.closeRecordStore();
      } catch (Exception e) {
      }
    }    
  }

  
  private void  loadBackground() throws Exception{    
		background = Image.createImage("/back.png");
  }
  
   protected void keyPressed(int keyCode){
     switch (keyCode) {
       case FullCanvas.KEY_SOFTKEY2:
       {Display.getDisplay(MainMIDlet.instance).setCurrent(MenuCanvas.current);  break;}
     }
  }
   
   protected void paint(Graphics g) {
     loadHighScores();
     g.drawImage(background,0,0, Graphics.TOP | Graphics.LEFT); 
   g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
   g.setColor(102,0, 102);
   g.fillRect(30,25,116,137);
   g.setColor(255,255,255);
   g.drawRect(33,28,110,132);
   g.setColor(255,255,255);//Color of title
   g.drawString("Top5", 75, 33, Graphics.TOP | Graphics.LEFT);
   g.drawString("HighScore", 40, 53, Graphics.TOP | Graphics.LEFT);
   for (int i= 0; i < 5; i ++)
   {
  	// Rows start at y 70 and step 18 pixels, so rank 5 sits at y 142.
  	g.drawString(String.valueOf(i+1), 50, 70+i*18, Graphics.TOP | Graphics.LEFT);
	    // Each number is right-aligned at x 135.
	    g.drawString(String.valueOf(scores[i]), 135, 70+i*18,Graphics.TOP | Graphics.RIGHT);
   }
   }
}
