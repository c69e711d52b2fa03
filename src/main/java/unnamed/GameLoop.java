/*
 * Per-tick driver for automated play, where each call to update branches on isTickMultiple checks.
 * A hero in state 3 has its waypoints cleared, and on 30-tick passes the view resets, a revive is
 * requested and the start map reloads. Otherwise it reports gold to the controller socket and
 * resends position. It then decides between heading to map 73 to restock or going to the
 * configured map and spot, steps one queued waypoint, and fights in auto mode. moveRequested is
 * the flag shared between restock and fight.
 */
package unnamed;

import java.util.Vector;

public final class GameLoop {

	/**
	 * Set to 1 when a restock trip is due; any nonzero value stops fight from running.
	 */
	public static int moveRequested = 0;
	/**
	 * Guards the one-time placeUnits call on the first 150-tick pass.
	 */
	private static boolean mapLoaded = false;
	public static boolean running = true;

	public static void update() {
		// Refilled to 18 on every call, even when running is false.
		Mode.reconnectCountdown = 18;
		if (!running) {
			return;
		}
		if (Game.world.hero.state == 3) {
			Pathing.waypoints.removeAllElements();
			if (RecordStoreHelper.isTickMultiple(30)) {
				Game.reset();
				Game.resetView();
				Game.paused = false;
				Messenger.flush();
				Game.reset();
				Game.resetView();
				Game.paused = false;
				PacketSender.getInstance().requestRevive();
				WorldManager.getInstance().clear();
				WorldManager.getInstance().load(Config.startMap, 0, 0);
				GameHud.resetFlag(false);
			}
			return;
		}
		if (RecordStoreHelper.isTickMultiple(30)) {
			MyMIDlet.sendToController(Mode.userId + "" + Game.formatNumber(Game.world.hero.gold));
		}
		if (RecordStoreHelper.isTickMultiple(150)) {
			Game.world.panel.menu.update();
			if (!mapLoaded) {
				GameHud.placeUnits();
				mapLoaded = true;
			}
			Messenger.flush();
			short x = Game.world.hero.posX;
			short y = Game.world.hero.posY;

			PacketSender.getInstance().sendMoveIfFree(x, y);
			Game.world.updateCamera(Game.world.hero.tileX, Game.world.hero.tileY);
		}
		if (RecordStoreHelper.isTickMultiple(35)) {
			// Restock is due unless the supply level is above 0, the bag holds under 39 per page
			// and the hero is not overloaded. With 2 pages, that means under 78 items.
			if (RecordStoreHelper.attackSupplyLevel() > 0
					&& Game.world.hero.countItems() < 39 * Game.world.hero.bagPages
					&& !Game.world.hero.isOverloaded()) {
				// Even with supplies in hand, a level from 1 to 10 on map 70 or 0 triggers a
				// restock.
				if (RecordStoreHelper.attackSupplyLevel() <= 10 && (GameState.currentMap == 70 || GameState.currentMap == 0)) {
					moveRequested = 1;
				}
			} else {
				moveRequested = 1;
			}
			if (moveRequested == 1) {
				// On map 73 or 103 the restock run starts through LoadAction; elsewhere the hero
				// paths toward map 73.
				if (GameState.currentMap == 73 || GameState.currentMap == 103) {
					LoadAction.start();
				} else {
					GameHud.statusText = GameHud.xorText("");
					PathFinder.moveTowardsTarget(73);
				}
			} else {
				// Off the target map, the hero paths there and returns, which skips this tick's
				// waypoint step and fight.
				if (GameState.currentMap != Mode.mapId) {
					GameHud.statusText = GameHud.xorText("");
					PathFinder.moveTowardsTarget(Mode.mapId);
					return;
				}
				GameHud.selectIndex(Mode.zoneId);
				// More than 30 units from the spot, the auto flags drop and a path is planned.
				// Returning early skips stepping and fighting for this tick.
				if (PathFinder.distanceTo(Mode.posX, Mode.posY) > 30.0D) {
					GameHud.statusText = GameHud.xorText("");
					Config.navigating = false;
					Config.showingPath = false;
					Config.autoMode = false;
					Pathing.findPath(Mode.posX, Mode.posY);
					return;
				}
				GameHud.statusText = GameHud.xorText("");
				// Facing flips between 0 and 1 on each pass at the spot.
				if (Config.facing == 0) {
					Config.facing = 1;
				} else {
					Config.facing = 0;
				}
				Config.navigating = true;
				Config.showingPath = true;
				Config.autoMode = true;
			}
		}
		// Every 6th tick the hero moves to the head waypoint, which is then removed, so the queue
		// drains one point per pass.
		if (RecordStoreHelper.isTickMultiple(6) && Pathing.waypoints.size() != 0) {
			Position point = (Position) Pathing.waypoints.elementAt(0);
			Game.world.hero.moveTo((short) point.x, (short) point.y);
			Pathing.waypoints.removeElementAt(0);
			System.out.print(point.x + "" + point.y);
		}
		if (RecordStoreHelper.isTickMultiple(150)) {
			GameHud.placeFollowers();
		}
		// Fighting needs autoMode, which is set only at the spot, and no pending restock.
		if (Config.autoMode && moveRequested == 0 && RecordStoreHelper.isTickMultiple(50)) {
			fight();
		}
	}

	// Auto mode (at the spot, no restock due): the hero goes for the nearest live monster and,
	// within reach, attacks it (op 106).
	private static void fight() {
		Monster nearest = null;
		for (int i = 0; i < Game.world.actors.size(); i++) {
			Object actor = Game.world.actors.elementAt(i);
			Monster monster = actor instanceof Monster ? (Monster) actor : null;
			if (monster != null && monster.hp > 0 && !monster.dead && (nearest == null
					|| PathFinder.distanceTo(monster.posX, monster.posY) < PathFinder.distanceTo(nearest.posX, nearest.posY))) {
				nearest = monster;
			}
		}
		if (nearest == null) {
			return;
		}
		Game.world.hero.attackTarget = nearest;
		// A target 80 units away only makes the hero walk this tick; the attack is sent from 64 or
		// nearer.
		if (PathFinder.distanceTo(nearest.posX, nearest.posY) > 64) {
			Game.world.moveHeroTo(nearest.posX, nearest.posY, 0);
			return;
		}
		Vector targets = new Vector();
		targets.addElement(nearest);
		PacketSender.getInstance().sendAttack((byte) 0, targets);
	}
}
