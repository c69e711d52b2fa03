/*
 * Moves the hero one leg toward a target map. routeGraph is an adjacency list of map ids;
 * moveTowardsTarget runs a breadth-first search from GameState.currentMap to the target, then acts
 * only on the first hop, route[1]. It uses fixed sequences for leaving map 106 or map 10, a fixed
 * point on maps 0 and 70 for hops to 73 or 103, and otherwise sends the hero to every gate whose
 * adjacent tile is that hop. approach and distanceTo decide whether the hero steps directly or
 * Pathing plans a path.
 */
package unnamed;

import java.util.Vector;

public final class PathFinder
{
    /**
     * Each row starts with a map id followed by the maps reachable from it; a link counts only in
     * the listed direction, and ids must stay below 202 to fit the visited array.
     */
    static int[][] routeGraph = {
        { 0, 106, 73, 1, 2 }, { 70, 106, 73, 1, 2 }, { 1, 0, 70 }, { 2, 3, 0, 70 }, { 3, 4, 2, 5 },
        { 4, 1, 3, 110 }, { 5, 3, 6 }, { 6, 5, 7 }, { 7, 6, 8 }, { 8, 7, 9 }, { 9, 8, 201 },
        { 110, 4, 112 }, { 106, 10, 0, 70 }, { 10, 11, 13, 14, 70 }, { 13, 10, 20 }, { 11, 10, 15, 113, 114 },
        { 113, 11 }, { 114, 11, 20 }, { 15, 11, 19, 24, 26 }, { 18, 14, 19, 28 }, { 23, 118, 14 },
        { 20, 19, 13, 114 }, { 14, 10, 23, 18 }, { 19, 18, 15, 20 }, { 24, 118, 15 }
    };

    public static void moveTowardsTarget(int targetMapId)
    {
        Position firstGate;

        // Unless heading to map 73, first moves the hero to 16 above the position of gate 0.
        if (targetMapId != 73 && GameState.inGame && (firstGate = (Position) GameState.gates.elementAt(0)) != null)
        {
            Game.world.moveHeroTo(firstGate.x, firstGate.y - 16, 0);
        }

        // breadth-first search over the map graph, starting from the current map
        int[] visited = new int[202];
        Vector queue = new Vector();
        // Queue entries are whole paths of map ids starting at the current map, not single nodes.
        queue.addElement(new int[] { GameState.currentMap });
        int[] foundPath;

        while (true)
        {
            if (queue.isEmpty())
            {
                foundPath = null;
                break;
            }

            int[] path = (int[]) queue.firstElement();
            queue.removeElementAt(0);
            int node = path[path.length - 1];

            // Checked on removal, so the first path found has the fewest hops; e.g. from map 0 to
            // 73, [0] expands to [0,106], [0,73], [0,1], [0,2], and [0,73] matches once [0] and
            // [0,106] have been removed.
            if (node == targetMapId)
            {
                foundPath = path;
                break;
            }

            // A node is marked when expanded, so it may sit in the queue several times but its
            // neighbours are added only once.
            if (visited[node] != 1)
            {
                visited[node] = 1;

                for (int row = 0; row < routeGraph.length; ++row)
                {
                    if (routeGraph[row][0] == node)
                    {
                        for (int col = 1; col < routeGraph[row].length; ++col)
                        {
                            int[] extended = new int[path.length + 1];
                            // Copies the path and appends one neighbour, leaving the dequeued path
                            // unchanged for its siblings.
                            System.arraycopy(path, 0, extended, 0, Math.min(path.length, extended.length));
                            extended[extended.length - 1] = routeGraph[row][col];
                            queue.addElement(extended);
                        }
                    }
                }
            }
        }

        int[] route = foundPath;
        boolean usedSpecialItem;

        // The special item shortcut needs target 73 and the current map equal to Mode.mapId; when
        // taken, nothing else happens in this call although the search has already run.
        if (GameHud.hasSpecialItem() && targetMapId == 73 && GameState.currentMap == Mode.mapId)
        {
            GameHud.applySpecialItem();
            usedSpecialItem = true;
        }
        else
        {
            usedSpecialItem = false;
        }

        if (usedSpecialItem)
        {
            return;
        }

        // Only the first hop after the current map is acted on.
        int nextMap = route[1];
        boolean handled;

        // Leaving 106 for 10 to 26, 113 or 114 sends one of two packets chosen by whether
        // hero.stock[20] is positive, then calls world.act(10, 0, 0); the hero is not walked.
        if (GameState.currentMap == 106 && (nextMap >= 10 && nextMap <= 26 || nextMap == 114 || nextMap == 113))
        {
            if (Game.world.hero.stock[20] <= 0)
            {
                Messenger.flush();
                PacketSender.getInstance().sendEmptyG();
            }
            else
            {
                Messenger.flush();
                PacketSender.getInstance().sendEmptyPacket();
            }

            Messenger.flush();
            Game.world.act(10, (byte) 0, 0);
            handled = true;
        }
        else if (GameState.currentMap == 10 && (nextMap == 70 || nextMap == 0))
        {
            // Within 30 of (930, 1985) the hero acts and queued waypoints are cleared; farther
            // away a path there is queued if none is. Both ferry choices, 0 then 70, are sent
            // either way.
            if (distanceTo(930, 1985) < 30.0D)
            {
                Messenger.flush();
                Game.world.act(-26, (byte) 0, 0);
                Pathing.waypoints.removeAllElements();
            }
            else if (Pathing.waypoints.size() == 0)
            {
                Pathing.findPath(930, 1985);
            }

            Messenger.flush();
            PacketSender.getInstance().chooseFerryDestination((byte) 0, 0);
            Messenger.flush();
            PacketSender.getInstance().chooseFerryDestination((byte) 0, 70);
            handled = true;
        }
        else if (nextMap == 73 || nextMap == 103)
        {
            // Maps 0 and 70 each use a fixed point for the hop to 73 or 103; from any other map
            // the gate search below runs.
            if (GameState.currentMap == 0)
            {
                approach(560, 744, true);
                handled = true;
            }
            else if (GameState.currentMap == 70)
            {
                approach(512, 768, true);
                handled = true;
            }
            else
            {
                handled = false;
            }
        }
        else
        {
            handled = false;
        }

        if (!handled)
        {
            // Walks to each gate whose adjacent tile is the next map. Maps 0 and 70 count as
            // interchangeable here.
            for (int index = 0; index < GameState.gates.size(); ++index)
            {
                Position gate;

                if ((gate = (Position) GameState.gates.elementAt(index)) != null)
                {
                    // Every matching gate is passed to approach in turn, not just the first.
                    if (GameHud.findAdjacentTile(gate.x, gate.y) == route[1])
                    {
                        approach(gate.x, gate.y, false);
                    }
                    else if (route[1] == 0 && GameHud.findAdjacentTile(gate.x, gate.y) == 70)
                    {
                        approach(gate.x, gate.y, false);
                    }
                    else if (route[1] == 70 && GameHud.findAdjacentTile(gate.x, gate.y) == 0)
                    {
                        approach(gate.x, gate.y, false);
                    }
                }
            }
        }
    }

    /**
     * Within 10 of the point, above true steps to 16 above it, and above false tries the four offset
     * moves. Farther away, it paths only when no path is queued, so an active path is kept.
     */
    private static void approach(int x, int y, boolean above)
    {
        if (distanceTo(x, y) < 10.0D)
        {
            if (above)
            {
                Game.world.moveHeroTo(x, y - 16, 1);
            }
            else
            {
                // All four offsets are tried in order, each with its index as the last argument;
                // while input is blocked the hero is set to state 0 instead.
                for (int i = 0; i < 4; ++i)
                {
                    if (!Game.inputBlocked)
                    {
                        Game.world.moveHeroTo(x + GameHud.neighbourX[i], y + GameHud.neighbourY[i], i);
                    }
                    else
                    {
                        Game.world.hero.state = 0;
                    }
                }
            }
        }
        else if (Pathing.waypoints.size() == 0)
        {
            Pathing.findPath(x, y);
        }
    }

    /**
     * Integer Euclidean distance from the hero to (x, y), returned as a double.
     */
    public static double distanceTo(int x, int y)
    {
        short heroX = Game.world.hero.posX;
        short heroY = Game.world.hero.posY;
        int dx = heroX - x;
        int dy = heroY - y;
        int squared = dx * dx + dy * dy;
        int root;

        // A zero squared distance returns 0 without iterating.
        if (squared <= 0)
        {
            root = 0;
        }
        else
        {
            // integer square root by Newton's iteration
            int guess = (squared + 1) / 2;
            int previous;

            // Example: hero 3 and 4 away gives squared 25 and guesses 13, 6, 5; the loop stops
            // once two guesses differ by at most 1, giving 5.
            do
            {
                previous = guess;
                guess = guess / 2 + squared / (2 * guess);
            }
            while (Math.abs(previous - guess) > 1);

            root = guess;
        }

        return root;
    }
}
