/*
 * Battle effect that, when the monster's stepCount reaches 3, spawns effect 7 from the monster
 * toward each stored target, passing that target's mp. Its setIdleState does nothing, so the base
 * reset of the mob's state is skipped.
 */
package unnamed;

import java.util.Vector;

public final class TargetedEffect extends BattleEffect
{
    private boolean initialized;
    private Vector targets;

    public TargetedEffect()
    {
        this.targets = new Vector();
        this.initialized = false;
    }

    /**
     * Keeps the caller's Vector itself rather than a copy, so later changes to it are seen here.
     */
    public final void setTargets(Vector targets)
    {
        this.targets = targets;
    }

    public final void setIdleState(Mob mob)
    {
    }

    public final void onAction(Monster monster)
    {
        if (monster.stepCount == 3)
        {
            for (int i = 0; i < this.targets.size(); ++i)
            {
                Actor target = (Actor)this.targets.elementAt(i);
                Screen.spawnEffect(7, monster, target, monster.posX + BattleEffect.wobbleX[monster.direction], monster.posY + BattleEffect.wobbleY[monster.direction], target.mp, (byte)0, 0);
            }
        }

        // stepCount rises on every call, so the spawn happens only on the call where it equals 3.
        ++monster.stepCount;
    }
}
