/*
 * Animates a projectile that first rises 60 px above its start, pauses, then travels in steps
 * along precomputed straight-line points to (targetX, endY). update advances all of its state.
 * paint draws nothing until the delay has run out, then draws the rise image and, after the pause,
 * the path sprite. Arrival spawns an impact effect, marks the entity expired and may show the
 * owner's mp as damage text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MovingEffect extends Entity {
   private int[] xPoints;
   private int[] yPoints;
   private int deltaX;
   private int deltaY;
   private int pointIndex;
   private int pauseTicks;
   private int peakY;
   private int targetX;
   private int endY;
   private int spriteId;
   private byte frameIndex;
   private byte frameCycle;
   private int delay;
   private boolean finished;
   private short riseImageId;
   private Actor owner = null;

   /**
    * Example: x 100, y 200, targetX 160, endY 180 give peakY 140 and (60+40)/20 = 5 points, with
    * xPoints 100, 112, 124, 136, 148 and yPoints 140, 148, 156, 164, 172. The target itself is
    * written into the last slot on arrival.
    */
   public MovingEffect(int x, int y, int targetX, int endY, Actor owner, int delay) {
      this.owner = owner;
      this.posX = x;
      // Starts 30 px below y, so rising 10 px a tick reaches peakY (y-60) in exactly 9 active
      // ticks.
      super.posY = y + 30;
      this.targetX = targetX;
      this.endY = endY;
      this.spriteId = 15;
      this.peakY = y - 60;
      this.delay = delay;
      this.deltaX = this.targetX - this.posX;
      this.deltaY = this.endY - this.peakY;
      int count;
      // At least two points, so the path always has a start slot and a final slot.
      if((count = (Math.abs(this.deltaX) + Math.abs(this.deltaY)) / 20) < 2) {
         count = 2;
      }

      this.xPoints = new int[count];
      this.yPoints = new int[count];

      for(int index = 0; index < count; ++index) {
         this.xPoints[index] = this.posX + index * this.deltaX / count;
         this.yPoints[index] = this.peakY + index * this.deltaY / count;
      }

      this.riseImageId = 55;
   }

   public final void paint(Graphics g) {
      if(this.delay < 0) {
         Image image;
         if(super.posY > this.peakY && (image = Assets.getEffectImage(this.riseImageId)) != null) {
            // The rise image holds two frames stacked vertically, alternated by frameCycle; anchor
            // 3 centres it on the position.
            g.drawRegion(image, 0, this.frameCycle * image.getHeight() / 2, image.getWidth(), image.getHeight() / 2, 0, this.posX, super.posY, 3);
         }

         if(this.finished && (image = Assets.getEffectImage(this.spriteId)) != null) {
            // The path sprite has three vertical frames, sized from SpriteTable for spriteId 15.
            g.drawRegion(image, 0, this.frameIndex * SpriteTable.sizes[1][this.spriteId], SpriteTable.sizes[0][this.spriteId], SpriteTable.sizes[1][this.spriteId], 0, this.xPoints[this.pointIndex], this.yPoints[this.pointIndex], 3);
         }

      }
   }

   public final void update() {
      // The animation counters advance even while the delay runs.
      this.frameIndex = (byte)((this.frameIndex + 1) % 3);
      this.frameCycle = (byte)((this.frameCycle + 1) % 2);
      // With a delay of d, the (d+1)th update is the first active one.
      if(this.delay >= 0) {
         --this.delay;
      }

      if(this.delay < 0) {
         if(super.posY > this.peakY) {
            super.posY -= 10;
         }

         // pauseTicks climbs to at most 7. At 2 it spawns effect 54 once, at 6 the path sprite
         // starts drawing, and at 7 the effect begins stepping one point per tick.
         if(super.posY <= this.peakY && this.pauseTicks <= 6) {
            ++this.pauseTicks;
         }

         if(this.pauseTicks == 2) {
            EffectManager.spawnEffect(this.posX, super.posY, 54);
         }

         if(this.pauseTicks >= 6 && !this.finished) {
            this.finished = true;
         }

         if(this.pauseTicks > 6 && this.pointIndex < this.xPoints.length) {
            ++this.pointIndex;
         }

         // Past the last point: snap to the exact target, spawn effect 53, expire, and show the
         // owner's mp as text unless it is 0 or 2000000.
         if(this.pointIndex >= this.xPoints.length) {
            this.pointIndex = this.xPoints.length - 1;
            this.xPoints[this.pointIndex] = this.targetX;
            this.yPoints[this.pointIndex] = this.endY;
            EffectManager.spawnEffect(this.targetX, this.endY, 53);
            this.expired = true;
            if(this.owner != null && this.owner.mp != 0 && this.owner.mp != 2000000) {
               Game.world.addFloatingText((new StringBuffer("-")).append(this.owner.mp).toString(), 0, this.owner.posX, this.owner.posY + this.owner.range - 15, 1, -2);
            }
         }
      }

   }
}
