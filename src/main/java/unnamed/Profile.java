package unnamed;

// The bot menu's profile entry: who plays, where the bot farms and what it carries.
final class Profile implements Action {
	static String title() {
		return Game.world.hero.getNameOrEmpty();
	}

	public void perform() {
		Mob hero = Game.world.hero;
		// The positions are shown divided by 16, e.g. 340 >> 4 gives 21.
		Game.showMessage(Mode.userId + ": " + hero.getNameOrEmpty() + " Lv" + hero.level + ", map " + GameState.currentMap + " -> " + Mode.mapId
				+ " (" + Mode.zoneId + ") " + (Mode.posX >> 4) + ":" + (Mode.posY >> 4) + ", " + Game.formatNumber(hero.gold));
	}
}
