package unnamed;

import javax.microedition.lcdui.Graphics;

// A part of a screen that can be drawn and clicked; the focused one takes the fire key.
public class Widget {

	/**
	 * Both do nothing here; subclasses override what they need.
	 */
	public void onClick() {
	}

	public void paint(Graphics g) {
	}
}
