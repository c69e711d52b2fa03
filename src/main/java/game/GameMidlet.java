package game;

import javax.microedition.midlet.MIDlet;

import unnamed.Game;

// The MIDlet base: keeps the running instance and starts the game on the first startApp.
public class GameMidlet extends MIDlet {

	public static GameMidlet instance;
	// client-info strings sent with the login and character packets
	public static String c = "", d = "", e = "";

	protected void startApp() {
		// startApp runs again after every resume from a pause, so only the first call records the
		// instance and starts the game.
		if (instance == null) {
			instance = this;
			Game.start(this);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
