/*
 * A short-lived effect placed at a random point within 10 pixels of the given base. In mode 0,
 * which the constructor sets, update counts timer up and removes the effect from both
 * EffectManager layer lists once timer passes 50. In that mode, paint draws one 20x18 region of
 * effect image 7 with the stored transform once timer is positive. In the other mode, the effect
 * falls with growing speed until it passes maxY, and it draws two regions of effect image 5, each
 * twice at offsets of 0 and 2 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Explosion extends Entity {
    private int x;
    private int y;
    private int transform;
    private int timer;
    private int velocity;
    private int maxY;
    private int mode;
    
    public Explosion(final int baseX, final int baseY, final int transform) {
        this.x = Assets.randomBetween(baseX - 10, baseX + 10);
        this.y = Assets.randomBetween(baseY - 10, baseY + 10);
        this.transform = transform;
        this.mode = 0;
    }
    
    @Override
    public final void update() {
        if (this.mode == 0) {
            ++this.timer;
            if (this.timer > 50) {
                EffectManager.effectsFront.removeElement(this);
                EffectManager.effectsBack.removeElement(this);
                this.timer = 0;
            }
        }
        else {
            this.y += this.velocity;
            // Speed grows by 2 after each move, so the fall covers 0, 2, then 6 pixels in total
            // over the first three ticks.
            this.velocity += 2;
            if (this.y > this.maxY) {
                this.velocity = 0;
                EffectManager.effectsFront.removeElement(this);
            }
        }
    }
    
    @Override
    public final void paint(final Graphics g) {
        if (this.mode == 0) {
            // Nothing is drawn before the first update, because timer starts at 0.
            if (this.timer > 0) {
                final Image image = Assets.getEffectImage(7);
                if (image != null) {
                    g.drawRegion(image, 0, 38, 20, 18, this.transform, this.x, this.y, 3);
                }
            }
        }
        else {
            final Image image = Assets.getEffectImage(5);
            if (image != null) {
                g.drawRegion(image, 0, 0, 32, 32, 0, this.x, this.y, 3);
                g.drawRegion(image, 0, 32, 32, 32, 0, this.x, this.y, 3);
                g.drawRegion(image, 0, 0, 32, 32, 0, this.x + 2, this.y + 2, 3);
                g.drawRegion(image, 0, 32, 32, 32, 0, this.x + 2, this.y + 2, 3);
            }
        }
    }
}
