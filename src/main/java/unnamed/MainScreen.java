package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A screen with tabs (the chat tabs): left/right change the tab, the centre command opens the tab menu.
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
		tabWidth = Game.screenWidth / Math.max(1, tabs.size());
	}

	// the selected tab's title becomes the centre command, which opens the tab menu
	static void updateTabs(MainScreen screen) {
		screen.command = screen.tabs.size() == 0 ? null
				: new Dialog2((String) screen.tabs.elementAt(screen.selectedTab), new TabCloseMenu(screen));
	}

	public void refresh() {
		refreshTabs();
		updateTabs(this);
	}

	public void handleInput() {
		if (Game.keys[4] || Game.keys[6]) {
			int n = Math.max(1, tabs.size());
			selectedTab = (selectedTab + (Game.keys[4] ? n - 1 : 1)) % n;
			Game.keys[4] = Game.keys[6] = false;
			updateTabs(this);
		}
		if (Game.touchReleased && Game.touchY < 18 && tabWidth > 0) {
			Game.touchReleased = false;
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
		super.paint(g);
	}
}
