package unnamed;

import java.util.Vector;

// The map the hero is on: its id, its tile grid (16-pixel cells, 1 = blocked) and its gates.
public final class GameState {
	public static int currentMap = -1;
	public static boolean inGame, ended, lowDetail;
	// the map's gates (Position, pixels)
	public static Vector gates = new Vector();
	public static int width, height;
	public static byte[] tiles = new byte[0];

	// the cell under a pixel, or null outside the map
	public static CellRef cellAt(int x, int y) {
		// Negatives are rejected first, because integer division would send -5/16 to cell 0.
		if (x < 0 || y < 0 || x / 16 >= width || y / 16 >= height) {
			return null;
		}
		// Row-major cells: on a map 20 wide, pixel (40, 35) is cell 2*20+2 = 42.
		return new CellRef(tiles[y / 16 * width + x / 16]);
	}

	public static boolean isBlocked(int x, int y) {
		CellRef cell = cellAt(x, y);
		// A point outside the map counts as blocked.
		return cell == null || cell.tileId == 1;
	}
}
