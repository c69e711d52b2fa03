package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The item grid screen of the shops and the pet feeding: cells of 18 pixels, `columns` to a row,
// a cursor, a tooltip, and the lists that bought and picked items go into.
public class Context extends Screen {

	// the grid layout in use: 0 pages of 42 cells (rowOffset is the page)
	public static int[] modeFlags = { 0 };
	public static int modeIndex;
	private static Context instance;

	public String title = "";
	// the cells (GameCommand); the selected one, and its place on its page
	public Vector cells = new Vector();
	public int selectedIndex, cursor, columns = 7, rowOffset;
	public int page, lastPage, itemCount;
	// bought items, and the food picked for the pet
	public Vector inventory = new Vector(), pickedFoods = new Vector();
	// the list a placed entry goes into; the slot a request targets (-1 none)
	public Vector placeTarget = new Vector();
	public int targetId = -1;
	private String tooltip;
	private int tipX, tipY, tipFrames;
	private int gridX, gridY, cellW = 18, cellH = 18;

	public static Context getInstance() {
		// The screen is made on first use; show() makes the screen being shown the instance.
		if (instance == null) {
			instance = new Context();
		}
		return instance;
	}

	public void show() {
		instance = this;
		refresh();
		layoutGrid(126, 90, columns, itemCount, cellW, cellH);
		super.show();
	}

	// re-reads the cell count and keeps the cursor on a cell
	public void refresh() {
		itemCount = cells.size();
		// The index is clamped to the cells. An empty grid gives -1 first, then 0.
		if (selectedIndex >= itemCount) {
			selectedIndex = itemCount - 1;
		}
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		// cursor is the place on the current page. For example, index 50 on page 1 gives 8.
		cursor = selectedIndex - page * 42;
	}

	// nothing to act on while the grid is empty
	static boolean isBusy(Context screen) {
		return screen.itemCount == 0;
	}

	static void showTooltip(Context screen, String text, int x, int y) {
		screen.tooltip = text;
		screen.tipX = x;
		screen.tipY = y;
		// The tooltip lasts 40 update frames.
		screen.tipFrames = 40;
	}

	// runs the action of the cell under the cursor
	public void choose() {
		if (selectedIndex < cells.size()) {
			((GameCommand) cells.elementAt(selectedIndex)).action.perform();
		}
	}

	// the cells of the current page: 42 to a page
	public void refreshPage() {
		rowOffset = page;
		selectedIndex = page * 42 + cursor;
		refresh();
	}

	public void layoutGrid(int w, int h, int cols, int count, int cw, int ch) {
		columns = cols;
		itemCount = count;
		cellW = cw;
		cellH = ch;
		gridX = (Game.screenWidth - w) / 2;
		gridY = (Game.screenHeight - h) / 2;
		// Pages hold 42 cells: 42 cells give only page 0, and 43 give pages 0 and 1. No cells
		// still gives page 0.
		lastPage = count == 0 ? 0 : (count - 1) / 42;
	}

	public void repaint() {
		Game.gameCanvas.repaint();
	}

	static void placeEntry(Context screen, MobEntry entry, Vector target, int x, int y) {
		target.addElement(entry);
		showTooltip(screen, Assets.getSkillInfo(entry.templateId).name, x, y);
	}

	public void placeItem(int itemId, int x, int y) {
		showTooltip(this, Assets.getItemInfo(itemId).name, x, y);
	}

	public void handleInput() {
		// One step per frame: left and right move 1 cell, up and down move one row of columns
		// cells. A step that would leave the grid is ignored.
		int move = Game.keys[4] ? -1 : Game.keys[6] ? 1 : Game.keys[2] ? -columns : Game.keys[8] ? columns : 0;
		Game.keys[2] = Game.keys[4] = Game.keys[6] = Game.keys[8] = false;
		if (move != 0 && selectedIndex + move >= 0 && selectedIndex + move < itemCount) {
			select(selectedIndex + move);
		}
		// The touch area is one page, 42 / columns rows high. For example, 7 columns give 6 rows.
		if (Game.touchReleased && Game.pointInRect(gridX, gridY, columns * cellW, 42 / columns * cellH)) {
			int cell = page * 42 + (Game.touchY - gridY) / cellH * columns + (Game.touchX - gridX) / cellW;
			if (cell < itemCount) {
				// The touch is used up only when it lands on an existing cell.
				Game.touchReleased = false;
				select(cell);
				choose();
			}
		}
		super.handleInput();
	}

	private void select(int cell) {
		selectedIndex = cell;
		// The page follows the selection, so moving past a page's last cell turns the page.
		page = rowOffset = cell / 42;
		cursor = cell - page * 42;
	}

	public void update() {
		if (tipFrames > 0) {
			tipFrames--;
		}
	}

	// the hero's gold and gems, and the bag's count against its room, under the grid
	private void paintPurse(Graphics g, int y) {
		Mob hero = Game.world.hero;
		TextRenderer.defaultFont.drawText(g, hero.gold + "$ " + hero.gems + " ngọc", Game.centerX, y, 2);
		// The bag holds 42 items per page.
		TextRenderer.defaultFont.drawText(g, "Hành trang " + hero.countItems() + "/" + 42 * hero.bagPages, Game.centerX, y + 14, 2);
	}

	public void paint(Graphics g) {
		// Integer division: when columns does not divide 42, the leftover cells fall outside the
		// frame.
		int rows = 42 / columns;
		Assets.drawPanel(g, gridX - 4, gridY - 20, columns * cellW + 8, rows * cellH + 24);
		TextRenderer.defaultFont.drawText(g, title, Game.centerX, gridY - 18, 2);
		for (int i = page * 42; i < itemCount && i < page * 42 + 42; i++) {
			// i % 42 gives the cell's place on its page.
			int x = gridX + (i % 42 % columns) * cellW + cellW / 2;
			int y = gridY + (i % 42 / columns) * cellH + cellH / 2;
			if (i == selectedIndex) {
				g.setColor(0xffffff);
				g.drawRect(x - cellW / 2, y - cellH / 2, cellW - 1, cellH - 1);
			}
			((GameCommand) cells.elementAt(i)).paint(g, x, y);
		}
		if (tipFrames > 0 && tooltip != null) {
			// tipY counts from the grid's top across all pages, so the height of the earlier pages
			// is taken off.
			int y = gridY + tipY - page * rows * cellH;
			g.setColor(0);
			g.fillRect(gridX + tipX, y - 14, TextRenderer.defaultFont.getWidth(tooltip) + 4, 14);
			TextRenderer.defaultFont.drawText(g, tooltip, gridX + tipX + 2, y - 13, 0);
		}
		paintPurse(g, gridY + rows * cellH + 8);
		super.paint(g);
	}
}
