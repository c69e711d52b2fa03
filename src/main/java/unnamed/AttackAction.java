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

    public final void perform()
    {
        ((Hero)this.game.hero).attackTarget = null;
        ((Hero)this.game.focusActor).attackTarget = null;
        // only a character-like unit (Mob) is talked to or used; a monster stops here
        if (!(this.game.focusActor instanceof Mob))
        {
            return;
        }
        if (((Mob) this.game.focusActor).isTargeted() || ((Mob) this.game.focusActor).getTargetId() == 7 || ((Mob) this.game.focusActor).getTargetId() == 10 || ((Mob) this.game.focusActor).getTargetId() == 22 || ((Mob) this.game.focusActor).getTargetId() == 31 || ((Mob) this.game.focusActor).getTargetId() == 21 || ((Mob) this.game.focusActor).getTargetId() == 25)
        {
            // An already targeted unit only gets its attack target cleared here.
            if (!((Mob) this.game.focusActor).isTargeted())
            {
                Config.startAction(this.game, ((Mob) this.game.focusActor).getTargetId(), new Vector());
            }
        }
        else
        {
            Config.useItem((Mob) this.game.focusActor, Assets.getItemInfo(((Mob) this.game.focusActor).getTargetId()), 500);
        }
    }
}
