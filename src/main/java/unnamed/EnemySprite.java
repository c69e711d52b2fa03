/*
 * Runs a monster whose per-update state machine on super.state picks an animation row and side
 * effects. States 0 and 4 hold a fixed row by direction. State 2 cycles walkFrames and chases
 * while not frozen. State 5, set by launch, emits up to 15 particles. State 3, set by startAttack
 * together with targets and mode, plays attackFrames with puffs, resolves hits on the targets
 * once, then falls back to state 2. paintSprite draws debuffs, the sheet row given by animState,
 * buffs, then particles. update marks the sprite removed when its last particle expires.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EnemySprite extends Monster {
    private Vector particles;
    private Vector targets;
    /**
     * Indexed by direction, then stepCount; each row has six entries, so one walk cycle lasts six
     * updates, and direction 1 alternates sheet rows 4 and 5 while the others alternate 0 and 1.
     */
    private byte[][] walkFrames;
    /**
     * Same layout as walkFrames, but each direction holds one sheet row for all six attack steps.
     */
    private byte[][] attackFrames;
    /**
     * Counts particles emitted in state 5; capped at 15 and not reset in this class.
     */
    private byte spawnCount;
    /**
     * Set by startAttack: 0 shows effect 37 and 11 with damage text, 1 passes each target to
     * Screen.spawnEffect, and any other value flinches each target under a burst of ten effects.
     */
    private byte mode;

    public EnemySprite() {
        this.particles = new Vector();
        this.targets = new Vector();
        this.walkFrames = new byte[][]{{0, 0, 0, 1, 1, 1}, {4, 4, 4, 5, 5, 5}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}};
        this.attackFrames = new byte[][]{{2, 2, 2, 2, 2, 2}, {6, 6, 6, 6, 6, 6}, {2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2}};
        this.spawnCount = 0;
    }

    public final void paintSprite(Graphics graphics) {
        if (!this.frozen) {
            // The body and buff layers wait for both the template and its image, but particles
            // below are still painted.
            if (Assets.templates[super.typeId] != null && Assets.templates[super.typeId].image != null) {
                if (debuffs != null) {
                    for (int i = 0; i < debuffs.size(); i++) {
                        ((Drawable) debuffs.elementAt(i)).draw(graphics, this.posX, this.posY);
                    }
                }
                // The source y is animState * frameHeight, so animState picks a row of a vertical
                // strip; transform 2 mirrors it when facing direction 3, and anchor 33 (HCENTER |
                // BOTTOM) centres the frame on posX with its base at posY.
                graphics.drawRegion(Assets.templates[super.typeId].image, 0, super.animState * Assets.templates[super.typeId].frameHeight, Assets.templates[super.typeId].frameWidth, Assets.templates[super.typeId].frameHeight, (super.direction == 3) ? 2 : 0, this.posX, this.posY, 33);
                if (buffs != null) {
                    for (int i = 0; i < buffs.size(); i++) {
                        ((Drawable) buffs.elementAt(i)).draw(graphics, this.posX, this.posY);
                    }
                }
            }
            for (int j = 0, size = particles.size(); j < size; ++j) {
                final Particle particle;
                if ((particle = (Particle) this.particles.elementAt(j)) != null) {
                    particle.paint(graphics);
                }
            }
        }
        // Effects are painted even while frozen.
        super.paintEffects(graphics);
    }

    public final void drawDeath(final Graphics graphics, int x) {
        try {
            // With no template or image, nothing is drawn; any exception while drawing is
            // swallowed, so a bad index also draws nothing.
            if (Assets.templates[super.typeId] == null || Assets.templates[super.typeId].image == null) {
                return;
            }
            graphics.drawRegion(Assets.templates[super.typeId].image,
                    0, super.animState * Assets.templates[super.typeId].frameHeight,
                    Assets.templates[super.typeId].frameWidth,
                    Assets.templates[super.typeId].frameHeight, 0, x - Assets.templates[super.typeId].anchorY, 0, 0);
            // The icon is a 16x16 cell from effectSheet, its column taken from iconColumns[type]
            // shifted left by 4; for example a column of 3 reads source x 48, drawn TOP | LEFT
            // (anchor 20) at (x - 15, 23).
            graphics.drawRegion(Assets.effectSheet, iconColumns[super.type] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        } catch (Exception ex) {
        }
    }

    public final void startHitRecoil() {
    }

    public final void launch(final int x, final int y) {
        super.state = 5;
    }

    public final void update() {
        // Expired particles are removed in place and i is stepped back so the element that slid
        // into slot i is not skipped.
        for (int i = 0; i < this.particles.size(); ++i) {
            Particle particle;
            if ((particle = (Particle) this.particles.elementAt(i)) != null) {
                particle.update();
                if (!particle.expired) {
                    continue;
                }
                this.particles.removeElement(particle);
                --i;
                // removed is set only when an expiry empties the list, so a sprite that never had
                // particles is not removed here.
                if (this.particles.size() == 0) {
                    this.removed = true;
                }
            }
        }
        this.removeExpiredBuffs();
        switch (super.state) {
            default:
                break;
            // Idle uses sheet row 4 when facing direction 1 and row 0 otherwise.
            case 0:
                if (super.direction != 1) {
                    super.animState = 0;
                    break;
                }
                super.animState = 4;
                break;
            case 4:
                if (super.direction != 1) {
                    super.animState = 3;
                    break;
                }
                super.animState = 7;
                break;
            case 2:
                // stepCount runs 0..5 and wraps; for example direction 1 at step 3 gives sheet row
                // 5.
                ++super.stepCount;
                if (super.stepCount > this.walkFrames[super.direction].length - 1) {
                    super.stepCount = 0;
                }
                super.animState = this.walkFrames[super.direction][super.stepCount];
                if (!this.frozen) {
                    this.chaseTarget();
                    break;
                }
                break;
            case 5:
                super.animState = 0;
                // Each particle lands at a random point in posX - 12..posX + 12 and posY -
                // 30..posY + 4, since abs(nextInt() % 25) is 0..24 and abs(nextInt() % 35) is
                // 0..34.
                if (this.spawnCount < 15) {
                    ++this.spawnCount;
                    Random random = new Random(System.currentTimeMillis());
                    this.particles.addElement(new Particle(this.posX - 12 + MathUtil.abs(random.nextInt() % 25), this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
                    break;
                }
                break;
            case 3:
                ++super.stepCount;
                // Every third step, five puffs go out: two on each side of the body, 20 pixels
                // out, and one below.
                if (super.stepCount % 3 == 0) {
                    EffectManager.spawnPuff(this.posX - 20, this.posY - 14, 4);
                    EffectManager.spawnPuff(this.posX + 20, this.posY - 14, 4);
                    EffectManager.spawnPuff(this.posX - 20, this.posY - 4, 4);
                    EffectManager.spawnPuff(this.posX + 20, this.posY - 4, 4);
                    EffectManager.spawnPuff(this.posX, this.posY + 4, 4);
                }
                // The opening effect fires only on step 1 of mode 0, 10 pixels to the side the
                // sprite faces, and not when facing direction 1.
                if (this.mode == 0 && super.stepCount == 1) {
                    int offsetX;
                    if (super.direction == 3) {
                        offsetX = 10;
                    } else {
                        offsetX = -10;
                    }
                    if (super.direction != 1) {
                        EffectManager.spawnEffect(this.posX + offsetX, this.posY - 22, 37);
                    }
                }
                if (super.stepCount > this.attackFrames[super.direction].length - 1) {
                    if (this.mode == 0) {
                        for (int i = 0; i < this.targets.size(); ++i) {
                            final Actor victim = (Actor) this.targets.elementAt(i);
                            int offsetX;
                            if (super.direction == 3) {
                                offsetX = 10;
                            } else {
                                offsetX = -10;
                            }
                            EffectManager.spawnEffect(this.posX + offsetX, this.posY - 22, 11);
                            // The floating text is "-" followed by the victim's mp value; this
                            // branch does not skip null entries.
                            Game.world.addFloatingText(new StringBuffer("-").append(victim.mp).toString(), 0, victim.posX, victim.posY + victim.floatY - 15, 1, -2);
                        }
                    } else if (this.mode == 1) {
                        for (int j = 0; j < this.targets.size(); ++j) {
                            Screen.spawnEffect(7, this, (Actor) this.targets.elementAt(j), this.posX, this.posY, 0, (byte) 0, 0);
                        }
                    } else {
                        for (int k = 0; k < this.targets.size(); ++k) {
                            final Actor actor;
                            // Only this branch skips null targets.
                            if ((actor = (Actor) this.targets.elementAt(k)) == null) {
                                continue;
                            }
                            final int damage = actor.mp;
                            actor.startFlinch();
                            Game.world.addFloatingText(new StringBuffer("-").append(damage).toString(), 0, actor.posX, actor.posY + actor.floatY - 15, 1, -2);
                            // Ten effects of type 28 scatter over the same box as the particles,
                            // using the shared Actor.random rather than a fresh generator.
                            for (int l = 0; l < 10; ++l) {
                                EffectManager.spawnEffect(actor.posX - 12 + MathUtil.abs(Actor.random.nextInt() % 25), actor.posY - 30 + MathUtil.abs(Actor.random.nextInt() % 35), 28);
                            }
                        }
                    }
                    super.stepCount = 0;
                    super.state = 2;
                }
                super.animState = this.attackFrames[super.direction][super.stepCount];
                break;
        }
        this.updateEffects();
    }

    /**
     * Stores the caller's Vector itself, so later changes by the caller show up when hits resolve;
     * velocity is zeroed so the sprite stands still while attacking.
     */
    public final void startAttack(final Vector targets, byte mode) {
        this.targets = targets;
        super.state = 3;
        super.velY = 0;
        super.velX = 0;
        super.stepCount = 0;
        this.mode = mode;
    }

    public final void loadFrom(final ItemRecord record) {
        super.loadFrom(record);
    }
}
