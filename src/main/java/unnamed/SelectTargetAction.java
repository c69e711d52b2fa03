package unnamed;

import java.util.Vector;

// The game screen's fire command: the nearest other actor within reach becomes the selected one
// (Config.focusActor) and its commands open: a character's view (GameView), a unit's rows.
final class SelectTargetAction implements Action {
	// how near an actor must be to the hero to be selected, in pixels
	private static final int REACH = 48;
	private final Config world;

	SelectTargetAction(Config world) {
		this.world = world;
	}

	public final void perform() {
		Actor nearest = null;
		int best = REACH;
		for (int i = 0; i < world.actors.size(); i++) {
			Actor actor = (Actor) world.actors.elementAt(i);
			int distance = MathUtil.distance(world.hero.posX, world.hero.posY, actor.posX, actor.posY);
			if (actor != world.hero && !actor.dead && distance <= best) {
				nearest = actor;
				best = distance;
			}
		}
		world.focusActor = nearest;
		if (nearest instanceof Mob && !((Mob) nearest).hasTarget() && !(nearest instanceof SlotEvent)) {
			new ShowScreenAction(new GameView((Mob) nearest)).perform();
		} else if (nearest != null) {
			Vector rows = new Vector();
			rows.addElement(new Dialog2("Tấn công", new AttackAction(world)));
			rows.addElement(new Dialog2("Báo tin", new NotifyAction(world)));
			rows.addElement(new Dialog2("Nhắm", new RefreshAction(world)));
			Game.menu.show(rows, 0);
		}
	}
}
