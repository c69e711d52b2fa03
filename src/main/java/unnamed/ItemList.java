package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// A chooser list (Game.selection): the entries kept by id, the shown items rebuilt from them, and the chosen one.
public final class ItemList {

	// the row chosen with the keys
	public static int selected;
	public Vector items = new Vector();
	// the chosen entry
	public Skill choice;
	private final Hashtable entries = new Hashtable();

	static Hashtable entries(ItemList list) {
		return list.entries;
	}

	// rebuilds the shown items from the entries
	static void reload(ItemList list) {
		list.items.removeAllElements();
		// Rows follow the Hashtable's own enumeration order, not the order the entries were put
		// in.
		for (Enumeration e = list.entries.elements(); e.hasMoreElements();) {
			list.items.addElement(e.nextElement());
		}
		// selected is static, so reloading any list puts the one shared chosen row back to 0.
		selected = 0;
	}

	public void select(Object item) {
		// Anything that is not a Skill throws ClassCastException here.
		choice = (Skill) item;
	}
}
