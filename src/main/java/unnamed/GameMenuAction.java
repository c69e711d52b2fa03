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
		Vector rows = new Vector();
		rows.addElement(new Dialog2("Phím tắt", new QuickSlotMenuAction(world)));
		rows.addElement(new Dialog2("Trò chuyện", new ShowTabsAction(world.tabs)));
		rows.addElement(new Dialog2("Nâng cấp", new OpenPanelAction(world)));
		rows.addElement(new Dialog2("Tủ đồ", new AskWearWardrobeAction()));
		rows.addElement(new Dialog2("Thời trang", new ConfirmDressAction()));
		rows.addElement(new Dialog2("Điểm", new ValueInputAction(world, 0, 0)));
		rows.addElement(new Dialog2("Nhập số", new ValueInputAction(world, 2, 0)));
		rows.addElement(new Dialog2("Đi", new MoveAction(world, world.hero.tileX, (byte) Config.facing, 1)));
		rows.addElement(new Dialog2("Bảng 1", new SwitchToScreenAction(Config.screenB)));
		rows.addElement(new Dialog2("Bảng 2", new SwitchToScreenAction(Config.screenC)));
		rows.addElement(new Dialog2("Bảng 3", new SwitchToScreenAction(Config.screenD)));
		rows.addElement(new Dialog2("Vào game", new StartGameAction(world)));
		rows.addElement(new Dialog2("Về", new ShowLoginAction()));
		Game.menu.show(rows, 0);
	}
}
