/*
 * Flies a projectile from a point offset around its owner into the owner and shows the hit there.
 * The constructor picks the start point from kind and side. Each update re-aims at the owner's
 * current position, steps speed units along the new angle and leaves a puff. On overlap it removes
 * itself from EffectManager.effects, shows -mp over the owner and makes it flinch. paint only
 * draws, using the transform that update sets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ArrowEffect extends Entity {
    private int deltaX;
    private int deltaY;
    /**
     * Read by paint for sides other than 1; it stays 0 until the first update sets it.
     */
    private int transform;
    private Actor owner;
    private int targetX;
    private int targetY;
    private int targetHeight;
    private int angle;
    private int speed;
    private int stepX;
    private int stepY;
    /**
     * Side 0 gives puff 32, hit effect 38 and image 31. Any other value gives puff 29 and hit 30,
     * and side 1 also switches paint to image 4.
     */
    private int side;
    private int kind;

    public ArrowEffect(Actor owner, int kind, int side, int speed) {
        this.owner = owner;
        this.kind = kind;

        // Kind 0 starts up-left, 1 up-right, 2 down-right, and any other value down-left. Side 0
        // starts 100 out on both axes; other sides start 200 above the owner and 10 to 20 to one
        // side.
        if (kind == 0) {
            this.posX = owner.posX - (side == 0 ? 100 : 20);
            this.posY = owner.posY - 100 - (side == 0 ? 0 : 100);
            targetX = owner.posX + (side == 0 ? 0 : -20);
        } else if (kind == 1) {
            this.posX = owner.posX + (side == 0 ? 100 : -10);
            this.posY = owner.posY - 100 - (side == 0 ? 0 : 100);
            targetX = owner.posX + (side == 0 ? 0 : -10);
        } else if (kind == 2) {
            this.posX = owner.posX + (side == 0 ? 100 : 10);
            this.posY = owner.posY + (side == 0 ? 100 : -200);
            targetX = owner.posX + (side == 0 ? 0 : 10);
        } else {
            this.posX = owner.posX - (side == 0 ? 100 : 20);
            this.posY = owner.posY + (side == 0 ? 100 : -200);
            targetX = owner.posX + (side == 0 ? 0 : 20);
        }

        this.targetY = owner.posY;
        this.side = side;
        this.angle = MathUtil.angle(posX - owner.posX, owner.posY - (owner.bodyHeight >> 1) - posY);
        this.speed = speed;
        // The shift by 10 divides by 1024, so speed 12 times a component of 1024 gives a step of
        // 12. update recomputes these values before its first move.
        this.stepX = this.speed * MathUtil.cos(angle) >> 10;
        this.stepY = this.speed * MathUtil.sin(angle) >> 10;
        // The height is copied once. Later changes to owner.bodyHeight do not affect the aim or the
        // hit box.
        this.targetHeight = owner.bodyHeight;
    }

    public void update() {
        if (owner != null) {
            if (this.kind == 0) {
                // The target follows the owner each tick with a per-kind x offset that differs
                // from the constructor's; for example, kind 1 side 0 aims 8 right of the owner.
                this.targetX = owner.posX + (this.side == 0 ? -4 : -20);
                this.targetY = owner.posY;
            } else if (this.kind == 1) {
                this.targetX = owner.posX + (this.side == 0 ? 8 : -10);
                this.targetY = owner.posY;
            } else if (this.kind == 2) {
                this.targetX = owner.posX + (this.side == 0 ? 4 : 10);
                this.targetY = owner.posY;
            } else {
                this.targetX = owner.posX + (this.side == 0 ? -8 : 20);
                this.targetY = owner.posY;
            }
        }

        deltaX = (targetX - this.posX);
        // Aims half the copied height above targetY, so targetHeight 40 aims 20 above it.
        deltaY = (targetY - (this.targetHeight >> 1) - this.posY);
        this.angle = MathUtil.angle(deltaX, deltaY);
        this.stepX = this.speed * MathUtil.cos(this.angle) >> 10;
        this.stepY = this.speed * MathUtil.sin(this.angle) >> 10;
        this.posX += stepX;
        this.posY += stepY;

        EffectManager.spawnPuff(this.posX, this.posY, this.side == 0 ? 32 : 29);

        // The arrow's box is 40 by 40 around it, and the target's box is targetHeight wide and
        // tall around (targetX, targetY); a height of 40 spans targetX-20 to targetX+20.
        if (Assets.rectsOverlap(this.posX - 20, this.posX + 20,
               this.targetX - this.targetHeight / 2, this.targetX + this.targetHeight / 2,
               this.posY - 20, this.posY + 20,
               this.targetY - this.targetHeight / 2, this.targetY + this.targetHeight / 2)) {
            EffectManager.spawnEffect(this.targetX, this.targetY - 10, this.side == 0 ? 38 : 30);
            // The arrow is removed directly rather than through expired, and the rest of this
            // update still runs.
            EffectManager.effects.removeElement(this);

            if (this.owner != null) {
                int dmg = this.owner.mp;
                this.owner.startFlinch();
                Game.world.addFloatingText("-" + dmg, 0, (short)this.owner.posX, this.owner.posY + this.owner.range - 15, 1, -2);
            }
        }

        // For sides other than 1, transform is a MIDP Sprite transform: 0 none, 2 mirror, 1
        // mirror plus 180, 7 mirror plus 90.
        if (this.side != 1) {
            if (kind == 0) {
                this.transform = 0;
            } else if (kind == 1) {
                this.transform = 2;
            } else if (kind == 3) {
                this.transform = 1;
            } else {
                this.transform = 7;
            }
        }
    }

    public void paint(Graphics g) {
        if (this.side == 1) {
            // Side 1: sprite sheet 4
            if (Assets.getEffectImage(4) != null) {
                // Side 1 always uses transform 5, rotation by 90, and ignores transform.
                g.drawRegion(Assets.getEffectImage(4), 0, 0, 24, 24, 5,
                        this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
            }
        } else {
            // Other sides: image 31, transform varies by kind
            if (Assets.getEffectImage(31) != null) {
                g.drawRegion(Assets.getEffectImage(31), 0, 0, 20, 20, this.transform,
                        this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }
}
