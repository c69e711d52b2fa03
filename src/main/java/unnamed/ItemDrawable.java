/*
 * Menu command that paints itself by handing paint to the wrapped MobEntry at the given position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemDrawable extends GameCommand {

	private final MobEntry item;

	ItemDrawable(String text, Action action, MobEntry item) {
		super(text, action);
		this.item = item;
	}

	@Override
	public final void paint(Graphics graphics, int x, int y) {
		item.paint(graphics, x, y);
	}

}
