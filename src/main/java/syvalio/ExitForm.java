/*
 * A form carrying one Exit command that ends the application through the shared MIDlet instance;
 * the form listens to its own commands.
 */
package syvalio;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ExitForm extends Form implements CommandListener {

	public ExitForm() {
		super("Displayable Title");
		try {
			setupCommands();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The command is not checked, because Exit is the only one added.
	 */
	public void commandAction(Command command, Displayable d) {
		MainMIDlet.instance.quit();
	}
	private void setupCommands() throws Exception {
		this.setCommandListener(this);
		this.addCommand(new Command("Exit", Command.EXIT, 0x01));
	}	
}
