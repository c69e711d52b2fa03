package unnamed;

import java.util.Vector;

// A stack the hero holds: an item id and its count. The held stacks are kept in `held`.
final class PetFoodInfo {

	static Vector held = new Vector();

	int itemId;
	int value;

	// the held stack of the item, or null when none is held
	static PetFoodInfo find(int itemId) {
		// This is a linear scan; if an item id is held twice, the first stack wins.
		for (int i = 0; i < held.size(); i++) {
			PetFoodInfo stack = (PetFoodInfo) held.elementAt(i);
			if (stack.itemId == itemId) {
				return stack;
			}
		}
		return null;
	}
}
