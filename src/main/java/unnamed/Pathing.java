/*
 * Finds a tile route for the hero with A* and queues it as pixel Positions in the shared static
 * waypoints Vector. Tiles are 16 px. The search uses GameState's grid size and
 * GameState.isBlocked, keeps one node per tile in nodes and one closed flag per tile. The
 * resulting tile chain becomes tile-corner pixels followed by the exact target. With no route, a
 * chat message is sent and nothing is queued.
 */
package unnamed;

import java.util.Vector;

public final class Pathing {
   public static Vector waypoints = new Vector();

   /**
    * Queues pixel waypoints into waypoints toward (targetX, targetY). Does nothing while a path is
    * pending or while spBar is 1 or 3.
    */
   public static void findPath(int targetX, int targetY) {
      if(Game.world.hero.spBar == 1 || Game.world.hero.spBar == 3) {
         return;
      }

      if(waypoints.size() != 0) {
         return;
      }

      Pathing owner = new Pathing();
      // Example: target (70, 40) gives goal tile (4, 2).
      int goalCol = targetX / 16;
      int goalRow = targetY / 16;
      int cols = GameState.width;
      int rows = GameState.height;
      boolean[][] closed = new boolean[cols][rows];
      RecordStoreHelper[][] nodes = new RecordStoreHelper[cols][rows];
      Vector open = new Vector();
      RecordStoreHelper start = new RecordStoreHelper(owner, Game.world.hero.posX / 16, Game.world.hero.posY / 16);
      nodes[start.x][start.y] = start;
      open.addElement(start);
      // stays empty when no route to the goal exists
      Vector tiles = new Vector();

      // A* search over the tile grid, orthogonal steps only
      while(!open.isEmpty()) {
         // Linear scan of open for the lowest totalCost(), with ties going to the smaller
         // estimate.
         RecordStoreHelper current = (RecordStoreHelper)open.elementAt(0);
         for(int index = 1; index < open.size(); ++index) {
            RecordStoreHelper candidate = (RecordStoreHelper)open.elementAt(index);
            if(candidate.totalCost() < current.totalCost() || candidate.totalCost() == current.totalCost() && candidate.estimate < current.estimate) {
               current = candidate;
            }
         }

         open.removeElement(current);
         closed[current.x][current.y] = true;
         if(current.x != goalCol || current.y != goalRow) {
            for(int dx = -1; dx <= 1; ++dx) {
               for(int dy = -1; dy <= 1; ++dy) {
                  if((dx != 0 || dy != 0) && (dx == 0 || dy == 0)) {
                     int nextCol = current.x + dx;
                     int nextRow = current.y + dy;
                     // A neighbour must be on the grid, not closed, and not blocked at its
                     // top-left pixel.
                     if(nextCol >= 0 && nextCol < cols && nextRow >= 0 && nextRow < rows && !closed[nextCol][nextRow] && !GameState.isBlocked(nextCol << 4, nextRow << 4)
                           && (dx == 0 || !GameState.isBlocked(current.x << 4, nextRow << 4) || !GameState.isBlocked(nextCol << 4, nextRow << 4))) {
                        int cost = current.cost + (dx != 0 && dy != 0 ? 14 : 10);
                        RecordStoreHelper next;
                        if((next = nodes[nextCol][nextRow]) == null) {
                           next = new RecordStoreHelper(owner, nextCol, nextRow);
                           nodes[nextCol][nextRow] = next;
                        }

                        // Updates a node when this route is cheaper or when the node is not queued
                        // yet.
                        if(cost < next.cost || !open.contains(next)) {
                           next.cost = cost;
                           // Manhattan tile distance times 10, matching the cost of one step.
                           // Example: from (5, 3) to goal (8, 7) it gives 70.
                           next.estimate = (Math.abs(nextCol - goalCol) + Math.abs(nextRow - goalRow)) * 10;
                           next.parent = current;
                           if(!open.contains(next)) {
                              open.addElement(next);
                           }
                        }
                     }
                  }
               }
            }
            continue;
         }

         // Walks parents from the goal back to start, prepending each tile, so the list leaves out
         // the start tile and ends at the goal. If the hero already stands on the goal tile,
         // nothing is added.
         for(; current != start; current = current.parent) {
            tiles.insertElementAt(new int[]{current.x, current.y}, 0);
         }
         break;
      }

      // When PathFinder.distanceTo returns exactly 0 for the target, the target's tile is
      // appended, so waypoints are still produced.
      if(PathFinder.distanceTo(targetX, targetY) == 0.0D) {
         tiles.addElement(new int[]{targetX / 16, targetY / 16});
      }

      if(tiles.size() > 0) {
         for(int index = 0; index < tiles.size(); ++index) {
            int[] tile = (int[])tiles.elementAt(index);
            // Each tile becomes its top-left pixel, and the exact target pixel goes last. Example:
            // goal tile (4, 2) queues (64, 32) and then (70, 40).
            int tileX = tile[0] << 4;
            int tileY = tile[1] << 4;
            waypoints.addElement(new Position(tileX, tileY));
         }

         waypoints.addElement(new Position(targetX, targetY));
      } else {
         // No route: Messenger is flushed and a fixed chat line is sent, and waypoints stays
         // empty.
         Messenger.flush();
         PacketSender.getInstance().sendChat("Khong tim thay duong di!");
      }
   }
}
