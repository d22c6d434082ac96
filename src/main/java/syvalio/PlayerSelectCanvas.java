/*
 * A canvas that asks who moves first, where the arrows cycle a highlight over three items and the
 * select soft key acts on it. Item 1 starts a game with OccupyCanvas(1), item 2 with
 * OccupyCanvas(-1), and item 3 returns to the screen held in MenuCanvas.current. Every key press,
 * handled or not, triggers a repaint. The repaint draws all items in white and then redraws the
 * chosen one in yellow.
 */
package syvalio;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerSelectCanvas extends FullCanvas {
  private Image background;
  /**
   * Ranges from 1 to 3 to match the three drawn items, starting at 1.
   */
  private int selectedItem = 1;
  
  public PlayerSelectCanvas() {    
    try {      
      loadImages();      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void loadImages() throws Exception {
    selectedItem = 1;   
    background = Image.createImage("/board.png");
    
   
  }
  
   protected void keyPressed(int keyCode){
     switch (keyCode) {
       case FullCanvas.KEY_SOFTKEY3:
       {
         // Only one of the three checks can match, since selectedItem holds one value; each game
         // selection creates a new canvas.
         if (selectedItem == 3)
           Display.getDisplay(MainMIDlet.instance).setCurrent(MenuCanvas.current);
         if (selectedItem == 2)
           Display.getDisplay(MainMIDlet.instance).setCurrent(new OccupyCanvas(-1));
         
         if (selectedItem == 1)
           Display.getDisplay(MainMIDlet.instance).setCurrent(new OccupyCanvas(1));
         
         break;
         }
       case FullCanvas.KEY_DOWN_ARROW:
       {
         selectedItem++;
         // Values wrap, so moving down from 3 gives 1 and moving up from 1 gives 3.
         if (selectedItem >= 4)
           selectedItem = 1;
         
         break;
         }
       case FullCanvas.KEY_UP_ARROW:
       {
         selectedItem--;
         if (selectedItem <= 0)
           selectedItem = 3;
         
         break;
         }
     }     
     
     this.repaint();
     this.serviceRepaints();
  }
   
   protected void paint(Graphics g) {     
     g.drawImage(background,0,0, Graphics.TOP | Graphics.LEFT); 
     g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
     g.setColor(102,0, 102);
     g.fillRect(35,60,111, 108);
     g.setColor(255,255,255);
     g.drawRect(38,63,105, 102);
     g.setColor(255,255,255);//Color of title
     g.drawString("WHO FIRST?", 55, 75, Graphics.TOP | Graphics.LEFT);     
     g.drawString("1 Player", 55, 95, Graphics.TOP | Graphics.LEFT);  
     g.drawString("2 Computer", 55, 115, Graphics.TOP | Graphics.LEFT);     
     g.drawString("Back", 55, 140, Graphics.TOP | Graphics.LEFT);
     g.setColor(255,255,0);//Selected Item String
        System.out.println("%%%%%%%%%%%%%%%%%%%%%item=="+selectedItem);

    
     // The selected label is drawn again at the same position in yellow, covering the white copy
     // drawn above.
     switch (selectedItem)
     {
       case 1:  g.drawString("1 Player", 55, 95, Graphics.TOP | Graphics.LEFT);
       break;
       case 2:  g.drawString("2 Computer", 55, 115, Graphics.TOP | Graphics.LEFT);
       break;
       case 3:  g.drawString("Back", 55, 140, Graphics.TOP | Graphics.LEFT);
       break;
     }
  }
}
