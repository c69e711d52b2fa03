/*
 * Action that shows a menu with the "Bỏ vào" command and, only when Config is not busy, an info
 * command, then clears the current dialog.
 */
package unnamed;

import java.util.Vector;

final class ItemMenuAction implements Action {
	final Inventory inventory;

    ItemMenuAction(Inventory inventory) {
        this.inventory = inventory;
    }

    public final void perform() {
        Vector rows=new Vector();
			rows.addElement(new GameCommand("Bỏ vào", new MenuOwner(this)));
			if (!Config.busy) {
				rows.addElement(new GameCommand("Thông tin", new ItemInfoAction(this)));
			}
			Game.menu.show(rows, 3);
        Game.currentDialog=null;
    }
}
