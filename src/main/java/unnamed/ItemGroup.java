package unnamed;

import java.util.Vector;

// ItemGroup.java - groups related items for a UI section

public final class ItemGroup {

    // The list shown in this category
    public Vector items = new Vector();

    // An extra list of items
    public Vector extras = new Vector();

    // The full item list
    public Vector allItems = new Vector();

    public byte selectedIndex = 0;

    public byte pageIndex = 0;

    // Build an item group from a single list
    public ItemGroup(Vector filteredItems) {
        // Only items is replaced. extras and allItems stay as their own empty Vectors.
        this.items = filteredItems;
    }

    // Build an item group with both a main list and extras;
    // the main list is also the shown list
    public ItemGroup(Vector allItems, Vector extras) {
        // items and allItems now refer to one Vector, so a change made through either is seen by
        // both.
        this.allItems = allItems;
        this.extras = extras;
        this.items = allItems;
    }
}
