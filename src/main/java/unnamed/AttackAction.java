/*
 * Clears the attack targets of both the hero and the focused actor in the shared Config, then acts
 * further only when the focused actor is a Mob.
 */
package unnamed;

import java.util.Vector;

final class AttackAction implements Action
{
    private Config game;

    AttackAction(Config game)
    {
        this.game = game;
    }

    public final void perform()
    {
        this.game.hero.attackTarget = null;
        this.game.focusActor.attackTarget = null;
        // only a character-like unit (Mob) is talked to or used; a monster stops here
        if (!(this.game.focusActor instanceof Mob))
        {
            return;
        }
        Mob unit = (Mob) this.game.focusActor;
        // A unit that is already targeted, or one with a listed target id, takes the action
        // branch, which starts an action only when the unit is not targeted yet. Any other id is
        // used as an item, with 500 as the last argument.
        if (unit.isTargeted() || unit.getTargetId() == 7 || unit.getTargetId() == 10 || unit.getTargetId() == 22 || unit.getTargetId() == 31 || unit.getTargetId() == 21 || unit.getTargetId() == 25)
        {
            if (!unit.isTargeted())
            {
                Config.startAction(this.game, unit.getTargetId(), new Vector());
            }
        }
        else
        {
            Config.useItem(unit, Assets.getItemInfo(unit.getTargetId()), 500);
        }
    }
}
