/*
 * Makes a damage marker that drops onto its point and then turns into floating text. The
 * constructor also adds a separate entity (effect 34, three repeats) to EffectManager.effects.
 * update cycles four frames and waits a random 5 to 20 ticks. It then cuts life by a growing step
 * until life is zero; after that, on odd frames, it spawns effect 62 and adds the "- amount" text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingDamage
extends Entity {
    
    private int life = 120;
    private byte frame = 0;
    private byte step = 5;
    private byte delay = 10;
    private byte index;
    private byte[] frames = new byte[]{0, 1, 2, 3};
    private int amount;

    public FloatingDamage(int x, int y, int damage) {
        this.posX = x;
        this.posY = y;
        this.delay = (byte)Assets.randomBetween(5, 20);
        Entity entity = new Entity(x, y, 34);
        entity.repeats = 3;
        EffectManager.effects.addElement(entity);
        this.amount = damage;
    }
    
    public final void update() {
        this.index = (byte)(this.index + 1);
        if (this.index > this.frames.length - 1) {
            this.index = 0;
        }
        this.frame = this.frames[this.index];
        if (this.delay > 0) {
            this.delay = (byte)(this.delay - 1);
        }
        if (this.delay <= 0 && this.life > 0) {
            this.life -= this.step;
            // Step starts at 5 and grows by 8, so life goes 120, 115, 102, 81, 52, 15, then -30,
            // which is clamped to 0.
            this.step = (byte)(this.step + 8);
            // Clamped to zero; the exact-zero test below needs it. Its creator put it in pending.
            if (this.life < 0) {
                this.life = 0;
                EffectManager.effects.removeElement(this);
            }
        }
        // Once life is 0, this waits for an odd frame count before spawning the effect and the
        // text.
        if (this.life == 0 && Game.frameCount % 2 == 1) {
            EffectManager.spawnEffect(this.posX, this.posY, 62);
            EffectManager.pending.removeElement(this);
            Game.world.addFloatingText(new StringBuffer().append("- ").append(this.amount).toString(), 0, this.posX, this.posY - 25, 1, -2);
        }
    }
    
    public final void paint(Graphics graphics) {
        Image image = Assets.getEffectImage(61);
        if (image != null) {
            // Anchor 3 centres the region both ways; y is posY minus life, so the image settles
            // onto posY as life falls.
            graphics.drawRegion(image, 0, this.frame * Entity.frameHeights[61], Entity.frameWidths[61], Entity.frameHeights[61], 0, this.posX, this.posY - this.life, 3);
        }
    }
    
}
