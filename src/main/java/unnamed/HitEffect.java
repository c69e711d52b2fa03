package unnamed;

import java.util.Vector;

// HitEffect.java - advances an actor's hit animation and spawns the floating
// damage effects for each target when the animation reaches frame 9
public final class HitEffect extends BattleEffect {

    // The actors that receive the damage effects
    private Vector targets;

    // If true, floating numbers are created directly instead of projectile effects
    private boolean alternateEffect;

    /**
     * alternateEffect chooses what frame 9 spawns: projectile effects when false, floating numbers
     * created directly when true.
     */
    public HitEffect(boolean alternateEffect) {
        this.alternateEffect = alternateEffect;
    }

    /**
     * Keeps the caller's Vector itself, so elements added to it later are still seen when frame 9
     * comes round.
     */
    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    /**
     * Replaces the list the same way setTargets does. Any change made before frame 9 decides who
     * gets the effects.
     */
    public final void onTargetsChanged(Vector newTargets) {
        this.targets = newTargets;
    }

    // --- Frame-by-frame hit animation ---
    public final void setIdleState(Mob actor) {
        // Each branch below overwrites animState. On tick 16 it stays 4 while frameTick, state and
        // lastFrame go to 0.
        actor.animState = 4;

        // The pose depends on frameTick:
        //   up to 9 : state 4, frame 4
        //   10-11   : state 4, frame 5
        //   12-13   : state 5, frame 6
        //   14-15   : state 5, frame 7
        //   16      : reset to 0

        if (actor.frameTick == 16) {
            // Animation complete — reset
            actor.frameTick = 0;
            actor.state = 0;
            actor.lastFrame = 0;
        } else if (actor.frameTick >= 14 && actor.frameTick < 16) {
            actor.animState = 5;
            actor.lastFrame = 7;
        } else if (actor.frameTick == 13 || actor.frameTick == 12) {
            actor.animState = 5;
            actor.lastFrame = 6;
        } else if (actor.frameTick == 11 || actor.frameTick == 10) {
            actor.animState = 4;
            actor.lastFrame = 5;
        } else {
            actor.animState = 4;
            actor.lastFrame = 4;
        }

        // At frame 9: spawn the floating damage numbers
        if (actor.frameTick == 9 && targets != null) {
            if (!alternateEffect) {
                // MISS is drawn once over the owner, not once per target. Projectiles are still
                // sent below.
                if (actor.hitDamage == 0) {
                    // No damage — show MISS text over the owner
                    Game.world.addFloatingText("MISS", 0, actor.owner.posX, actor.owner.posY - 15, 1, -2);
                }

                // Send a projectile effect toward each target
                for (int i = 0; i < targets.size(); i++) {
                    Actor target = (Actor) targets.elementAt(i);
                    ProjectileEffect effect = new ProjectileEffect(
                        actor.posX + BattleEffect.wobbleX[actor.direction],
                        actor.posY + BattleEffect.wobbleY[actor.direction],
                        actor, target, (byte) 0x03);

                    // Add damage text if the hit did damage
                    if (actor.hitDamage != 0 && actor.hitDamage != 2000000) {
                        effect.labels[0] = "-" + actor.hitDamage;
                    }
                    // Add a status label if one is set
                    if (actor.hitType != 0 && actor.hitType < StatusLabels.labels.length) {
                        effect.labels[1] = StatusLabels.labels[actor.hitType];
                    }
                    EffectManager.effects.addElement(effect);
                }
            } else {
                // Alternate effect: directly creates floating number objects
                for (int i = 0; i < targets.size(); i++) {
                    Actor target = (Actor) targets.elementAt(i);
                    FloatingNumber number = new FloatingNumber(
                        actor.posX, actor.posY + 30,
                        target, 0x00);

                    if (actor.hitDamage != 0 && actor.hitDamage != 2000000) {
                        number.texts[0] = "-" + actor.hitDamage;
                    }
                    if (actor.hitType != 0 && actor.hitType < StatusLabels.labels.length) {
                        number.texts[1] = StatusLabels.labels[actor.hitType];
                    }
                    EffectManager.effects.addElement(number);
                }
            }
        }

        // Runs after the checks, so the reset on tick 16 turns into 1 here. Tick 0 is only seen on
        // the first cycle.
        actor.frameTick++;
    }

    // Nothing to do for this effect
    public final void onAction(Monster actor) {
    }

}
