package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The item upgrade panel shown over the game screen: the bag's items in a list, the piece put in
// to upgrade (selectedItem) and its material; also the hero's item lists.
public class Inventory extends Screen implements Action {

	public static Vector bagItems = new Vector(), equippedItems = new Vector(), storedItems = new Vector();
	// the piece put in to upgrade
	public static BagItem selectedItem;

	// a request is out; the material is in; the material has been used up
	public boolean waiting, materialIn, materialUsed;
	// an item's info is shown (lines) instead of the list
	public boolean showingInfo;
	public int cursor, savedCursor, mode;
	public String[] lines = { "" };
	public ScrollController scroller = new ScrollController();
	// the panels that take the fire key after the info closes (mode 5 the slots, 6 the result); none here
	public Widget slotPanel, resultPanel;
	public Screen parentScreen;
	private BagItem material;

	public void reset() {
		selectedItem = material = null;
		waiting = materialIn = materialUsed = showingInfo = false;
		cursor = savedCursor = 0;
		// Starts in mode 5, the slot stage; putting the piece in moves to mode 6.
		mode = 5;
		lines = new String[] { "" };
		scroller.reset();
		leftButton = new GameCommand("Chọn", new ItemMenuAction(this));
		command = new GameCommand("Bỏ vào", this);
		rightButton = new GameCommand("Đóng", new ResultAction(this));
	}

	public void showIn(Config game) {
		parentScreen = game;
		show();
	}

	public void close() {
		reset();
	}

	static boolean hasMaterial(Inventory panel) {
		return panel.material != null;
	}

	static void useUpMaterial(Inventory panel) {
		// Removes only the first matching element; the panel keeps its own reference to the
		// material.
		bagItems.removeElement(panel.material);
	}

	BagItem current() {
		// A cursor past the end, for example after items were removed, gives null, and perform
		// does nothing.
		return cursor < bagItems.size() ? (BagItem) bagItems.elementAt(cursor) : null;
	}

	// puts the item under the cursor in: first the piece, then the material, which is used up
	// and the upgrade is asked for
	public void perform() {
		BagItem item = current();
		if (item == null) {
			return;
		}
		// The first put-in takes the piece; every later one takes the material and asks for the
		// upgrade.
		if (selectedItem == null) {
			selectedItem = item;
			mode = 6;
			return;
		}
		// The material is recorded before the two actions run; waiting is set only after both
		// return.
		material = item;
		new EquipItemAction(this).perform();
		new BuyEquipAction(this).perform();
		waiting = true;
	}

	// shows the item's info in place of the list until ResultAction closes it
	void showInfo(BagItem item) {
		showingInfo = true;
		// Kept so the list position can be restored when the info closes.
		savedCursor = cursor;
		lines = new String[] { Assets.getSkillInfo(item.typeId).name };
	}

	public void handleInput() {
		// While the info shows, up and down do not move the cursor but are still cleared below.
		if (!showingInfo && Game.keys[2] && cursor > 0) {
			cursor--;
		}
		// With an empty bag, the limit is -1 and the cursor stays at 0.
		if (!showingInfo && Game.keys[8] && cursor < bagItems.size() - 1) {
			cursor++;
		}
		// Cleared every frame, so one press moves one row.
		Game.keys[2] = Game.keys[8] = false;
		super.handleInput();
	}

	public void paint(Graphics g) {
		// Needs parentScreen, so open with showIn rather than plain show. The game screen is
		// painted first and the panel lies over it.
		parentScreen.paint(g);
		Assets.drawPanel(g, 10, 20, Game.screenWidth - 20, Game.screenHeight - 60);
		int y = 26;
		if (selectedItem != null) {
			TextRenderer.defaultFont.drawText(g, "> " + Assets.getSkillInfo(selectedItem.typeId).name, 16, y, 0);
			y += 16;
		}
		if (showingInfo) {
			for (int i = 0; i < lines.length; i++) {
				TextRenderer.defaultFont.drawText(g, lines[i], 16, y + i * 14, 0);
			}
		} else {
			// A row starts only while y < height-56, so its 14 pixels end before the panel's
			// bottom edge at height-40.
			for (int i = 0; i < bagItems.size() && y < Game.screenHeight - 56; i++, y += 14) {
				if (i == cursor) {
					g.setColor(0xffffff);
					g.drawRect(14, y - 1, Game.screenWidth - 28, 14);
				}
				TextRenderer.defaultFont.drawText(g, Assets.getSkillInfo(((BagItem) bagItems.elementAt(i)).typeId).name, 16, y, 0);
			}
		}
		super.paint(g);
	}
}
