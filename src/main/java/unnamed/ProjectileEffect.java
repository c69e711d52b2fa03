/*
 * Moves an entity from a caster to a target along a Motion. Each update copies the motion position
 * and places two points on either side of the travel direction, four for kind 5 with dualShot,
 * then logs them as trail points. Their distance from the path swings with speed. paint ages and
 * draws those trail points and draws the projectile image at the side points. When the motion
 * finishes, update removes this entity from EffectManager.effects, makes the target recoil and
 * shows up to two labels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProjectileEffect extends Entity {
    private Motion motion;
    /**
     * Signed offset of the side points; it moves by accel * 3 each update and flips direction past
     * magnitude 9, so from 7 it runs 4, 1, -2, -5, -8, -11 and then back up to 10, swapping the
     * two sides as it crosses zero.
     */
    private int speed;
    private int accel;
    private int trailX;
    private int trailY;
    private int secondX;
    private int secondY;
    /**
     * Previous position, used to work out the direction of travel.
     */
    private int lastX;
    private int lastY;
    private int sideX1;
    private int sideY1;
    private int sideX2;
    private int sideY2;
    private Vector trail;
    /**
     * Texts shown on impact, index 0 and index 1 with third arguments 1 and 2 to addFloatingText;
     * a null entry is skipped.
     */
    public String[] labels;
    private Actor target;
    /**
     * Package-visible so it can be set after construction; it adds two more side points for kind
     * 5.
     */
    boolean dualShot;

    public ProjectileEffect(int startX, int startY, Actor caster, Actor targetActor, byte kind) {
        this.speed = 7;
        this.accel = -1;
        this.trail = new Vector();
        this.kind = kind;
        this.target = targetActor;
        this.motion = new Motion();
        this.lastX = startX;
        this.lastY = startY;
        if (kind == 5) {
            // the bolt drops from 200 pixels above the target
            this.lastX = targetActor.posX;
            this.lastY = targetActor.posY - 200;
            this.target = targetActor;
            this.motion.start(kind, this.lastX, this.lastY, targetActor.direction, targetActor);
            // The y difference is negated so the angle is measured with y pointing up, while
            // screen y grows downward.
            final int startAngle = MathUtil.angle(this.lastX - targetActor.posX, -(this.lastY - targetActor.posY));
            this.motion.setAngle(MathUtil.wrapAngle(startAngle - 45));
        } else {
            this.motion.start(kind, startX, startY, caster.direction, targetActor);
            final int startAngle = MathUtil.angle(startX - targetActor.posX, -(startY - targetActor.posY));
            this.motion.setAngle(MathUtil.wrapAngle(startAngle - 180));
        }
        this.labels = new String[2];
    }

    public final void update() {
        if (this.motion == null) {
            return;
        }
        this.motion.update();
        if (this.motion.finished) {
            if (super.kind != 5) {
                // Kind 4 leaves puff 30 and other kinds leave 28; kind 5 leaves none.
                EffectManager.spawnPuff(this.motion.currentX, this.motion.currentY, (super.kind == 4) ? 30 : 28);
            }
            EffectManager.effects.removeElement(this);
            this.target.startHitRecoil();
            if (this.labels[0] != null) {
                // Labels use posX and posY from the last in-flight update, not the final motion
                // position.
                Game.world.addFloatingText(this.labels[0], 0, super.posX, super.posY - 15, 1, -2);
            }
            if (this.labels[1] != null) {
                Game.world.addFloatingText(this.labels[1], 0, super.posX, super.posY - 15, 2, -2);
            }
        } else {
            super.posX = this.motion.currentX;
            super.posY = this.motion.currentY;
            // backAngle points from the current position back to the previous one; ±90 degrees
            // from it gives the two points on either side of the path.
            final int backAngle = MathUtil.angle(this.lastX - super.posX, -(this.lastY - super.posY));
            // The >> 10 divides by 1024, treating the MathUtil sin and cos results as fixed point;
            // with speed 7 and a cos of 1024 the offset is 7 pixels.
            final int trailDX = this.speed * MathUtil.cos(MathUtil.wrapAngle(backAngle + 90)) >> 10;
            final int trailDY = -(this.speed * MathUtil.sin(MathUtil.wrapAngle(backAngle + 90))) >> 10;
            this.trailX = super.posX + trailDX;
            this.trailY = super.posY + trailDY;
            final int secondDX = this.speed * MathUtil.cos(MathUtil.wrapAngle(backAngle - 90)) >> 10;
            final int secondDY = -(this.speed * MathUtil.sin(MathUtil.wrapAngle(backAngle - 90))) >> 10;
            this.secondX = super.posX + secondDX;
            this.secondY = super.posY + secondDY;
            if (super.kind == 5 && this.dualShot) {
                final int side1DX = this.speed * MathUtil.cos(MathUtil.wrapAngle(backAngle + 135)) >> 10;
                final int side1DY = -(this.speed * MathUtil.sin(MathUtil.wrapAngle(backAngle + 135))) >> 10;
                // The extra side points are shifted 10 pixels right and 10 up.
                this.sideX1 = super.posX + side1DX + 10;
                this.sideY1 = super.posY + side1DY - 10;
                final int side2DX = this.speed * MathUtil.cos(MathUtil.wrapAngle(backAngle - 135)) >> 10;
                final int side2DY = -(this.speed * MathUtil.sin(MathUtil.wrapAngle(backAngle - 135))) >> 10;
                this.sideX2 = super.posX + side2DX + 10;
                this.sideY2 = super.posY + side2DY - 10;
            }
            this.speed += this.accel * 3;
            if (MathUtil.abs(this.speed) > 9) {
                this.accel = -this.accel;
            }
            // Two trail points are added per update, four for kind 5 with dualShot; they are aged
            // and removed only in paint.
            final TrailPoint trailPuff = new TrailPoint(this.trailX, this.trailY, 0);
            this.trail.addElement(trailPuff);
            final TrailPoint secondPuff = new TrailPoint(this.secondX, this.secondY, 0);
            this.trail.addElement(secondPuff);
            if (super.kind == 5 && this.dualShot) {
                final TrailPoint side1Puff = new TrailPoint(this.sideX1, this.sideY1, 0);
                this.trail.addElement(side1Puff);
                final TrailPoint side2Puff = new TrailPoint(this.sideX2, this.sideY2, 0);
                this.trail.addElement(side2Puff);
            }
            this.lastX = super.posX;
            this.lastY = super.posY;
        }
    }

    public final void paint(final Graphics graphics) {
        if (super.kind == 4) {
            for (int i = 0; i < this.trail.size(); ++i) {
                final TrailPoint trailPoint = (TrailPoint) this.trail.elementAt(i);
                // Kind 4 points live 18 paints and others 10; the index steps back after a removal
                // so the next point is not skipped.
                Assets.drawFrame(graphics, 29, (17 - trailPoint.age) * 11, 11, 11, trailPoint.x, trailPoint.y, 3);
                ++trailPoint.age;
                if (trailPoint.age >= 18) {
                    this.trail.removeElement(trailPoint);
                    --i;
                }
            }
        } else {
            for (int j = 0; j < this.trail.size(); ++j) {
                final TrailPoint trailPoint = (TrailPoint) this.trail.elementAt(j);
                Assets.drawFrame(graphics, 8, trailPoint.age * 10, 10, 10, trailPoint.x, trailPoint.y, 3);
                ++trailPoint.age;
                if (trailPoint.age >= 10) {
                    this.trail.removeElement(trailPoint);
                    --j;
                }
            }
        }
        // Once finished, only the remaining trail is drawn.
        if (Assets.getEffectImage(super.kind) == null || this.motion.finished) {
            return;
        }
        if (super.kind == 5) {
            Image image;
            if ((image = Assets.getEffectImage(3)) != null) {
                // Kind 5 draws image 3 rather than its own; frames are 24x24 cells stacked
                // vertically and picked by motion.frame, centred by anchor 3 on the side points
                // rather than on posX and posY.
                graphics.drawRegion(image, 0, 24 * this.motion.frame, 24, 24, this.motion.transform, this.trailX, this.trailY, 3);
                graphics.drawRegion(image, 0, 24 * this.motion.frame, 24, 24, this.motion.transform, this.secondX, this.secondY, 3);
                if (this.dualShot) {
                    graphics.drawRegion(image, 0, 24 * this.motion.frame, 24, 24, this.motion.transform, this.sideX1, this.sideY1, 3);
                    graphics.drawRegion(image, 0, 24 * this.motion.frame, 24, 24, this.motion.transform, this.sideX2, this.sideY2, 3);
                }
            }
        } else {
            Image image;
            if ((image = Assets.getEffectImage(super.kind)) != null) {
                graphics.drawRegion(image, 0, 24 * this.motion.frame, 24, 24, this.motion.transform, this.trailX, this.trailY, 3);
                graphics.drawRegion(image, 0, 24 * this.motion.frame, 24, 24, this.motion.transform, this.secondX, this.secondY, 3);
            }
        }
    }
}
