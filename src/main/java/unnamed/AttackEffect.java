package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AttackEffect extends Monster {
   private Vector effects = new Vector();
   private static int[] FRAME_INDEX = new int[] { 0, 2 };
   private byte hitCount = 0;

   /**
    * While jumping, alternates between frames 0 and 1 each draw call. The sprite and layers are
    * drawn only when the sheet is loaded, but particles are always drawn.
    */
   public final void drawSprite(Graphics g) {
      if(((Creature) this).jumpOffset != 0) {
         ++((Creature) this).frame;
         if(((Creature) this).frame > 1) {
            ((Creature) this).frame = 0;
         }
      }

      if(Assets.monsterSprites[this.spriteId] != null) {
         // Values 0-3 pick a row in the sheet. Dividing by 4 selects the transform from
         // FRAME_INDEX, so only values 0-7 are valid.
         byte frameIndex = Monster.spriteFrames[Assets.monsterSprites[this.spriteId].frameSet][this.direction][((Creature) this).frame];
         g.drawImage(Assets.shadow, posX, posY, 3);
         int layer;
         if(backLayers != null) {
            for(layer = 0; layer < this.backLayers.size(); ++layer) {
               ((SpriteLayer)this.backLayers.elementAt(layer)).draw(g, posX, posY);
            }
         }

         // Example: frameIndex 5 draws row 1 with transform FRAME_INDEX[1]. The anchor is
         // pivot-adjusted and shifted by the jump and push offsets.
         g.drawRegion(Assets.monsterSprites[this.spriteId].image, 0, frameIndex % 4 * Assets.monsterSprites[this.spriteId].frameHeight, Assets.monsterSprites[this.spriteId].frameWidth, Assets.monsterSprites[this.spriteId].frameHeight, FRAME_INDEX[frameIndex / 4], this.posX - Assets.monsterSprites[this.spriteId].pivotX + this.offsetX, this.posY - Assets.monsterSprites[this.spriteId].pivotY + ((Creature) this).jumpOffset + this.offsetY, 0);
         if(frontLayers != null) {
            for(layer = 0; layer < this.frontLayers.size(); ++layer) {
               ((SpriteLayer)this.frontLayers.elementAt(layer)).draw(g, posX, posY);
            }
         }
      }

      AttackEffect self = this;
      int count = this.effects.size();

      for(int i = 0; i < count; ++i) {
         EffectParticle particle;
         if((particle = (EffectParticle)self.effects.elementAt(i)) != null) {
            particle.draw(g);
         }
      }

   }

   public final void applySlow() {
   }

   public final void attachTo(Actor2 mapEntity) {
      super.attachTo(mapEntity);
   }

   public final void launch(int monsterRadius, int attackSpeed) {
      state = 5;
   }

   /**
    * Once a particle is removed, the next element shifts into index i and is skipped this tick.
    * The effect is flagged removed when the last particle finishes.
    */
   public final void update() {
      AttackEffect self = this;
      for (int i = 0; i < self.effects.size(); i++) {
         EffectParticle particle;
         if ((particle = (EffectParticle) self.effects.elementAt(i)) != null) {
            particle.update();
            if (particle.finished) {
               self.effects.removeElement(particle);
               if (self.effects.size() == 0) {
                  ((Actor2) self).removed = true;
               }
            }
         }
      }

      this.updateStatus();
      // A negative jumpOffset means airborne. The speed grows each tick, so the sprite falls back
      // and clamps at 0.
      if(((Creature) this).jumpOffset < 0) {
         ((Creature) this).jumpOffset += ((Creature) this).jumpSpeed;
         ++((Creature) this).jumpSpeed;
         if(((Creature) this).jumpOffset > 0) {
            ((Creature) this).jumpOffset = 0;
         }
      }

      this.offsetX += this.pushX;
      this.offsetY += this.pushY;
      // Push decays by 1 toward zero each tick. For example, pushX 3 adds 3, 2, 1 to offsetX.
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

      // After the push stops, the offset halves toward 0. For example, 8, 4, 2, 1, 0. Negative
      // offsets snap straight to 0.
      if(this.pushX == 0 && this.pushY == 0) {
         if(this.offsetX > 1) {
            this.offsetX >>= 1;
         } else {
            this.offsetX = 0;
         }

         if(this.offsetY > 1) {
            this.offsetY >>= 1;
         } else {
            this.offsetY = 0;
         }
      }

      // HP changes are held back until hpDelay expires. The displayed HP then catches up, and 0
      // shown HP enters state 4.
      if(((Creature) this).hpDelay > 0) {
         --((Creature) this).hpDelay;
         if(((Creature) this).hpDelay == 0) {
            if(((Creature) this).hp < 0) {
               ((Creature) this).hp = 0;
            }

            if(((Creature) this).shownHp > ((Creature) this).hp || ((Creature) this).hp == 0) {
               ((Creature) this).shownHp = ((Creature) this).hp;
            }

            if(((Creature) this).shownHp == 0) {
               state = 4;
            }
         }
      }

      switch(this.state) {
      case 0:
         ((Creature) this).frame = 0;
         return;
      case 1:
      default:
         return;
      case 2:
         ++this.animTick;
         if(this.animTick > 6) {
            this.animTick = 0;
         }

         if(this.animTick > 2) {
            ((Creature) this).frame = 1;
         } else {
            ((Creature) this).frame = 0;
         }

         super.moveStep();
         return;
      case 3:
         ((Creature) this).frame = 2;
         ++this.animTick;
         // Damage text and a hit effect fire on ticks 3, 9, and so on. A damage of 0 shows "MISS".
         if(this.animTick % 6 == 3) {
            if(super.damage != 0) {
               Game.scene.showText("-" + super.damage, 0, ((Actor2) super.target).posX, ((Actor2) super.target).posY + ((Creature) super.target).height - 15, 1, -2);
            } else {
               Game.scene.showText("MISS", 0, ((Actor2) super.target).posX, ((Actor2) super.target).posY + ((Creature) super.target).height - 15, 1, -2);
            }

            HitEffect value;
            // Frame values below 4 use the untransformed sheet half, so the hit spawns on the
            // left. Otherwise it spawns on the right.
            if(Monster.spriteFrames[Assets.monsterSprites[spriteId].frameSet][direction][((Creature) this).frame] < 4) {
               value = new HitEffect(this.target, this.posX - 20, this.posY - 30);
            } else {
               value = new HitEffect(this.target, this.posX + 20, this.posY - 30);
            }
            EffectManager.effectsFront.addElement(value);
         }

         // After 10 ticks the attack returns to walking state 2. Before that, control falls
         // through into case 4 and returns.
         if(this.animTick > 10) {
            this.animTick = 0;
            this.state = 2;
            return;
         }
      case 4:
         return;
      // Knockback halves each tick. For example, knockX 8 moves the effect 8, 4, 2, 1 pixels.
      case 5:
         ((Creature) this).frame = 3;
         this.animTick++;
         this.posX += super.knockX;
         this.posY += this.knockY;
         super.knockX >>= 1;
         this.knockY >>= 1;

         AttackEffect spawner = this;
         // At most 15 particles are spawned, one per tick. Each lands within x-12..x+12 and
         // y-30..y+4.
         if (spawner.hitCount < 15) {
            spawner.hitCount++;
            Random random = new Random(System.currentTimeMillis());
            spawner.effects.addElement(new EffectParticle(spawner.posX - 12 + Config.abs(random.nextInt() % 25), spawner.posY - 30 + Config.abs(random.nextInt() % 35)));
            return;
         }
         return;
      }
   }
}
