package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PathingTest {

	// a 10x10 map with a wall down column 5 and one gap at its foot
	@Test
	public void theWalkGoesRoundABlockedCell() {
		// the program with no server and its loop held, for the emulator's device
		GameLoop.running = false;
		// Nothing listens on 17111, so there is no login. Only the emulator's device is needed.
		Launch.start("user1", "pass1", 17111, 1);
		GameState.width = 10;
		GameState.height = 10;
		// All tiles are 0 except the wall: column 5 for rows 0 to 8, leaving row 9 open.
		GameState.tiles = new byte[100];
		for (int y = 0; y < 9; y++) {
			GameState.tiles[y * 10 + 5] = 1;
		}
		// A fresh Config and Mob, free of any server state.
		Game.world = new Config();
		Game.world.hero = new Mob();
		// Positions are in pixels at 16 per tile. The hero is at tile (1,1) and the goal (128,16)
		// is tile (8,1).
		Game.world.hero.posX = 16;
		Game.world.hero.posY = 16;
		Pathing.findPath(8 * 16, 16);
		boolean throughTheGap = false;
		for (int i = 0; i < Pathing.waypoints.size(); i++) {
			Position point = (Position) Pathing.waypoints.elementAt(i);
			assertFalse(point.x + "," + point.y, GameState.isBlocked(point.x, point.y));
			// The wall leaves one opening, tile (5,9) = pixel (80,144), so the path must pass it.
			throughTheGap |= point.x == 5 * 16 && point.y == 9 * 16;
		}
		assertTrue(throughTheGap);
		Position last = (Position) Pathing.waypoints.lastElement();
		assertTrue(last.x == 8 * 16 && last.y == 16);
	}
}
