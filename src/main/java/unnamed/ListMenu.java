package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A list of commands (GameCommand) in a box: the popup menus (Game.menu) and the lists of the screen panels.
public class ListMenu {

	private static final int ROW = 18;

	public Vector items = new Vector();
	public int selectedIndex;
	public boolean visible;
	// the lists this one was opened over; closing goes back to them one by one
	final Vector parents = new Vector();
	private final ScrollController scroller = new ScrollController();
	private int x, y, width, height, style;
	// the screen the list was opened over
	private Screen owner;

	// opens a list over the open one; style 0 centres the box, any other puts it above the left soft key
	public void show(Vector items, int style) {
		if (visible) {
			// Only the items are kept. On the way back, box size and position are worked out again
			// with the current style.
			parents.addElement(this.items);
		} else {
			// The owner is taken only when no list is open, so nested lists keep the screen under
			// the first one.
			owner = Game.currentScreen;
		}
		this.items = items;
		this.style = style;
		selectedIndex = 0;
		visible = true;
		width = Game.screenWidth * 2 / 3;
		// The box is capped to the rows that fit with 60 px left over. A 320 px screen gives (320
		// - 60) / 18 = 14 rows, 252 px; fewer items give a shorter box.
		height = Math.min(items.size(), (Game.screenHeight - 60) / ROW) * ROW;
		x = style == 0 ? (Game.screenWidth - width) / 2 : 2;
		// A non-zero style puts the box's bottom 22 px above the screen's bottom edge.
		y = style == 0 ? (Game.screenHeight - height) / 2 : Game.screenHeight - 22 - height;
		scroller.reset();
		scroller.configure(items.size(), ROW, x, y, width, height, true, 1);
	}

	// closes this list and goes back to the one it was opened over
	public void hide() {
		visible = false;
		if (parents.size() > 0) {
			Vector back = (Vector) parents.lastElement();
			parents.removeElementAt(parents.size() - 1);
			// visible is already false here, so show takes the owner again from
			// Game.currentScreen.
			show(back, style);
		}
	}

	// up/down move the selection, fire or the left soft key runs it, the right soft key closes;
	// a tap on a row runs it and a tap outside the box closes the list
	public void update() {
		if (!visible || items.size() == 0) {
			return;
		}
		int n = items.size();
		if (Game.keys[2] || Game.keys[8]) {
			// Up from row 0 wraps to the last row, and down from the last wraps to 0.
			selectedIndex = (selectedIndex + (Game.keys[2] ? n - 1 : 1)) % n;
			// The keys are cleared so one press moves one row.
			Game.keys[2] = Game.keys[8] = false;
			scroller.centerOn(selectedIndex * ROW);
		}
		ScrollState state = scroller.updateScroll();
		scroller.step();
		// A tap counts only on an existing row.
		boolean picked = state.picked && state.selectedIndex >= 0 && state.selectedIndex < n;
		if (picked) {
			selectedIndex = state.selectedIndex;
		}
		// The action may itself open another list or close this one.
		if (picked || Game.keys[5] || Game.keys[12]) {
			Game.keys[5] = Game.keys[12] = false;
			((GameCommand) items.elementAt(selectedIndex)).action.perform();
		} else if (Game.keys[13] || Game.touchReleased && !Game.pointInRect(x, y, width, height)) {
			Game.keys[13] = Game.touchReleased = false;
			hide();
		}
	}

	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setColor(0x10203c);
		g.fillRect(x - 2, y - 2, width + 4, height + 4);
		g.setColor(0xffffff);
		g.drawRect(x - 2, y - 2, width + 3, height + 3);
		scroller.applyClip(g, x, y, width, height + 1);
		for (int i = 0; i < items.size(); i++) {
			if (i == selectedIndex) {
				g.setColor(0x3c6496);
				g.fillRect(x, y + i * ROW, width, ROW);
			}
			((GameCommand) items.elementAt(i)).paint(g, x + 10, y + i * ROW + ROW / 2);
		}
		// Any translation and clip left by the scroller are undone, so later painting covers the
		// whole screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}

	// the screen that offered the popup menu (Game.menu)
	static Screen getCurrent() {
		return Game.menu.owner;
	}

	static ScrollController getScroller(ListMenu menu) {
		return menu.scroller;
	}

	static void resetSelection(ListMenu menu) {
		menu.selectedIndex = 0;
	}
}
