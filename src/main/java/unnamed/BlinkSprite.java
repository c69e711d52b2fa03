package unnamed;

import javax.microedition.lcdui.Graphics;

// BlinkSprite.java - a sprite that blinks on and off

public final class BlinkSprite extends Sprite {

    // Build the blinking sprite at a position with a given animation frame
    public BlinkSprite(int x, int y, int frameIndex) {
        super(x, y, frameIndex);

        // Sets the position and frame fields directly after the super call. paint reads exactly
        // these values.
        posX = x;
        posY = y;
        frame = frameIndex;
    }

    // Draw the sprite, but only on even frames (creates a blinking effect)
    public final void paint(Graphics g) {
        // Blink: show on even ticks, hide on odd ticks (2-frame blink)
        if ((Game.frameCount % 2) == 0) {
            // Frames are stacked vertically in 24-pixel rows, e.g. frame 2 starts at source y 48.
            // It is drawn centred on the position.
            g.drawRegion(Assets.effectSheet,
                         0,                      // source x (always 0)
                         frame * 24,             // source y (frame strip)
                         39,                     // width of one frame
                         24,                     // height of one frame
                         0,                      // no rotation
                         posX,
                         posY,
                         Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
