package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The static resource and data cache: images by name and id (blank placeholders where the art is
// missing), monster templates, body parts and weapon frames, item and skill info, a random range.
public final class Assets {

	// ground shadow, the 16-pixel type icon strip, grave and its glow, mount shadow and front
	// pieces (facing 2 and 3), faction icon rows (11 px), the "no icon" sentinel
	public static Image shadow = blank(24, 8), effectSheet = blank(80, 16), graveImage = blank(20, 27),
			graveGlowImage = blank(8, 8), mountShadow = blank(30, 10), factionIcons = blank(11, 121), emptyImage = blank(1, 1);
	public static Image[] mountFrontImages = { blank(16, 16), blank(16, 16) };
	// the two-frame status animation shown beside a name
	public static SpriteLayer statusAnim = new SpriteLayer(blank(10, 20), 10);
	// monster templates by type id; null until the server answers the request (requestMonsterTemplate)
	public static SpriteTemplate[] templates = new SpriteTemplate[512];
	// weapon frame tables by [weapon slot][pose], made on first use
	public static MapLayers[][] weaponFrames = new MapLayers[5][3];
	// item and skill templates by id (Integer), filled from the server's item data
	private static final Hashtable skillInfos = new Hashtable();
	public static final Hashtable itemInfos = new Hashtable();
	private static final Hashtable images = new Hashtable();
	private static final Hashtable parts = new Hashtable();

	// a blank (white) image of that size, visible where the art is missing
	public static Image blank(int w, int h) {
		return Image.createImage(w, h);
	}

	// an icon or sprite image by id
	public static Image getImage(int id) {
		Integer key = new Integer(id);
		Image image = (Image) images.get(key);
		if (image == null) {
			// An unknown id gets a 16x16 placeholder that is cached, so every later call for that
			// id returns the same image.
			image = blank(16, 16);
			images.put(key, image);
		}
		return image;
	}

	// an effect sheet by id (Entity kinds); a placeholder holds ten stacked 24-pixel frames
	public static Image getEffectImage(int id) {
		// Keys are -1 - id, so ids 0 and up never share a key with getImage's ids. For example, id
		// 0 is stored under -1.
		Integer key = new Integer(-1 - id);
		if (images.get(key) == null) {
			images.put(key, blank(64, 256));
		}
		return (Image) images.get(key);
	}

	// a body part sprite (layer 0 body, 1 weapon part, 2 hair, 3 head, 4 wing): 4 facings x 4 frames
	public static SpriteLayer getPart(int layer, int id) {
		// Layer and id share one key, layer * 10000 + id. An id of 10000 or more lands on the next
		// layer's keys.
		Integer key = new Integer(layer * 10000 + id);
		SpriteLayer part = (SpriteLayer) parts.get(key);
		if (part == null) {
			// A 512-pixel-high placeholder cut into 32-pixel frames gives 16 frames: 4 facings of
			// 4 frames each.
			part = new SpriteLayer(blank(24, 16 * 32), 32);
			parts.put(key, part);
		}
		return part;
	}

	public static SpriteLayer getWeaponLayer(int poseClass, int spriteId, int variant) {
		if (Mob.layerCache[poseClass][spriteId][variant] == null) {
			Mob.layerCache[poseClass][spriteId][variant] = new SpriteLayer(blank(64, 40), 40);
		}
		return Mob.layerCache[poseClass][spriteId][variant];
	}

	public static void loadWeaponFrames(int slot, int pose) {
		MapLayers frames = new MapLayers();
		frames.image = blank(32, 32);
		weaponFrames[slot][pose] = frames;
	}

	// item template by id; an unknown id gives an empty template (slot type -1)
	public static SkillInfo getSkillInfo(int id) {
		SkillInfo info = (SkillInfo) skillInfos.get(new Integer(id));
		if (info == null) {
			// The new empty template is stored, so later lookups of the same id return this
			// object.
			info = new SkillInfo();
			info.id = id;
			skillInfos.put(new Integer(id), info);
		}
		return info;
	}

	// shop item by id, or null
	public static InventoryItem getItemInfo(int id) {
		// There is no placeholder here, so an unknown id gives null.
		return (InventoryItem) itemInfos.get(new Integer(id));
	}

	// a random int from lo to hi, both included
	public static int randomBetween(int lo, int hi) {
		// hi must be at least lo, since nextInt throws when its bound is zero or less. For
		// example, (3, 5) gives 3, 4 or 5.
		return lo + Actor.random.nextInt(hi - lo + 1);
	}

	// a border whose two colours run around it; phase moves them
	public static void drawGlowFrame(Graphics g, int x, int y, int w, int h, int phase, int color1, int color2) {
		// The two colours swap every 6 phase ticks: phases 0 to 5 draw color1 inside, phases 6 to
		// 11 draw color2 inside.
		g.setColor(phase / 6 % 2 == 0 ? color1 : color2);
		g.drawRect(x, y, w, h);
		g.setColor(phase / 6 % 2 == 0 ? color2 : color1);
		g.drawRect(x - 1, y - 1, w + 2, h + 2);
	}

	// the lucky box closed (0) and opened (1)
	public static Image[] frames = { blank(24, 24), blank(24, 24) };
	// names and texts of the locked and the empty slot objects
	public static String lockedName = "", lockedText = "", emptyText = "";

	// an item icon centred on (x, y)
	public static void drawIcon(Graphics g, int iconId, int x, int y) {
		g.drawImage(getImage(iconId), x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	// a framed panel
	public static void drawPanel(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x10203c);
		g.fillRect(x, y, w, h);
		g.setColor(0xc8a03c);
		g.drawRect(x, y, w - 1, h - 1);
	}

	// drops the images loaded for the last map, after a travel
	public static void reload() {
		// Every cached image and part goes, so the next lookup of any id builds a fresh
		// placeholder.
		images.clear();
		parts.clear();
	}

	// do the ranges ax1..ax2 and bx1..bx2 overlap, and ay1..ay2 and by1..by2 too
	public static boolean rectsOverlap(int ax1, int ax2, int bx1, int bx2, int ay1, int ay2, int by1, int by2) {
		// The ranges are inclusive, so ends that only touch count as overlapping. For example,
		// 0..5 and 5..9 overlap.
		return ax1 <= bx2 && bx1 <= ax2 && ay1 <= by2 && by1 <= ay2;
	}

	// the region (0, srcY, w, h) of effect image id at (x, y)
	public static void drawFrame(Graphics g, int id, int srcY, int w, int h, int x, int y, int anchor) {
		g.drawRegion(getEffectImage(id), 0, srcY, w, h, 0, x, y, anchor);
	}

	// The map a gate tile leads to: a gate tile holds its destination map id plus 2 (0 is free
	// ground, 1 blocked).
	public static int[] resolveTile(short type, int tileId) {
		// For example, a tile value of 7 leads to map 5.
		return new int[] { tileId - 2 };
	}
}
