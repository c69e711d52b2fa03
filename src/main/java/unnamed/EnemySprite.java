package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EnemySprite extends Monster {
    private Vector particles;
    private Vector targets;
    private byte[][] frameSequence;
    private byte[][] frameTiming;
    private byte spawnCount;
    private byte mode;

    public EnemySprite() {
        this.particles = new Vector();
        this.targets = new Vector();
        this.frameSequence = new byte[][]{{0, 0, 0, 1, 1, 1}, {4, 4, 4, 5, 5, 5}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}};
        this.frameTiming = new byte[][]{{2, 2, 2, 2, 2, 2}, {6, 6, 6, 6, 6, 6}, {2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2}};
        this.spawnCount = 0;
    }

    public final void drawSprite(Graphics graphics) {
        if (!this.frozen) {
            if (Assets.sprites[super.typeId] != null && Assets.sprites[super.typeId].image != null) {
                if (debuffs != null) {
                    for (int i = 0; i < debuffs.size(); i++) {
                        ((Drawable) debuffs.elementAt(i)).draw(graphics, this.screenX, this.screenY);
                    }
                }
                graphics.drawRegion(Assets.sprites[super.typeId].image, 0, super.animState * Assets.sprites[super.typeId].height, Assets.sprites[super.typeId].width, Assets.sprites[super.typeId].height, (super.direction == 3) ? 2 : 0, this.screenX, this.screenY, 33);
                if (buffs != null) {
                    for (int i = 0; i < buffs.size(); i++) {
                        ((Drawable) buffs.elementAt(i)).draw(graphics, this.screenX, this.screenY);
                    }
                }
            }
            final Graphics graphics2 = graphics;
            final EnemySprite enemySprite = this;
            for (int j = 0, size = particles.size(); j < size; ++j) {
                final Particle particle;
                if ((particle = (Particle) enemySprite.particles.elementAt(j)) != null) {
                    particle.draw(graphics2);
                }
            }
        }
        super.paintEffects(graphics);
    }

    public final void drawDeath(final Graphics graphics, int x) {
        try {
            if (Assets.sprites[super.typeId] == null || Assets.sprites[super.typeId].image == null) {
                return;
            }
            graphics.drawRegion(Assets.sprites[super.typeId].image,
                    0, super.animState * Assets.sprites[super.typeId].height,
                    Assets.sprites[super.typeId].width,
                    Assets.sprites[super.typeId].height, 0, x - Assets.sprites[super.typeId].anchorY, 0, 0);
            graphics.drawRegion(Assets.skillIcons, dirs[super.layer] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        } catch (Exception ex) {
        }
    }

    public final void startHitRecoil() {
    }

    public final void onEvent(final Actor2 actor2) {
        super.onEvent(actor2);
    }

    public final void launch(final int x, final int y) {
        super.phase = 5;
    }

    public final void update() {
        final EnemySprite enemySprite = this;
        for (int i = 0; i < enemySprite.particles.size(); ++i) {
            Particle particle;
            if ((particle = (Particle) enemySprite.particles.elementAt(i)) != null) {
                particle.update();
                if (!particle.expired) {
                    continue;
                }
                enemySprite.particles.removeElement(particle);
                if (enemySprite.particles.size() == 0) {
                    ((Actor2) enemySprite).done = true;
                }
            }
        }
        this.removeExpiredBuffs();
        switch (super.phase) {
            default:
                break;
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
                ++super.stepCount;
                if (super.stepCount > this.frameSequence[super.direction].length - 1) {
                    super.stepCount = 0;
                }
                super.animState = this.frameSequence[super.direction][super.stepCount];
                if (!this.frozen) {
                    this.chaseTarget();
                    break;
                }
                break;
            case 5:
                super.animState = 0;
                final EnemySprite enemySprite2 = this;
                if (enemySprite2.spawnCount < 15) {
                    ++enemySprite2.spawnCount;
                    Random random = new Random(System.currentTimeMillis());
                    enemySprite2.particles.addElement(new Particle(enemySprite2.screenX - 12 + Config.jitter(random.nextInt() % 25), enemySprite2.screenY - 30 + Config.jitter(random.nextInt() % 35)));
                    break;
                }
                break;
            case 3:
                ++super.stepCount;
                if (super.stepCount % 3 == 0) {
                    EffectManager.spawnPuff(this.screenX - 20, this.screenY - 14, 4);
                    EffectManager.spawnPuff(this.screenX + 20, this.screenY - 14, 4);
                    EffectManager.spawnPuff(this.screenX - 20, this.screenY - 4, 4);
                    EffectManager.spawnPuff(this.screenX + 20, this.screenY - 4, 4);
                    EffectManager.spawnPuff(this.screenX, this.screenY + 4, 4);
                }
                if (this.mode == 0 && super.stepCount == 1) {
                    int offsetX;
                    if (super.direction == 3) {
                        offsetX = 10;
                    } else {
                        offsetX = -10;
                    }
                    if (super.direction != 1) {
                        EffectManager.spawnEffect(this.screenX + offsetX, this.screenY - 22, 37);
                    }
                }
                if (super.stepCount > this.frameTiming[super.direction].length - 1) {
                    if (this.mode == 0) {
                        for (int i = 0; i < this.targets.size(); ++i) {
                            final Actor obj = (Actor) this.targets.elementAt(i);
                            int offsetX;
                            if (super.direction == 3) {
                                offsetX = 10;
                            } else {
                                offsetX = -10;
                            }
                            EffectManager.spawnEffect(this.screenX + offsetX, this.screenY - 22, 11);
                            Game.myMob.showDamage(this, obj, offsetX, -22, super.direction, obj.mp, 0);
                        }
                    } else if (this.mode == 1) {
                        for (int j = 0; j < this.targets.size(); ++j) {
                            Config.strikeTarget(this, (Actor) this.targets.elementAt(j));
                        }
                    } else {
                        for (int k = 0; k < this.targets.size(); ++k) {
                            final Actor actor;
                            if ((actor = (Actor) this.targets.elementAt(k)) == null) {
                                continue;
                            }
                            final int damage = actor.mp;
                            actor.startFlinch();
                            Game.myMob.showFloatingText(new StringBuffer("-").append(damage).toString(), 0, actor.screenX, actor.screenY + actor.range - 15, 1, -2);
                            for (int l = 0; l < 10; ++l) {
                                EffectManager.spawnEffect(actor.screenX - 12 + Config.jitter(Actor.random.nextInt() % 25), actor.screenY - 30 + Config.jitter(Actor.random.nextInt() % 35), 28);
                            }
                        }
                    }
                    super.stepCount = 0;
                    super.phase = 2;
                }
                super.animState = this.frameTiming[super.direction][super.stepCount];
                break;
        }
        this.updateEffects();
    }

    public final void setPath(final Vector targets, byte mode) {
        this.targets = targets;
        super.phase = 3;
        super.velY = 0;
        super.velX = 0;
        super.stepCount = 0;
        this.mode = mode;
    }

    public final void loadFrom(final ItemRecord record) {
        super.loadFrom(record);
    }
}
