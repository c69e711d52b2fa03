package unnamed;

import javax.microedition.lcdui.Graphics;

// The first screen: the game server and the account the bot logs in with; Mode.tick moves on.
final class MenuScreen extends Screen {
	private static MenuScreen instance;

	static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	public void paint(Graphics g) {
		TextRenderer.titleFont.drawText(g, Mode.getServerField("NAME"), Game.centerX, Game.screenHeight / 2 - 20, 2);
		// String.valueOf shows "null" when no account is set.
		TextRenderer.defaultFont.drawText(g, String.valueOf(Mode.account), Game.centerX, Game.screenHeight / 2, 2);
		super.paint(g);
	}
}
