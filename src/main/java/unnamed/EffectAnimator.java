/*
 * Plays a mob's hit animation on top of BattleEffect's idle handling. On each call while the mob's
 * state is nonzero, it sets animState and lastFrame from frameTick and then advances frameTick by
 * one. On tick 8, if the mob has an owner, the hit lands on that owner: effects spawn,
 * stunDuration is set to 2, a monster owner may be slowed or flinch, and floating damage and
 * status text appear. Tick 15 clears state, which ends the cycle.
 */
package unnamed;

public final class EffectAnimator extends BattleEffect {
   /**
    * Runs a 16-tick cycle (ticks 0 to 15) while state is nonzero. Tick 8 applies the hit.
    */
   public final void setIdleState(Mob mob) {
      super.setIdleState(mob);
      if(mob.state == 0) {
         return;
      }

      // Frames by tick: 0 to 6 give animState 4 and lastFrame 4, 7 and 8 give 4 and 5, 9 and 10
      // give 5 and 6, and 11 to 14 give 5 and 7. At 15 the reset runs, and the increment at the
      // end still leaves frameTick at 1.
      if(mob.frameTick == 15) {
         mob.state = 0;
         mob.frameTick = 0;
         mob.lastFrame = 0;
      } else if(mob.frameTick != 12 && mob.frameTick != 11 && mob.frameTick != 13 && mob.frameTick != 14) {
         if(mob.frameTick != 10 && mob.frameTick != 9) {
            if(mob.frameTick == 8 || mob.frameTick == 7) {
               mob.animState = 4;
               mob.lastFrame = 5;
            } else {
               mob.animState = 4;
               mob.lastFrame = 4;
            }
         } else {
            mob.animState = 5;
            mob.lastFrame = 6;
         }
      } else {
         mob.animState = 5;
         mob.lastFrame = 7;
      }

      if(mob.frameTick == 8 && mob.owner != null) {
         if(mob.owner != null) {
            if(mob.owner.kind == 1) {
               // applySlow and startFlinch run only when the owner is a monster. The stun is set
               // whatever the kind.
               if(mob.hitType == 0) {
                  EffectManager.spawnEffect(mob.owner.posX, mob.owner.posY - 10, 11);
                  ((Monster)mob.owner).applySlow();
               } else if(mob.hitType == 2) {
                  EffectManager.spawnEffect(mob.owner.posX, mob.owner.posY - 10, 12);
                  ((Monster)mob.owner).startFlinch();
               }
            }

            mob.owner.stunDuration = 2;
         }

         // Effect 13 spawns for every hit type except 1, so type 0 shows effects 11 and 13 and
         // type 2 shows effects 12 and 13.
         if(mob.hitType != 1) {
            EffectManager.spawnEffect(mob.owner.posX, mob.owner.posY - 10, 13);
         }

         // No damage text is shown when hitDamage is 0 or 2000000.
         if(mob.hitDamage != 0 && mob.hitDamage != 2000000) {
            // Damage text is placed 15 px above the owner's position.
            Game.world.addFloatingText((new StringBuffer("-")).append(mob.hitDamage).toString(), 0, mob.owner.posX, mob.owner.posY - 15, -1, -2);
         }

         // hitType 0 never gets a status label, and other types show one only when
         // StatusLabels.labels has an entry at that index.
         if(mob.hitType != 0 && mob.hitType < StatusLabels.labels.length) {
            Game.world.addFloatingText(StatusLabels.labels[mob.hitType], 0, mob.owner.posX, mob.owner.posY - 15, 2, -2);
         }
      }

      ++mob.frameTick;
   }
}
