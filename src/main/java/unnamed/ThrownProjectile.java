/*
 * A projectile whose sprite flies toward a target along one angle while its shadow moves along
 * another, with the shadow drawn first. fire sets the start, target, speed and both angles, and
 * move is then called once per tick. When the sprite gets within two steps of the target, both
 * snap onto it: a projectile that misses lingers as a landed effect for a random 20-49 ticks and
 * adds a coin effect, while one that hits shows damage text and an impact effect. The projectile
 * leaves Config.projectiles on arrival or once it is more than 1000 away from the target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ThrownProjectile extends ProjectileBase {
   private short shadowX;
   private short shadowY;
   private short targetX;
   private short targetY;
   private short posX;
   private short posY;
   private byte dir;
   private short angle;
   private short heading;
   private byte speed;
   private byte kind = 6;
   private int damage;
   private byte life = 0;
   private boolean hitsTarget;

   public final void move() {
      // The >>10 removes the scale of MathUtil's trig values, and y is negated because screen y
      // grows downward, matching the -deltaY used in fire.
      int stepX = this.speed * MathUtil.cos(this.angle) >> 10;
      int stepY = -(this.speed * MathUtil.sin(this.angle)) >> 10;
      this.posX = (short)(this.posX + stepX);
      this.posY = (short)(this.posY + stepY);
      int shadowStepX = this.speed * MathUtil.cos(this.heading) >> 10;
      int shadowStepY = -(this.speed * MathUtil.sin(this.heading)) >> 10;
      this.shadowX = (short)(this.shadowX + shadowStepX);
      this.shadowY = (short)(this.shadowY + shadowStepY);
      // Checking life == 0 stops a landed projectile from arriving again; the arrival radius is
      // twice the speed, for example 16 for speed 8.
      if(this.life == 0 && MathUtil.distance(this.targetX, this.targetY, this.posX, this.posY) <= this.speed << 1) {
         this.posX = this.shadowX = this.targetX;
         this.posY = this.shadowY = this.targetY;
         this.speed = 0;
         if(!this.hitsTarget) {
            this.life = (byte) Assets.randomBetween(20, 49);
            Game.world.landedEffects.addElement(this);
            EffectManager.effects.addElement(new CoinEffect(this.posX, this.posY + 10));
         } else {
            if(damage != 0) {
               Game.world.addFloatingText("-" + this.damage, 0, this.posX, this.posY - 15, 1, -2);
            }

            EffectManager.spawnEffect(this.posX, this.posY - 20, 12);
         }

         // A projectile that missed stays in landedEffects until its life counts down to 0 below.
         Config.projectiles.removeElement(this);
      } else if(MathUtil.distance(this.targetX, this.targetY, this.posX, this.posY) > 1000) {
         Config.projectiles.removeElement(this);
      }

      // A landed projectile counts life down once per move and leaves landedEffects when it
      // reaches 0.
      if(this.life > 0) {
         --this.life;
         if(this.life == 0) {
            Game.world.landedEffects.removeElement(this);
         }
      }

   }

   public final void draw(Graphics g) {

      if(Assets.getEffectImage(this.kind) != null) {
         // Anchor 17 is TOP|HCENTER for the shadow, and anchor 3 centres the sprite region on its
         // position.
         g.drawImage(Assets.shadow, this.shadowX, this.shadowY, 17);
         Image image;
         if((image = Assets.getEffectImage(this.kind)) != null) {
            g.drawRegion(image, 0, SpriteTable.frameRows[this.dir] * SpriteTable.sizes[1][this.kind], SpriteTable.sizes[0][this.kind], SpriteTable.sizes[1][this.kind], SpriteTable.transforms[this.dir], this.posX, this.posY, 3);
         }

      } 
   }

   public final void fireAt(int fromX, int fromY, int targetX, int targetY, byte speed, Hero source, Hero target) {
   }
   public final void fire(int fromX, int fromY, int damage, int targetX, int targetY, byte speed, boolean hitsTarget) {
      this.damage = damage;
      this.hitsTarget = hitsTarget;
      this.speed = speed;
      int deltaX = targetX - fromX;
      int deltaY = targetY - fromY;
      this.shadowX = this.posX = (short)fromX;
      this.posY = (short)fromY;
      this.targetX = (short)targetX;
      this.targetY = (short)targetY;
      // The shadow starts 30 pixels below the sprite, so heading differs from angle and the two
      // paths meet at the target.
      this.shadowY = (short)(fromY + 30);
      // dir, taken from the travel angle, selects the sheet row and transform used in draw.
      this.dir = (byte)SpriteTable.directionFor(MathUtil.angle(deltaX, -deltaY));
      this.angle = (short)MathUtil.angle(deltaX, -deltaY);
      this.heading = (short)MathUtil.angle(targetX - this.shadowX, -(targetY - this.shadowY));
   }

   public final void configure(int value) {
   }
}
