package unnamed;

import javax.microedition.lcdui.Graphics;

// An item a character owns or wears: its server id (uid), its template (Assets.getSkillInfo), the
// wear left (one durability point goes each 10 uses) and the stack count; bought, it shares the
// bought items' list (Context.inventory) with the shop's items.
public class MobEntry extends InventoryItem {

	public short uid;
	public int templateId, wear, durability, level;
	// the kind of entry (3 a skill, 4 a map tile) and its tile position
	public byte type;
	public short x, y;

	// the text left-padded with pad to three characters
	public static String pad(String text, String pad) {
		// Text of three or more characters comes back unchanged, e.g. pad("7", "0") gives "007".
		while (text.length() < 3) {
			text = pad + text;
		}
		return text;
	}

	// marked in a chooser menu (TargetMenuItem gives it a background)
	public boolean highlighted;

	// the item's icon centred on (x, y), in menus and grids
	public void paint(Graphics g, int x, int y) {
		// The sprite comes from the template that templateId names.
		Assets.drawIcon(g, Assets.getSkillInfo(templateId).spriteId, x, y);
	}
}
