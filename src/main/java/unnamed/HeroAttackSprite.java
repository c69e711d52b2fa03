/*
 * Runs a monster drawn from template 39, with typeId forced to 39 on every paint and update. The
 * sprite is built from layered parts: two fixed parts, a bobbing part at spriteFrame, and two side
 * parts. update removes expired particles, jitters knockX, runs a state machine on super.state,
 * and counts down the flash and hit timers. startAttack stores the targets and starts hitTimer;
 * when it expires, spawnDamageLabels posts a label and effect for each target. If the template
 * image is missing, paintSprite retries loading it at most once every 10 seconds.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class HeroAttackSprite extends Monster {
    private Vector effects;
    private Vector targets;
    /**
     * -1 means inactive; otherwise counts up from 0 and returns to -1 at 8.
     */
    private int flashTimer;
    /**
     * Frame indexes of the two side parts; each goes back to 2 when its timer ends.
     */
    private int rightFrame;
    private int leftFrame;
    /**
     * Countdowns in updates; the labels fire on the update that takes them from 1 to 0.
     */
    private int moveTimer;
    private int hitTimer;
    /**
     * 4 while idle, walking or launched, 5 while attacking.
     */
    private byte spriteFrame;
    /**
     * bobOffset steps by bobDirection every other frame and reverses when its magnitude exceeds 1,
     * so it swings 0, 1, 2, 1, 0, -1, -2, ...
     */
    private byte bobDirection;
    private byte bobOffset;
    private byte spawnCount;
    /**
     * shakeCounter and toggle drive the knockX jitter traced in update.
     */
    private int shakeCounter;
    private long toggle;
    /**
     * Earliest time the missing image may be reloaded again.
     */
    private long lastTick;

    public HeroAttackSprite() {
        this.effects = new Vector();
        this.targets = new Vector();
        this.flashTimer = -1;
        this.rightFrame = 2;
        this.leftFrame = 2;
        this.spriteFrame = 4;
        this.bobDirection = 1;
        this.spawnCount = 0;
        this.shakeCounter = -1;
        this.toggle = 1L;
        this.lastTick = System.currentTimeMillis();
    }

    public final void paintSprite(Graphics graphics) {
        super.typeId = 39;
        // After 15 particles have spawned in state 5, the body is no longer drawn, only the
        // particles.
        if (this.spawnCount < 15) {
            if (Assets.templates[super.typeId].image != null) {
                if (Game.frameCount % 2 == 1) {
                    this.bobOffset += this.bobDirection;
                    if (MathUtil.abs(this.bobOffset) > 1) {
                        this.bobDirection = (byte) (-this.bobDirection);
                    }
                }
                if (debuffs != null) {
                    for (int i = 0; i < debuffs.size(); i++) {
                        ((Drawable) debuffs.elementAt(i)).draw(graphics, this.posX, this.posY);
                    }
                }
                // Draw order sets layering: fixed parts first, then the bobbing part, then the
                // side parts, so later parts overlap earlier ones.
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY, 0, 0, 1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY, 0, 2, -1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY + this.bobOffset, this.spriteFrame, 0, 1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY + this.bobOffset, this.spriteFrame, 2, -1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY, 1, 0, 1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY, 1, 0, -1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY, this.rightFrame, 0, 1);
                Assets.templates[super.typeId].drawPart(graphics, this.posX, this.posY, this.leftFrame, 2, -1);
                if (buffs != null) {
                    for (int i = 0; i < buffs.size(); i++) {
                        ((Drawable) buffs.elementAt(i)).draw(graphics, this.posX, this.posY);
                    }
                }
            } else if (System.currentTimeMillis() > this.lastTick) {
                // Pushes the next retry 10 seconds out, so a failing load is not repeated every
                // frame.
                this.lastTick = System.currentTimeMillis() + 10000L;
                Assets.templates[super.typeId].looping = false;
                Assets.templates[super.typeId].load();
            }
        }
        final int size = effects.size();
        for (int j = 0; j < size; j++) {
            final Particle spark;
            if ((spark = (Particle) this.effects.elementAt(j)) != null) {
                spark.paint(graphics);
            }
        }
    }

    public final void startHitRecoil() {
    }

    public final void launch(int x, int y) {
        super.state = 5;
    }

    public final void drawDeath(final Graphics graphics, int x) {
        // Level 0 draws nothing; otherwise frame 4 is drawn at y 20.
        if (super.level == 0) {
            return;
        }
        if (Assets.templates[super.typeId].image != null) {
            Assets.templates[super.typeId].drawPart(graphics, x, 20, 4, 0, 1);
        }
    }

    public final void update() {
        this.removeExpiredBuffs();
        super.typeId = 39;
        for (int i = 0; i < this.effects.size(); ++i) {
            final Particle spark;
            if ((spark = (Particle) this.effects.elementAt(i)) != null) {
                spark.update();
                if (!spark.expired) {
                    continue;
                }
                this.effects.removeElement(spark);
                --i;
                if (this.effects.size() == 0) {
                    this.removed = true;
                }
            }
        }
        // While toggle is set, knockX gets -1, 0 and +1 on three updates in a row (a net shift of
        // 0); then the shake waits for a frameCount that is a multiple of 10.
        if (this.toggle != 0L) {
            super.knockX = shakeCounter + super.knockX;
            ++this.shakeCounter;
            if (this.shakeCounter > 1) {
                this.toggle = 0L;
                this.shakeCounter = -1;
            }
        } else if (Game.frameCount % 10 == 0) {
            this.toggle = 1L;
        }
        switch (super.state) {
            default:
                break;
            case 0:
                this.spriteFrame = 4;
                super.animState = 0;
                break;
            // Walking cycles stepCount over 0..6 but keeps animState at 0.
            case 2:
                this.spriteFrame = 4;
                ++super.stepCount;
                if (super.stepCount > 6) {
                    super.stepCount = 0;
                }
                super.animState = 0;
                break;
            case 5:
                this.spriteFrame = 4;
                super.animState = 2;
                ++super.stepCount;
                // Velocity halves each update; for example velX 8 moves the sprite 8, 4, 2, 1,
                // then 0.
                super.posX += super.velX;
                super.posY += super.velY;
                super.velX >>= 1;
                super.velY >>= 1;
                if (this.spawnCount < 15) {
                    ++this.spawnCount;
                    Random random = new Random(System.currentTimeMillis());
                    this.effects.addElement(new Particle(this.posX - 12 + MathUtil.abs(random.nextInt() % 25), this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
                    break;
                }
                break;
            case 3:
                this.spriteFrame = 5;
                ++super.stepCount;
                // Steps 1..6 are the active strike, with the effect action on step 2; steps 7..15
                // hold; step 16 returns to walking.
                if (super.stepCount > 6) {
                    if (super.stepCount > 15) {
                        super.stepCount = 0;
                        super.state = 2;
                    }
                    break;
                }
                if (super.stepCount == 2 && super.effect != null) {
                    super.effect.onAction(this);
                    break;
                }
                break;
        }
        if (this.flashTimer != -1) {
            ++this.flashTimer;
            if (this.flashTimer >= 8) {
                this.flashTimer = -1;
            }
        }
        // The timer is decremented only while positive; the -1 side label fires when it hits 0.
        if (this.moveTimer > 0 && --this.moveTimer == 0) {
            this.leftFrame = 2;
            this.spawnDamageLabels(-1);
        }
        if (this.hitTimer > 0 && --this.hitTimer == 0) {
            this.rightFrame = 2;
            this.spawnDamageLabels(1);
        }
    }

    /**
     * xMul chooses the side: the label sits at posX ± 40, posY + 30 and effect 14 at posX ± 50,
     * posY - 30; the text is set only for a non-zero mp.
     */
    private void spawnDamageLabels(int xMul) {
        for (int i = 0; i < this.targets.size(); i++) {
            final Actor victim = (Actor) this.targets.elementAt(i);
            final FloatingNumber floatingNumber = new FloatingNumber(this.posX + xMul * 40, this.posY + 30, victim, 1);
            if (victim.mp != 0) {
                floatingNumber.texts[0] = new StringBuffer("-").append(victim.mp).toString();
            }
            EffectManager.spawnEffect(this.posX + xMul * 50, this.posY - 30, 14);
            EffectManager.effects.addElement(floatingNumber);
        }
    }

    public final void startAttack(final Vector targets, byte mode) {
        // Empties the current vector before it is replaced by the caller's one.
        this.targets.removeAllElements();
        super.state = 3;
        super.velY = 0;
        super.velX = 0;
        super.stepCount = 0;
        this.flashTimer = 0;
        super.animState = 1;
        for (int i = 0; i < targets.size(); i++) {
            final Actor victim = (Actor) targets.elementAt(i);
            // One MovingEffect per target, running from the target to this sprite.
            EffectManager.effects.addElement(new MovingEffect(victim.posX, victim.posY, this.posX, this.posY, victim, 0));
        }
        // the damage labels follow when the flash ends
        this.targets = targets;
        this.hitTimer = 8;
    }

    public final void loadFrom(final ItemRecord record) {
        super.loadFrom(record);
        // Writes frameWidth into the shared template entry, so every other user of that template
        // sees 50 as well.
        Assets.templates[super.typeId].frameWidth = 50;
        this.lastTick = System.currentTimeMillis() + 10000L;
        super.lifetime = 100;
    }
}
