package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Icons and sprites by global id (items +1000, quick slots +5500, names +8000, character sets
// +12000), and the mount sheets (null while none are loaded: mounts are then not drawn).
public final class ItemTable {

	public static Vector mountSheets;
	private static final Hashtable sprites = new Hashtable();

	/**
	 * Sprites are cached for good. The first call for an id loads the image, and later calls
	 * return the same object, so a change to hidden lasts.
	 */
	public static SpriteData getSprite(short id) {
		Integer key = new Integer(id);
		SpriteData sprite = (SpriteData) sprites.get(key);
		if (sprite == null) {
			sprite = new SpriteData();
			sprite.image = Assets.getImage(id);
			sprites.put(key, sprite);
		}
		return sprite;
	}

	public static void drawItem(Graphics g, short id, int x, int y) {
		SpriteData sprite = getSprite(id);
		if (!sprite.hidden) {
			// The id is drawn centred on (x, y).
			g.drawImage(sprite.image, x, y, Graphics.VCENTER | Graphics.HCENTER);
		}
	}
}
