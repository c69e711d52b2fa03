package unnamed;

import javax.microedition.lcdui.Graphics;

// The base of every screen: shown as Game.currentScreen, given input, updated and painted once a frame.
public class Screen {

	public void show() {
		Game.currentScreen = this;
	}

	public void handleInput() {
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}
}
