package unnamed;

import game.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// A text or number input (an MIDP TextBox); OK runs the action, and either command goes back to the game canvas.
public final class InputDialog implements CommandListener {

	/**
	 * 25 is only the starting size; show sets the limit each time.
	 */
	public final TextBox textField = new TextBox("", "", 25, TextField.ANY);
	private final Command okCommand = new Command("OK", Command.OK, 1);
	private Action action;

	InputDialog() {
		textField.addCommand(okCommand);
		textField.addCommand(new Command("Đóng", Command.BACK, 2));
		textField.setCommandListener(this);
	}

	// type 1 takes digits only, 0 any text; clear empties the text left from the last time
	public void show(String title, Action action, int type, int maxLength, boolean clear) {
		this.action = action;
		textField.setTitle(title);
		if (clear) {
			textField.setString("");
		}
		// Per MIDP, text longer than the new limit is cut. Text that breaks the new constraints is
		// emptied, even without clear.
		textField.setMaxSize(maxLength);
		textField.setConstraints(type == 1 ? TextField.NUMERIC : TextField.ANY);
		Display.getDisplay(GameMidlet.instance).setCurrent(textField);
	}

	public void commandAction(Command c, Displayable d) {
		// The canvas and currentDialog are reset before the action runs, so the action may open
		// another input.
		Display.getDisplay(GameMidlet.instance).setCurrent(Game.gameCanvas);
		Game.currentDialog = null;
		if (c == okCommand) {
			// Only OK runs the action; the close command just returns.
			action.perform();
		}
	}
}
