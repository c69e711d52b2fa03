package unnamed;

import javax.microedition.lcdui.Image;

// A sprite image from ItemTable by global id; hidden ones are kept but not drawn.
public final class SpriteData {

	public Image image;
	/**
	 * A hidden sprite keeps its image and is only skipped when drawing.
	 */
	public boolean hidden;
}
