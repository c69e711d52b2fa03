package unnamed;

import javax.microedition.lcdui.Graphics;

// A modal box over the current screen (Game.messageBox): wrapped text and up to three command buttons.
public class Dialog extends Screen {

	// the screen the box was opened over
	public Screen owner;
	public boolean open;
	// the trade offer the box asks about, and how it was answered (0 declined)
	public short itemId;
	public int quantity;
	public int result;
	private String[] lines = {};
	// the chooser shown under the text (up/down pick its row), or null
	public ItemList list;

	// opens the box with the text and its left, centre and right buttons (null for none)
	public void show(String text, GameCommand left, GameCommand centre, GameCommand right) {
		owner = Game.currentScreen;
		// The box spans 10 to width-10, so wrapping at width-30 leaves 5 pixels of margin on each
		// side.
		lines = TextRenderer.defaultFont.wrap(text, Game.screenWidth - 30);
		leftButton = left;
		command = centre;
		rightButton = right;
		open = true;
		// Every show drops the last chooser, so a new list must be set after show.
		list = null;
	}

	// up/down move the chooser's row and choose it
	public void handleInput() {
		int n = list == null ? 0 : list.items.size();
		if (n > 0 && (Game.keys[2] || Game.keys[8])) {
			// Up adds n-1, which steps back one modulo n. With 3 rows, up from row 0 goes to row 2
			// and down from row 2 goes to row 0.
			ItemList.selected = (ItemList.selected + (Game.keys[2] ? n - 1 : 1)) % n;
			// The keys are cleared here so the inherited handling below does not act on the same
			// press.
			Game.keys[2] = Game.keys[8] = false;
			new ChooseListRowAction(list).perform();
		}
		super.handleInput();
	}

	public void paint(Graphics g) {
		int rows = list == null ? 0 : list.items.size();
		// Each text line and chooser row is 14 pixels. 2 lines and 3 rows give 5*14+10 = 80
		// pixels.
		int h = (lines.length + rows) * 14 + 10;
		int y = (Game.screenHeight - h) / 2;
		g.setColor(0x10203c);
		g.fillRect(10, y, Game.screenWidth - 20, h);
		g.setColor(0xffffff);
		// Width-21 and h-1 put the outline on the last column and row of the fill.
		g.drawRect(10, y, Game.screenWidth - 21, h - 1);
		for (int i = 0; i < lines.length; i++) {
			TextRenderer.defaultFont.drawText(g, lines[i], Game.centerX, y + 5 + i * 14, 2);
		}
		// the chooser's rows by their item names, the chosen one marked
		for (int i = 0; i < rows; i++) {
			Skill entry = (Skill) list.items.elementAt(i);
			String name = Assets.getSkillInfo(entry.getId()).name;
			TextRenderer.defaultFont.drawText(g, (entry == list.choice ? "> " : "") + name, Game.centerX,
					y + 5 + (lines.length + i) * 14, 2);
		}
		super.paint(g);
	}
}
