package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// CoinEffect.java - a single sprite that bounces with gravity until it comes to rest

public final class CoinEffect extends Entity {

    // Velocity
    private int velocityX;
    private int velocityY;  // vertical velocity (starts at 0, grows with gravity)

    // Bounce strength, divided by 3 on each bounce
    private int bounceForce;

    // Ground level (where the sprite bounces)
    private int groundY;

    // Initial delay before the sprite starts moving
    private int delayTicks;

    // Possible ground offsets
    private int[] offsets = {-10, 12, 0};

    // Possible initial delays
    private int[] delays = {0, 1};

    /**
     * groundY ends up at y - 10, y + 12 or y. Taking abs of the remainder keeps the table index
     * within range.
     */
    public CoinEffect(int x, int y) {
        posX = x;
        posY = y;

        // Random horizontal drift
        velocityX = Assets.randomBetween(-1, 3);

        // Initial bounce force
        bounceForce = Assets.randomBetween(5, 10);

        // Land on a random Y offset from spawn point
        groundY = y + offsets[Math.abs(Actor.random.nextInt() % offsets.length)];

        // Small initial delay
        delayTicks = delays[MathUtil.abs(Actor.random.nextInt() % delays.length)];
    }

    // Draw: just the one sprite
    public final void paint(Graphics g) {
        // The image is fetched on every paint. While it is null the coin is simply not drawn.
        Image coinImg = Assets.getEffectImage(60);
        if (coinImg != null) {
            g.drawImage(coinImg, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update() {
        // Countdown the startup delay
        if (delayTicks >= 0) {
            // With a delay of 0 the counter drops to -1 and movement starts in this same update. A
            // delay of 1 skips one update.
            delayTicks--;
        }

        if (delayTicks < 0) {
            posX += velocityX;
            posY += velocityY;

            // Apply gravity (stops increasing at 10)
            if (velocityY < 10) {
                // The vertical speed tops out at 10 or 11. Starting from -7 it goes -5, -3 ... 9,
                // 11.
                velocityY += 2;
            }

            // If we passed ground level, bounce back up
            if (posY >= groundY) {
                // Every update at or below groundY resets the speed upward and divides the force,
                // e.g. 9 becomes 3 and then 1.
                velocityY = -bounceForce;
                bounceForce = bounceForce / 3;  // bounce height decreases each time
            }

            // When bounce force is tiny, stop
            if (bounceForce <= 2) {
                // A force of 5 to 8 falls to 1 or 2 at the first ground contact, so the coin
                // finishes then. A force of 9 needs two contacts.
                velocityX = 0;
                expired = true;
            }
        }
    }
}
