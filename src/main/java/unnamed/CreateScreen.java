package unnamed;

import javax.microedition.lcdui.Graphics;

// Game.charSelect: connects to the chosen game server (svselect) and, once connected, moves on to
// the login screen.
final class CreateScreen extends Screen {

	public void reset() {
		ServerConnection connection = ServerConnection.getInstance();
		// The screen moves on only when the connection is already up; otherwise reset starts a
		// connection to the chosen server's IP and PORT.
		if (connection.connected) {
			LoginScreen.getInstance().show();
		} else {
			connection.connect("socket://" + Mode.getServerField("IP") + ":" + Mode.getServerField("PORT"));
		}
	}

	public void paint(Graphics g) {
		TextRenderer.defaultFont.drawText(g, Mode.getServerField("IP") + ":" + Mode.getServerField("PORT"), Game.centerX, Game.screenHeight / 2, 2);
		super.paint(g);
	}
}
