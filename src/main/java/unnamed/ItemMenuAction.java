package unnamed;

import java.util.Vector;

final class ItemMenuAction implements Action {
	final Inventory state;

    ItemMenuAction(Inventory state) {
        this.state = state;
    }

    public final void perform() {
        Vector dialogs=new Vector();
			dialogs.addElement(new Dialog2("Bỏ vào", new MenuOwner(this)));
			// The info entry is offered only while no request is pending.
			if (!Config.busy) {
				dialogs.addElement(new Dialog2("Thông tin", new ItemInfoAction(this)));
			}
			Game.menu.show(dialogs, 3);
        Game.currentDialog=null;
    }
}
