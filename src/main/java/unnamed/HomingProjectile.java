package unnamed;

import javax.microedition.lcdui.Graphics;

// HomingProjectile.java - projectile that homes in on a specific target
//
// Flies toward the target actor, changing direction every frame so it
// curves toward them. When it reaches the target, an effect is spawned
// and the projectile finishes.

public final class HomingProjectile extends Entity {

    // Vector from the current position to the target
    private int deltaX, deltaY;

    // Angle of flight direction
    private int angle;

    private int frame;      // current sprite animation frame
    private int targetX;    // target's last known screen X
    private int targetY;    // target's last known screen Y
    private int spriteId;    // which sprite sheet to use
    private short speed;      // how many units per frame
    private short targetHeight;    // halved and subtracted from the target Y when aiming
    private short moveX;
    private short moveY;   // units moved this frame

    // The actor being tracked
    private Actor target;

    // True once we've arrived at the target on each axis
    private boolean reachedX;
    private boolean reachedY;

    // Distance from target on each axis (used to detect arrival)
    private int distX, distY;

    // Animation frames to cycle through (looping sequence: 0,0,0,1,1,1,2,2,2,3,3,3)
    private byte[] frames = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
    private byte frameIndex;  // index into frames[] array

    // Build the projectile: spawns at (x, y) and starts homing toward target
    public HomingProjectile(int x, int y, Actor target) {
        // The target is read here, so it must not be null. Its position is copied as the first aim
        // point.
        posX = x;
        posY = y;
        this.target = target;

        // Snapshot the target's current position
        this.targetX = target.posX;
        this.targetY = target.posY;

        spriteId = 0x11;
        speed = 12;       // move 12 pixels per frame
        // This +5 lasts only until the first update, which reloads targetY from the target.
        targetY += 5;
        // targetHeight 1 >> 1 is 0, so aiming uses targetY without an offset.
        targetHeight = 1;
    }

    // Draw the projectile using the correct animation frame
    public final void paint(Graphics g) {
        // A null sheet draws nothing. Row n starts at n times the sheet's frame height.
        if (Assets.getEffectImage(spriteId) != null) {
            // Use the per-sheet frame size from the data tables
            g.drawRegion(Assets.getEffectImage(spriteId),
                         0,
                         frame * SpriteTable.sizes[1][spriteId],  // frame row
                         SpriteTable.sizes[0][spriteId],           // frame width
                         SpriteTable.sizes[1][spriteId],           // frame height
                         0x00,
                         posX, posY,
                         Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Order matters: aim at the fresh target position, move, snap, then test for the hit.
     */
    public final void update() {
        // Advance to the next animation frame
        frameIndex++;
        // The table has 12 entries, so each of sprite frames 0 to 3 shows for three updates. Index
        // 0 is reached only after the first wrap.
        if (frameIndex > frames.length - 1) {
            frameIndex = 0;  // loop back to start of animation
        }
        frame = frames[frameIndex];

        // If the target still exists, update our tracked position
        if (target != null) {
            targetX = target.posX;
            targetY = target.posY;
        }

        // Calculate vector from current position to target
        deltaX = (short) (targetX - posX);
        deltaY = (short) ((targetY - (targetHeight >> 1)) - posY);

        // Angle from us to the target
        angle = MathUtil.angle(deltaX, deltaY);

        // Project speed onto that angle (fixed-point: >> 10 = divide by 1024)
        moveX = (short) (speed * MathUtil.cos(angle) >> 10);
        // >> 10 rounds toward negative infinity, so a product of -5 gives -1, not 0.
        moveY = (short) (speed * MathUtil.sin(angle) >> 10);

        // Move in that direction
        posX += moveX;
        posY += moveY;

        // Calculate remaining distance to target on each axis
        distX = MathUtil.abs(posX - targetX);
        distY = MathUtil.abs(posY - targetY);

        // Snap to the target on an axis once within one step of it
        if (distX <= MathUtil.abs(moveX)) {
            posX = (short) targetX;
            reachedX = true;
        }
        // This uses a strict comparison, unlike the X test above, so an equal Y distance does not
        // snap.
        if (distY < MathUtil.abs(moveY)) {
            posY = (short) targetY;
            reachedY = true;
        }

        // When both axes are reached (or we're very close): hit
        if ((reachedX && reachedY) || MathUtil.distance(posX, posY, targetX, targetY) <= 10) {
            // Arriving within 10 units also counts as a hit. The final position is forced onto the
            // target.
            posX = targetX;
            posY = targetY;

            // Spawn effect at the target
            EffectManager.spawnEffect(posX, posY, 0x30);

            expired = true;  // this projectile is done

            // Show the value above the target
            Game.world.addFloatingText("-" + target.mp, 0x000000, target.posX, target.posY + target.range - 15, 1, -2);

            // The recoil starts after the floating text is queued. The text shows target.mp, e.g.
            // 40 gives "-40".
            target.startHitRecoil();
        }

        // Spawn a puff trail every 2 frames
        if (posX != targetX && posY != targetY && Game.frameCount % 2 == 0) {
            // Slightly above current position
            EffectManager.spawnPuff(posX, posY - 5, 15);
        }
    }
}
