package unnamed;

import javax.microedition.lcdui.Graphics;

// A modal box over the current screen (Game.messageBox): wrapped text and up to three command buttons.
public class Dialog extends Screen {

	// the screen the box was opened over
	public Screen owner;
	public boolean open;
	// the trade offer the box asks about, and how it was answered (0 declined)
	public short itemId;
	public int quantity;
	public int result;
	private String[] lines = {};

	// opens the box with the text and its left, centre and right buttons (null for none)
	public void show(String text, Dialog2 left, Dialog2 centre, Dialog2 right) {
		owner = Game.currentScreen;
		lines = TextRenderer.defaultFont.wrap(text, Game.screenWidth - 30);
		leftButton = left;
		command = centre;
		rightButton = right;
		open = true;
	}

	public void paint(Graphics g) {
		int h = lines.length * 14 + 10;
		int y = (Game.screenHeight - h) / 2;
		g.setColor(0x10203c);
		g.fillRect(10, y, Game.screenWidth - 20, h);
		g.setColor(0xffffff);
		g.drawRect(10, y, Game.screenWidth - 21, h - 1);
		for (int i = 0; i < lines.length; i++) {
			TextRenderer.defaultFont.drawText(g, lines[i], Game.centerX, y + 5 + i * 14, 2);
		}
		super.paint(g);
	}
}
