package unnamed;

import java.util.Vector;

/**
 * Clears both attack targets, then either starts an action for a targeted unit or the listed ids,
 * or uses the item matching the target id.
 */
final class AttackAction implements Action
{
    private Config game;

    AttackAction(Config game)
    {
        this.game = game;
    }

    public final void apply()
    {
        ((Actor2)this.game.hero).attackTarget = null;
        ((Actor2)this.game.unit).attackTarget = null;
        if (this.game.unit.isTargeted() || this.game.unit.getTargetId() == 7 || this.game.unit.getTargetId() == 10 || this.game.unit.getTargetId() == 22 || this.game.unit.getTargetId() == 31 || this.game.unit.getTargetId() == 21 || this.game.unit.getTargetId() == 25)
        {
            // An already targeted unit only gets its attack target cleared here.
            if (!this.game.unit.isTargeted())
            {
                Config.startAction(this.game, this.game.unit.getTargetId(), new Vector());
            }
        }
        else
        {
            Config.useItem(this.game.unit, Assets.itemFor(this.game.unit.getTargetId()), 500);
        }
    }
}
