package unnamed;

import javax.microedition.lcdui.Graphics;

// A command: the label shown on a soft key, a menu row or a dialog button, and the action it runs.
public class GameCommand {

	public String label;
	public Action action;

	public GameCommand(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	// draws the entry around (x, y), the centre of its icon cell; entries with an icon draw the
	// icon there, the others their label
	public void paint(Graphics g, int x, int y) {
		// Only the label is drawn, starting 8 pixels left of and 7 above the given point.
		TextRenderer.defaultFont.drawText(g, label, x - 8, y - 7, 0);
	}
}
