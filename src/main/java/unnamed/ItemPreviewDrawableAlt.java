/*
 * Menu command that paints the icon of its InventoryItem through Assets.drawIcon at the given
 * coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemPreviewDrawableAlt extends GameCommand {

	private final InventoryItem item;

	ItemPreviewDrawableAlt(String text, Action action, InventoryItem item) {
		super(text, action);
		this.item = item;
	}

	@Override
	public final void paint(Graphics graphics, int x, int y) {
		Assets.drawIcon(graphics, item.iconId, x, y);
	}

}
