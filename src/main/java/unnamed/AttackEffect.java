/*
 * A monster variant that draws its sprite between back and front effect layers and also owns its
 * own list of particles. update first advances the particles, then applies airborne fall, push and
 * slide decay, and the delayed hp display, and finally runs a per-state step. launch puts it in
 * state 5, where each tick it drifts by its knock offsets and adds a particle until 15 have been
 * spawned. paintSprite draws the shadow, the back layer, the sprite frame and the front layer,
 * then every particle on top.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AttackEffect extends Monster {
   private Vector effects = new Vector();
   private static int[] TRANSFORMS = new int[] { 0, 2 };
   private byte hitCount = 0;

   public final void paintSprite(Graphics g) {
      // While knockX is nonzero the frame alternates 0, 1, 0, 1 on each paint; otherwise it stays
      // where update left it.
      if(this.knockX != 0) {
         ++this.frame;
         if(this.frame > 1) {
            this.frame = 0;
         }
      }

      if(Assets.templates[this.typeId] != null) {
         // Values 0-3 pick a row in the sheet. Dividing by 4 selects the transform from
         // TRANSFORMS, so only values 0-7 are valid.
         byte frameIndex = Monster.spriteFrames[Assets.templates[this.typeId].kind][this.direction][this.frame];
         // Anchor 3 is HCENTER|VCENTER, so the shadow image is centred on the monster's position.
         g.drawImage(Assets.shadow, posX, posY, 3);
         int layer;
         if(effectsBack != null) {
            for(layer = 0; layer < this.effectsBack.size(); ++layer) {
               ((Drawable)this.effectsBack.elementAt(layer)).draw(g, posX, posY);
            }
         }

         // Example: frameIndex 5 draws row 1 with transform TRANSFORMS[1]. The anchor is
         // pivot-adjusted and shifted by the jump and push offsets.
         g.drawRegion(Assets.templates[this.typeId].image, 0, frameIndex % 4 * Assets.templates[this.typeId].frameHeight, Assets.templates[this.typeId].frameWidth, Assets.templates[this.typeId].frameHeight, TRANSFORMS[frameIndex / 4], this.posX - Assets.templates[this.typeId].pivotX + this.slideX, this.posY - Assets.templates[this.typeId].pivotY + this.knockX + this.slideY, 0);
         if(effectsFront != null) {
            for(layer = 0; layer < this.effectsFront.size(); ++layer) {
               ((Drawable)this.effectsFront.elementAt(layer)).draw(g, posX, posY);
            }
         }
      }

      // Particles are painted after the sprite so they appear over it; null elements are skipped.
      int count = this.effects.size();

      for(int i = 0; i < count; ++i) {
         Particle particle;
         if((particle = (Particle)this.effects.elementAt(i)) != null) {
            particle.paint(g);
         }
      }

   }

   /**
    * Slowing has no effect on this monster.
    */
   public final void applySlow() {
   }

   /**
    * Both arguments are ignored; launching only switches to state 5, where update handles the
    * drift and particles.
    */
   public final void launch(int monsterRadius, int attackSpeed) {
      state = 5;
   }

   public final void update() {
      for (int i = 0; i < this.effects.size(); i++) {
         Particle particle;
         if ((particle = (Particle) this.effects.elementAt(i)) != null) {
            particle.update();
            if (particle.expired) {
               this.effects.removeElement(particle);
               // removed is set only when a removal empties the list, so a monster that never had
               // particles is not removed here.
               if (this.effects.size() == 0) {
                  this.removed = true;
               }
            }
         }
      }

      this.removeExpiredBuffs();
      // A negative knockX means airborne. The speed grows each tick, so the sprite falls back
      // and clamps at 0.
      if(this.knockX < 0) {
         // Example: knockX -6 with knockY 1 goes to -5, then -3, then 0, while knockY grows to 2,
         // 3 and 4.
         this.knockX += this.knockY;
         ++this.knockY;
         if(this.knockX > 0) {
            this.knockX = 0;
         }
      }

      this.slideX += this.pushX;
      this.slideY += this.pushY;
      // Push decays by 1 toward zero each tick. For example, pushX 3 adds 3, 2, 1 to slideX.
      if(this.pushX > 0) {
         --this.pushX;
      }

      if(this.pushX < 0) {
         ++this.pushX;
      }

      if(this.pushY > 0) {
         --this.pushY;
      }

      if(this.pushY < 0) {
         ++this.pushY;
      }

      // Once both pushes reach zero, a slide above 1 halves each tick (8 becomes 4, 2, 1, then 0),
      // and any slide of 1 or below, negative included, snaps straight to 0.
      if(this.pushX == 0 && this.pushY == 0) {
         if(this.slideX > 1) {
            this.slideX >>= 1;
         } else {
            this.slideX = 0;
         }

         if(this.slideY > 1) {
            this.slideY >>= 1;
         } else {
            this.slideY = 0;
         }
      }

      // hpDelay holds off showing damage; when it runs out, hp is clamped at 0, displayHp only
      // moves down (or to 0), and a zero display switches to state 4.
      if(this.hpDelay > 0) {
         --this.hpDelay;
         if(this.hpDelay == 0) {
            if(this.hp < 0) {
               this.hp = 0;
            }

            if(this.displayHp > this.hp || this.hp == 0) {
               this.displayHp = this.hp;
            }

            if(this.displayHp == 0) {
               state = 4;
            }
         }
      }

      // State 0 holds frame 0, 2 animates and chases the target, 3 shows the hit, and 5 is the
      // launched drift; 1, 4 and any other value do nothing.
      switch(this.state) {
      case 0:
         this.frame = 0;
         return;
      case 1:
      default:
         return;
      case 2:
         // stepCount cycles from 0 to 6, giving frame 0 for steps 0-2 and frame 1 for steps 3-6.
         ++this.stepCount;
         if(this.stepCount > 6) {
            this.stepCount = 0;
         }

         if(this.stepCount > 2) {
            this.frame = 1;
         } else {
            this.frame = 0;
         }

         super.chaseTarget();
         return;
      case 3:
         this.frame = 2;
         ++this.stepCount;
         // The damage or MISS text and the hit effect fire whenever stepCount % 6 is 3, for
         // example at steps 3 and 9 before the count passes 10.
         if(this.stepCount % 6 == 3) {
            if(super.damage != 0) {
               Game.world.addFloatingText("-" + super.damage, 0, super.target.posX, super.target.posY + super.target.floatY - 15, 1, -2);
            } else {
               Game.world.addFloatingText("MISS", 0, super.target.posX, super.target.posY + super.target.floatY - 15, 1, -2);
            }

            int hitX;
            // Frame indices below 4 use transform 0, so the effect is placed 20 pixels to the
            // left; indices 4-7 use the mirrored transform and place it 20 pixels to the right.
            if(Monster.spriteFrames[Assets.templates[typeId].kind][direction][this.frame] < 4) {
               hitX = this.posX - 20;
            } else {
               hitX = this.posX + 20;
            }
            EffectManager.spawnEffect(hitX, this.posY - 30, 11);
         }

         // After more than 10 steps the attack goes back to state 2; otherwise control falls
         // through into case 4, which returns.
         if(this.stepCount > 10) {
            this.stepCount = 0;
            this.state = 2;
            return;
         }
      case 4:
         return;
      case 5:
         this.frame = 3;
         this.stepCount++;
         this.posX += super.knockX;
         this.posY += this.knockY;
         // The offsets are halved after each move, so the drift shrinks; for example, knockX 8
         // moves the monster 8, 4, 2, 1 and then stops.
         super.knockX >>= 1;
         this.knockY >>= 1;

         // hitCount limits this monster to 15 particles, and nothing here resets it.
         if (this.hitCount < 15) {
            this.hitCount++;
            // A new generator is seeded from the clock on each tick that spawns a particle.
            Random random = new Random(System.currentTimeMillis());
            // The particle lands within a box around the sprite: up to 24 pixels right of posX-12
            // and up to 34 pixels below posY-30.
            this.effects.addElement(new Particle(this.posX - 12 + MathUtil.abs(random.nextInt() % 25), this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
            return;
         }
         return;
      }
   }
}
