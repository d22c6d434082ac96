/*
 * A help screen showing fixed instructions text, with a Back command that returns to the menu
 * canvas. The caller must set the menu and midlet fields before showing it, because the Back
 * handler reads both.
 */
package syvalio;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class HelpForm extends Form implements CommandListener {
	  
	/**
	 * commandAction compares commands by reference, so this same instance must be the one added to
	 * the form.
	 */
	public Command backCommand = new Command("Back", Command.BACK, 0x02);

	public MenuCanvas menu;
	public MainMIDlet midlet;

	public HelpForm(String title) {
		super(title);
		
		// Add commands
		this.setCommandListener(this);
		this.addCommand(backCommand);

		 this.append("Click NewGame to start . Each player will have a turn to draw a line. Move with the direction keys and choose the right place.Try to complete blocks (will be marked by special signs)to gain more points.The final numbers of the obtained blocks will decide who is the winner.\nTranslated by Alex Doe \nFrom:\nwww.forum.example\nHaVe FuN :)                                                                                                                                                                           \nPuplisher:\nwww.publisher.example\n");
	}

	public void commandAction(Command c, Displayable s) {
		if (c == backCommand) {
			// MenuCanvas assigns menu and midlet just before showing this form, so both are set by
			// the time Back is handled.
			Display.getDisplay(midlet).setCurrent(menu);
		}
	}
}
