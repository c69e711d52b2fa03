package unnamed;

// Leaves and loads the map the hero is on.
final class WorldManager {
	private static WorldManager instance;

	static WorldManager getInstance() {
		if (instance == null) {
			instance = new WorldManager();
		}
		return instance;
	}

	// The hero leaves the map: its gates and the walk queue go until the next map arrives.
	void clear() {
		GameState.inGame = false;
		GameState.gates.removeAllElements();
		Pathing.waypoints.removeAllElements();
	}

	// Puts the hero on a map at (x, y) and shows the game screen; before the world exists only
	// the map id is kept.
	void load(int mapId, int x, int y) {
		GameState.currentMap = mapId;
		// Without a world only the map id is kept; the position and inGame wait for a later load.
		if (Game.world != null) {
			Game.world.hero.posX = (short) x;
			Game.world.hero.posY = (short) y;
			// inGame is set only after the hero's position is in place.
			GameState.inGame = true;
			Game.world.show();
		}
	}
}
