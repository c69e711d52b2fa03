package unnamed;

// A shop or bag item: its id, name and label, price and currency (0 gold, 1 gems), count, and
// its category, code and icon.
public class InventoryItem {

	public int itemId, price, currency, count, category, code, iconId;
	/**
	 * Both start as empty strings rather than null.
	 */
	public String name = "", label = "";
}
