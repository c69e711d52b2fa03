/*
 * Makes a battle effect that spawns one screen effect per target while an actor attacks and can
 * add an Effect object. At frame tick 10, setIdleState advances the attack animation and spawns
 * effects on each target, using the mob's hit damage and hit type. At tick 14, when enabled, it
 * adds an Effect over the targets, or over the mob's owner if there are none. onAction spawns
 * zero-damage effects on each target, or on the owner when the list is null or empty. setTargets
 * and onTargetsChanged both replace the list.
 */
package unnamed;

import java.util.Vector;

public final class ItemRenderer
extends BattleEffect {
    
    private boolean enabled = false;
    private byte kind;
    private Vector targets = new Vector();
    
    public ItemRenderer(boolean enabled, byte kind) {
        this.enabled = enabled;
        this.kind = kind;
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void onTargetsChanged(Vector targets) {
        this.targets = targets;
    }
    
    public final void setIdleState(Mob mob) {
        super.setIdleState(mob);
        // An actor whose attack has ended gets only the base idle handling; no frame advance.
        if (mob.state == 0) {
            return;
        }
        BattleEffect.updateAttackAnim(mob);
        // Ticks 10 and 14 each match on only one call, because frameTick grows by one per call at
        // the end.
        if (mob.frameTick == 10) {
            for (int i = 0; i < this.targets.size(); ++i) {
                Screen.spawnEffect(0, mob, (Actor)this.targets.elementAt(i),
                        mob.posX, mob.posY - 15, mob.hitDamage, mob.hitType, this.kind);
            }
        }
        if (this.enabled && mob.frameTick == 14) {
            Effect effect = null;
            if (this.targets.size() > 0) {
                effect = new Effect(this.targets, mob);
            } else {
                Vector fallbackTargets = new Vector();
                fallbackTargets.addElement(mob.owner);
                effect = new Effect(fallbackTargets, mob);
            }
            EffectManager.effects.addElement(effect);
        }
        ++mob.frameTick;
    }
    
    public final void onAction(Monster monster) {
        if (this.targets != null && this.targets.size() > 0) {
            for (int i = 0; i < this.targets.size(); ++i) {
                Screen.spawnEffect(0, monster, (Actor)this.targets.elementAt(i),
                        monster.posX, monster.posY - 15, 0, (byte)0, this.kind);
            }
        } else {
            Screen.spawnEffect(0, monster, monster.owner,
                    monster.posX, monster.posY - 15, 0, (byte)0, this.kind);
        }
        ++monster.stepCount;
    }
    
}
