package unnamed;

import java.util.Vector;

// The game screen's fire command: the nearest other actor within reach becomes the selected one
// (Config.focusActor), or the next one in reach when one is selected, and its commands open: a
// character's view (GameView), a unit's rows.
final class SelectTargetAction implements Action {
	// how near an actor must be to the hero to be selected, in pixels
	private static final int REACH = 48;
	private final Config world;

	SelectTargetAction(Config world) {
		this.world = world;
	}

	public final void perform() {
		// the actors within reach, nearest first
		Vector inReach = new Vector();
		// Sized for every actor, so the insertion never runs past the end.
		int[] distances = new int[world.actors.size()];
		for (int i = 0; i < world.actors.size(); i++) {
			Actor actor = (Actor) world.actors.elementAt(i);
			int distance = MathUtil.distance(world.hero.posX, world.hero.posY, actor.posX, actor.posY);
			// The hero and dead actors are never chosen, however near.
			if (actor != world.hero && !actor.dead && distance <= REACH) {
				int at = inReach.size();
				// This is an insertion sort: farther actors shift up, and equal distances keep the
				// actors' list order.
				for (; at > 0 && distances[at - 1] > distance; at--) {
					distances[at] = distances[at - 1];
				}
				distances[at] = distance;
				inReach.insertElementAt(actor, at);
			}
		}
		// fire again selects the next one after the selected one, then around again
		Actor nearest = inReach.isEmpty() ? null
				: (Actor) inReach.elementAt((inReach.indexOf(world.focusActor) + 1) % inReach.size());
		// With nobody in reach the selection is cleared and nothing opens.
		world.focusActor = nearest;
		// A Mob with no target, unless it is a SlotEvent, opens its view; any other actor gets the
		// three rows.
		if (nearest instanceof Mob && !((Mob) nearest).hasTarget() && !(nearest instanceof SlotEvent)) {
			new ShowScreenAction(new GameView((Mob) nearest)).perform();
		} else if (nearest != null) {
			Vector rows = new Vector();
			rows.addElement(new GameCommand("Tấn công", new AttackAction(world)));
			rows.addElement(new GameCommand("Báo tin", new NotifyAction(world)));
			rows.addElement(new GameCommand("Nhắm", new RefreshAction(world)));
			Game.menu.show(rows, 0);
		}
	}
}
