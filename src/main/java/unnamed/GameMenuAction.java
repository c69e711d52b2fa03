/*
 * Each call to perform builds a fresh list of labelled commands and hands it to the shared popup
 * menu; the stored world is passed to the actions that need it.
 */
package unnamed;

import java.util.Vector;

// The game menu (the game screen's right soft key): the game-screen commands that take the Config
// and have no other host, one row each.
final class GameMenuAction implements Action {
	private final Config world;

	GameMenuAction(Config world) {
		this.world = world;
	}

	public final void perform() {
		// The rows are rebuilt on every opening, so values read here come from the moment the menu
		// opens.
		Vector rows = new Vector();
		rows.addElement(new GameCommand("Phím tắt", new QuickSlotMenuAction(world)));
		rows.addElement(new GameCommand("Trò chuyện", new ShowTabsAction(world.tabs)));
		rows.addElement(new GameCommand("Nâng cấp", new OpenPanelAction(world)));
		rows.addElement(new GameCommand("Tủ đồ", new AskWearWardrobeAction()));
		rows.addElement(new GameCommand("Thời trang", new ConfirmDressAction()));
		rows.addElement(new GameCommand("Điểm", new ValueInputAction(world, 0, 0)));
		rows.addElement(new GameCommand("Nhập số", new ValueInputAction(world, 2, 0)));
		// The hero's tile column and Config.facing are captured now, not when the row is chosen;
		// if the hero moves while the menu is open, the action keeps the old values.
		rows.addElement(new GameCommand("Đi", new MoveAction(world, world.hero.tileX, (byte) Config.facing, 1)));
		rows.addElement(new GameCommand("Bảng 1", new SwitchToScreenAction(Config.screenB)));
		rows.addElement(new GameCommand("Bảng 2", new SwitchToScreenAction(Config.screenC)));
		rows.addElement(new GameCommand("Bảng 3", new SwitchToScreenAction(Config.screenD)));
		rows.addElement(new GameCommand("Vào game", new StartGameAction(world)));
		rows.addElement(new GameCommand("Về", new ShowLoginAction()));
		Game.menu.show(rows, 0);
	}
}
