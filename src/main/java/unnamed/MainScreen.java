package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A screen with tabs (the chat tabs): left/right change the tab, the centre command opens the tab menu,
// the left soft key writes a line.
public class MainScreen extends Screen {

	// the tab titles
	private Vector tabs = new Vector();
	private int selectedTab;
	private int tabWidth;

	static int getSelectedTab(MainScreen screen) {
		return screen.selectedTab;
	}

	static void setSelectedTab(MainScreen screen, int tab) {
		screen.selectedTab = tab;
	}

	static Vector getTabs(MainScreen screen) {
		return screen.tabs;
	}

	// re-measures the tab strip after a tab was added or removed
	public void refreshTabs() {
		// Math.max avoids a division by zero with no tabs. For example, 240 px and 3 tabs give 80
		// px each.
		tabWidth = Game.screenWidth / Math.max(1, tabs.size());
	}

	// the selected tab's title becomes the centre command, which opens the tab menu
	static void updateTabs(MainScreen screen) {
		// selectedTab must index an existing tab here.
		screen.command = screen.tabs.size() == 0 ? null
				: new GameCommand((String) screen.tabs.elementAt(screen.selectedTab), new TabCloseMenu(screen));
	}

	public void refresh() {
		refreshTabs();
		updateTabs(this);
	}

	public void handleInput() {
		if (Game.keys[4] || Game.keys[6]) {
			int n = Math.max(1, tabs.size());
			// Left from tab 0 wraps to the last tab.
			selectedTab = (selectedTab + (Game.keys[4] ? n - 1 : 1)) % n;
			Game.keys[4] = Game.keys[6] = false;
			updateTabs(this);
		}
		// The strip is the top 18 px. tabWidth stays 0 until refreshTabs has run.
		if (Game.touchReleased && Game.touchY < 18 && tabWidth > 0) {
			Game.touchReleased = false;
			// The remainder of the width can give an index past the end. With 240 px and 7 tabs,
			// width 34 and x 239 give 7, which is clamped to 6.
			selectedTab = Math.min(Game.touchX / tabWidth, tabs.size() - 1);
			updateTabs(this);
		}
		super.handleInput();
	}

	public void paint(Graphics g) {
		for (int i = 0; i < tabs.size(); i++) {
			g.setColor(i == selectedTab ? 0x3c6496 : 0x10203c);
			g.fillRect(i * tabWidth, 0, tabWidth - 1, 18);
			TextRenderer.defaultFont.drawText(g, (String) tabs.elementAt(i), i * tabWidth + tabWidth / 2, 3, 2);
		}
		paintLines(g);
		super.paint(g);
	}

	// the chat lines of each tab, by its title; tab 0 gets every line
	private final Hashtable lines = new Hashtable();

	// a chat line from another character: tab 0 first if there is none, then the sender's tab, which
	// is added if new and selected; the line goes to both (the reader thread calls this, FlushTask refreshes)
	public void addChat(String name, String words) {
		if (tabs.size() == 0) {
			tabs.addElement("Chung");
		}
		if (tabs.indexOf(name) < 0) {
			tabs.addElement(name);
		}
		// The sender's tab becomes the selected one. The strip itself is re-measured later by
		// FlushTask.
		selectedTab = tabs.indexOf(name);
		// Tab 0 collects every line.
		addLine((String) tabs.elementAt(0), name + ": " + words);
		addLine(name, name + ": " + words);
	}

	// the hero's own line: in a character's tab to that character (251), in tab 0 as the chat line (27)
	public void say(String words) {
		if (tabs.size() == 0) {
			tabs.addElement("Chung");
			// Only adding tab 0 needs a refresh here. A private chat needs a tab that already
			// exists.
			refresh();
		}
		String line = Game.world.hero.displayName + ": " + words;
		// Any tab but 0 is a private chat with the character of that title.
		if (selectedTab > 0) {
			PacketSender.getInstance().sendPrivateChat((String) tabs.elementAt(selectedTab), words);
			addLine((String) tabs.elementAt(selectedTab), line);
		} else {
			PacketSender.getInstance().sendChat(words);
		}
		// Tab 0 gets the line in both cases.
		addLine((String) tabs.elementAt(0), line);
	}

	private void addLine(String tab, String line) {
		Vector tabLines = (Vector) lines.get(tab);
		if (tabLines == null) {
			lines.put(tab, tabLines = new Vector());
		}
		tabLines.addElement(line);
	}

	// the selected tab's lines
	public Vector getLines() {
		// Lines are kept by tab title. A tab with no lines yet gives a new, empty Vector.
		Vector tabLines = tabs.size() == 0 ? null : (Vector) lines.get(tabs.elementAt(selectedTab));
		return tabLines == null ? new Vector() : tabLines;
	}

	// drawn under the strip, the last ones that fit above the command bar
	private void paintLines(Graphics g) {
		Vector shown = getLines();
		// For example, a 320 px screen gives (320 - 42) / 15 = 18 rows, 15 px apart from y = 22.
		int rows = (Game.screenHeight - 42) / 15;
		for (int i = Math.max(0, shown.size() - rows), y = 22; i < shown.size(); i++, y += 15) {
			TextRenderer.defaultFont.drawText(g, (String) shown.elementAt(i), 2, y, 0);
		}
	}
}
