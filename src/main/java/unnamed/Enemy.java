/*
 * A monster actor driven by a per-tick state machine in update. State 0 idles and picks wander
 * steps, 2, 6 and 7 move, 3 plays an attack and spawns hit effects, 4 plays a hurt animation, 5
 * removes the actor and 8 waits to respawn at home. Its sprite template is looked up in
 * Assets.templates by typeId and requested through PacketSender until it arrives, then applied
 * once. startAttack hands in the target vector and mode that state 3 consumes, and setTargetPos
 * gives move orders while a waypoint is set. updateFacing and computeMoveDirection keep facing and
 * facingOffset, which pick the drawn frame, in step with direction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends Monster {
    /**
     * Animation objects from the template, one per facing. paintSprite picks one by facing, update
     * reads element 0 for sequence lengths, and a size above 2 lets computeMoveDirection use
     * facing 2.
     */
    private Vector frames = new Vector();
    /**
     * Actors still to be hit by the current attack. startAttack stores the caller's vector itself,
     * so removals in update also change the caller's vector.
     */
    private Vector targets = new Vector();
    private short initialTypeId;  // kind passed to the constructor, separate from typeId
    /**
     * Index into frames and into the template's sprites: 0 or 1 from the target's vertical side,
     * or 2 for direction 1 in sets with more than two frames.
     */
    private byte facing = 0;
    /**
     * Passed to Animation.draw; 2 when the target lies to the right or movement is in direction 3,
     * otherwise 0.
     */
    private byte facingOffset = 0;
    /**
     * Ring origin per direction. Example: direction 1 puts the ring base 2 right of and 30 above
     * the enemy.
     */
    private byte[] ringBaseX = {-2,  2, -8,  8};
    private byte[] ringBaseY = {-10, -30, -10, -10};
    /**
     * Per-spoke offsets, read at indexes 0 to 7 by the ring loops. Example: spoke 3 adds 0 on x
     * and 20 on y.
     */
    private byte[] ringOffsetX = {
        0, 20, 20, 0, 0, 20, 20, 20, 20
    };
    private byte[] ringOffsetY = {
        0, 0, 0, 20, 20, 20, 20, 20, 20
    };
    /**
     * Attack mode from startAttack; it chooses which effects state 3 spawns.
     */
    private byte mode;
    /**
     * Stays -1 until setHitVariant is called.
     */
    private short hitVariant = -1;
    /**
     * Effect strength given to the passive attack's effects, truncated to a byte.
     */
    private byte power = 0;
    /**
     * When true, state 3 hits every target at once on the hit frame instead of using the per-type
     * branches.
     */
    private boolean passive = false;

    /**
     * Starts idle with a random direction from 0 to 3. kind only picks the sprite set and fills
     * initialTypeId; typeId is not set here, yet update keys all template lookups on it.
     */
    public Enemy(int kind) {
        this.active = false;
        this.direction = (byte) Enemy.random.nextInt(4);
        this.idleLimit = Assets.randomBetween(10, 20);
        this.state = 0;
        this.idleTicks = 0;
        this.velY = 0;
        this.velX = 0;
        this.stepCount = 0;
        this.initialTypeId = (short) kind;
        // A missing sprite set leaves frames empty; update fetches it later and paintSprite draws
        // nothing meanwhile.
        if (Assets.templates[kind] != null) {
            this.frames = Assets.templates[kind].getAnimations();
        }
    }

    @Override
    public final void paintSprite(Graphics g) {
        Animation frame;

        if (this.frames.size() == 0) {
            return;
        }
        if ((frame = (Animation) this.frames.elementAt((int) this.facing)) == null) {
            return;
        }
        if (this.debuffs != null) {
            int j = 0;
            while (j < this.debuffs.size()) {
                ((Drawable) this.debuffs.elementAt(j)).draw(g, (int) this.posX, (int) this.posY);
                j++;
            }
        }
        // The frame within the sequence comes from animState and state, and the sprite from the
        // typeId template at the current facing.
        frame.draw(g, frame.frameFor(this.animState, (int) this.state), (int) this.posX, (int) this.posY, this.facingOffset,
                Assets.templates[(int) this.typeId].getSprite((int) this.facing));
        if (this.buffs != null) {
            int i = 0;
            while (i < this.buffs.size()) {
                ((Drawable) this.buffs.elementAt(i)).draw(g, (int) this.posX, (int) this.posY);
                i++;
            }
        }
    }

    @Override
    public final void drawDeath(Graphics g, int y) {
    }

    /**
     * Turns toward tg. facing becomes 1 when the target has the smaller y, and the offset becomes
     * 0 when the target is to the left. direction then comes from Geometry.directionTo, and
     * computeMoveDirection may override both for four-way sets. Templates of kind 4 and unloaded
     * templates never turn.
     */
    private void updateFacing(Actor tg) {
        if (Assets.templates[this.typeId] == null || Assets.templates[this.typeId].kind == 4) {
            return;
        }
        this.facing = (byte) (this.posY > tg.posY ? 1 : 0);
        this.facingOffset = (byte) (this.posX - tg.posX > 0 ? 0 : 2);
        this.direction = Geometry.directionTo(this, tg);
        computeMoveDirection();
    }

    /**
     * Runs one tick: animation and template upkeep, timers and HP, then the state machine, then
     * the deadline and focus checks. State 3 with no targets returns early and skips those final
     * checks.
     */
    public final void update() {    
        Animation anim;

        removeExpiredBuffs();     
        anim = null;
        
        if (this.frames.size() > 0) {
            anim = (Animation) this.frames.elementAt(0);
            // Wraps at the length of the current state's sequence in element 0. Example: a
            // 10-frame sequence steps animState from 9 to 0.
            this.animState = (byte) ((this.animState + 1) % anim.getSequence((int) this.state).frames.length);
            // A dead or zero-HP enemy moves to the respawn wait. A respawnDelay of -1 keeps it in
            // its current state.
            if (((this.dead || this.displayHp <= 0) && (this.respawnDelay != -1) && this.state != 8)) {
                this.state = 8;                
            }
        } else {
            // frames stay empty until the template arrives, so this lookup is retried every tick.
            if (Assets.templates[this.typeId] != null) {
                this.frames = Assets.templates[(int) this.typeId].getAnimations();
            }
        }
        // An enemy that has not spawned asks the spawner to respawn its id at most once per 15
        // seconds.
        if (!this.spawned && System.currentTimeMillis() - this.lastSearch > 15000) {
            this.lastSearch = System.currentTimeMillis();
            Game.world.spawner.respawn(this.id);
        }
        if (Assets.templates != null) {
            if (Assets.templates[this.typeId] == null) {
                // Requests a missing template at most once every 10 seconds, measured through
                // retryTime.
                if (!this.loaded && System.currentTimeMillis() > this.retryTime) {
                    this.loaded = false;
                    PacketSender.getInstance().requestMonsterTemplate((int) this.typeId);
                    this.retryTime = System.currentTimeMillis() + 10000;
                }
            } else if (!this.loaded) {
                // The loaded flag makes this block run once per enemy. It applies the type, copies
                // the template's speed into attackPower (the wander step size) and copies
                // frameDelay into timerSpeed.
                setType(this.typeId);
                this.loaded = true;
                this.attackPower = Assets.templates[(int) this.typeId].speed;
                this.timerSpeed = Assets.templates[(int) this.typeId].frameDelay;
                if (Assets.templates[(int) this.typeId].animations == null) {
                    // Loads animation data only when the template has none yet.
                    Assets.templates[(int) this.typeId].load();
                }
            }
        }
        if (this.frozen && System.currentTimeMillis() > this.frozenUntil) {
            this.frozen = false;
        }
        updateProjectiles();
        // When hpDelay reaches zero, displayHp drops to hp, clamped to zero or more, and
        // never rises; 0 enters state 4.
        if (this.hpDelay > 0) {
            this.hpDelay--;
            if (this.hpDelay == 0) {
                if (this.hp < 0) {
                    this.hp = (short) 0;
                }
                if (this.displayHp > this.hp || this.hp == 0) {
                    this.displayHp = this.hp;
                }
                if (this.displayHp == 0) {
                    this.state = 4;
                }
            }
        }
        updateCombo();                
        switch (this.state) {
            case 0:
                    this.idleTicks++;
                    // Idle wander only when no waypoint is set. The box is spawn ± range; example
                    // homeX 100 and range 50 give x from 50 to 150.
                    if (this.idleTicks > this.idleLimit && this.waypoint == -1) {
                        short minX = (short) (this.homeX - this.range);
                        short maxX = (short) (this.homeX + this.range);
                        short minY = (short) (this.homeY - this.range);
                        short maxY = (short) (this.homeY + this.range);
                        byte newdir = (byte) Enemy.random.nextInt(4);
                        // prevDir -100 means there is no previous direction. Otherwise a roll
                        // equal to the last direction is flipped to its opposite; example: prevDir
                        // 2 and a roll of 2 give 3.
                        if (this.prevDir != -100 && this.prevDir == newdir) {
                            if (newdir == 2) {
                                newdir = (byte) 3;
                            } else if (newdir == 3) {
                                newdir = (byte) 2;
                            } else if (newdir == 1) {
                                newdir = (byte) 0;
                            } else if (newdir == 0) {
                                newdir = (byte) 1;
                            }
                        }
                        // Directions: 2 is -x, 3 is +x, 1 is -y, 0 is +y, each stepping by
                        // attackPower. Within 32 of the box edge the step reverses; example minX
                        // 50 at posX 70 gives 20, so it turns to 3.
                        if (newdir == 2) {
                            this.stepX = (byte) (-((int) this.attackPower));
                            this.stepY = (byte) 0;
                            if (Math.abs(this.posX - minX) < 32) {
                                newdir = (byte) 3;
                                this.stepX = (byte) ((int) this.attackPower);
                            }
                        } else if (newdir == 3) {
                            this.stepX = (byte) ((int) this.attackPower);
                            this.stepY = (byte) 0;
                            if (Math.abs(this.posX - maxX) < 32) {
                                newdir = (byte) 2;
                                this.stepX = (byte) (-((int) this.attackPower));
                            }
                        } else if (newdir == 1) {
                            this.stepX = (byte) 0;
                            this.stepY = (byte) (-((int) this.attackPower));
                            if (Math.abs(this.posY - minY) < 32) {
                                newdir = (byte) 0;
                                this.stepY = (byte) ((int) this.attackPower);
                            }
                        } else if (newdir == 0) {
                            this.stepX = (byte) 0;
                            this.stepY = (byte) ((int) this.attackPower);
                            if (Math.abs(this.posY - maxY) < 32) {
                                newdir = (byte) 1;
                                this.stepY = (byte) (-((int) this.attackPower));
                            }
                        }
                        // The final direction is kept, and state 2 carries out the step.
                        this.direction = newdir;
                        this.state = 2;
                        this.idleTicks = 0;
                    }
                    break;
            case 2:
                case 6:
                case 7:
                    // A frozen enemy keeps its state but does not move this tick.
                    if (!this.frozen) {
                        // A set waypoint makes the enemy chase, whatever the state.
                        if (this.waypoint >= 0) {
                            chaseTarget();
                        } else if (this.state == 7) {
                            moveTowards(this.homeX, this.homeY);
                        } else if (this.state == 2) {
                            chaseTarget();
                        } else if (this.target == null) {
                            // State 6 with no target falls back to idle with a fresh idleLimit.
                            // prevDir is stored so the next wander avoids the same direction.
                            this.velY = 0;
                            this.velX = 0;
                            this.stepCount = 0;
                            this.state = 0;
                            this.idleLimit = Assets.randomBetween(10, 20);
                            this.stepY = (byte) 0;
                            this.stepX = (byte) 0;
                            this.prevDir = this.direction;
                        } else if (this.target == null || Math.abs(this.posX - this.target.posX) > this.reach || Math.abs(this.posY - this.target.posY) > this.reach) {
                            // Follows the target's position plus offsetX and offsetY while the gap
                            // on either axis exceeds reach. Example: reach 30 and an x gap of 40
                            // keep it moving.
                            moveTowards(this.target.posX + this.offsetX, this.target.posY + this.offsetY);
                        } else {
                            // Within reach on both axes the enemy stands still.
                            this.stepY = (byte) 0;
                            this.stepX = (byte) 0;
                        }
                    }
                    break;
            case 3:
                // An attack with no targets ends at once, and the return skips the deadline and
                // focus checks after the switch for this tick.
                if (this.targets.size() == 0) {
                    this.state = 0;
                    return;
                }
                // Hits land when animState equals the sequence length minus 7, and the attack ends
                // on the last frame. Example: a 12-frame sequence hits at 5 and ends at 11. A
                // sequence shorter than 7 frames never reaches the hit frame.
                if (anim != null) {
                    if (this.passive) {
                        if (this.targets.size() > 0) {
                            // Every target takes effect 7 together, using power and hitVariant,
                            // and then the list is cleared.
                            if (this.animState == anim.getSequence((int) this.state).frames.length - 7) {
                                int i = 0;
                                while (i < this.targets.size()) {
                                    Actor actor;
                                    Screen.spawnEffect(7, this, actor = (Actor) this.targets.elementAt(i), (int) this.posX, (int) this.posY, actor.mp, (byte) this.power, this.hitVariant);
                                    i++;
                                }
                                this.targets.removeAllElements();
                            }
                            if (this.targets.size() == 0 && this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                                this.state = 0;
                            }
                        }
                    } else if (this.typeId == 117) {
                        // Type 117 strikes one target per hit frame and removes it. The hit frame
                        // comes once per animation loop, so three targets take three loops.
                        if (this.targets.size() > 0) {
                            Actor target = (Actor) this.targets.elementAt(0);
                            updateFacing(target);
                            if (this.animState == anim.getSequence((int) this.state).frames.length - 7) {
                                if (this.mode == 1) {
                                    Screen.spawnEffect(7, this, target, (int) this.posX, (int) this.posY, target.mp, (byte) 0, 18);
                                } else {
                                    // Any mode other than 1 spawns an area effect at the enemy on
                                    // all remaining targets.
                                    Screen.spawnEffect((int) this.posX, (int) this.posY, this.targets);
                                }
                                // Only the struck target is removed, so the next loop hits the
                                // next one.
                                this.targets.removeElementAt(0);
                            }
                        }
                        if (this.targets.size() == 0 && this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                            this.state = 0;
                        }
                    } else if (this.typeId == 116) {
                        if (this.targets.size() > 0) {
                            Actor victim = (Actor) this.targets.elementAt(0);
                            updateFacing(victim);
                            if (this.animState == anim.getSequence((int) this.state).frames.length - 7) {
                                // For type 116 the victim recoils. Mode 1 then spawns effect 9,
                                // mode 0 a ring of 8 effects, and any other mode a floating damage
                                // number.
                                victim.startHitRecoil();
                                if (this.mode == 1) {
                                    Screen.spawnEffect(9, this, victim, (int) this.posX, (int) this.posY, victim.mp, (byte) 0, 0);
                                } else if (this.mode == 0) {
                                    int k = 0;
                                    while (k < 8) {
                                        // Spoke k sits at the ring base for the direction plus
                                        // ringOffset[k]. Example: direction 0 and k 1 give posX+18
                                        // and posY-10.
                                        Screen.spawnEffect(10, this, victim, (int) this.posX + this.ringBaseX[this.direction] + this.ringOffsetX[k], (int) this.posY + this.ringBaseY[this.direction] + this.ringOffsetY[k], victim.mp, (byte) 0, Offsets.hitOffsets[this.direction][k]);
                                        k++;
                                    }
                                } else {
                                    FloatingDamage damageText = new FloatingDamage((int) victim.posX, (int) victim.posY, victim.mp);
                                    EffectManager.pending.addElement(damageText);
                                }
                                this.targets.removeElementAt(0);
                            }
                        }
                        if (this.targets.size() == 0 && this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                            this.state = 0;
                        }
                    } else if ((this.initialTypeId >= 95 && this.initialTypeId <= 112 ? 1 : 0) == 0 && (this.mode == 0 || this.mode == 2)) {
                        updateFacing((Actor) this.targets.elementAt(0));
                        if (this.animState == anim.getSequence((int) this.state).frames.length - 7 && this.direction != 2) {
                            if (this.direction == 3) {
                                Screen.spawnEffect((int) (this.posX + 50), (int) this.posY, this.targets);
                            } else if (this.direction == 1) {
                                Screen.spawnEffect((int) this.posX, (int) (this.posY - 50), this.targets);
                            } else if (this.direction == 0) {
                                Screen.spawnEffect((int) this.posX, (int) (this.posY + 50), this.targets);
                            }
                        }
                        if (this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                            this.state = 0;
                        }
                    } else if (this.mode == 1) {
                        if (this.targets.size() > 0) {
                            Actor victim = (Actor) this.targets.elementAt(0);
                            updateFacing(victim);
                            if (this.animState == anim.getSequence((int) this.state).frames.length - 7) {
                                victim.startHitRecoil();
                                if (this.typeId == 115) {
                                    Screen.spawnEffect(14, this, victim, (int) this.posX, (int) (this.posY - 15), victim.mp, (byte) 0, 14);
                                } else {
                                    Screen.spawnEffect(13, this, victim, (int) this.posX, (int) (this.posY - 15), victim.mp, (byte) 0, 13);
                                }
                                this.targets.removeElementAt(0);
                            }
                        }
                        if (this.targets.size() == 0 && this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                            this.state = 0;
                        }
                    }
                    // Modes above 2 add effects for the first target or for all targets, and this
                    // block also runs after the type branches above. Cases 4 to 12 spawn on every
                    // tick that reaches them, with no frame check, and do not remove targets.
                    if (!this.passive && this.targets.size() > 0 && this.mode > (byte) 2) {
                        Actor victim = (Actor) this.targets.elementAt(0);
                        this.updateFacing(victim);
                        switch (this.mode) {
                            case 3:
                                // Same directional area strike as modes 0 and 2 above.
                                if (this.animState == anim.getSequence((int) this.state).frames.length - 7 && this.direction != 2) {
                                    if (this.direction == 3) {
                                        Screen.spawnEffect((int) (this.posX + 50), (int) this.posY, this.targets);
                                    } else if (this.direction == 1) {
                                        Screen.spawnEffect((int) this.posX, (int) (this.posY - 50), this.targets);
                                    } else if (this.direction == 0) {
                                        Screen.spawnEffect((int) this.posX, (int) (this.posY + 50), this.targets);
                                    }
                                }
                                if (this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                                    this.state = 0;
                                }
                                break;
                            case 4:
                                Screen.spawnEffect(9, this, victim, (int) this.posX, (int) this.posY, victim.mp, (byte) 0, 0);
                                break;
                            case 5:
                                FloatingDamage damageText = new FloatingDamage((int) victim.posX, (int) victim.posY, victim.mp);
                                EffectManager.pending.addElement(damageText);
                                break;
                            case 6:
                                for (int l = 0; l < 8; l++) {
                                    Screen.spawnEffect(10, this, victim, (int) this.posX + this.ringBaseX[this.direction] + this.ringOffsetX[l], (int) this.posY + this.ringBaseY[this.direction] + this.ringOffsetY[l], victim.mp, (byte) 0, Offsets.hitOffsets[this.direction][l]);
                                }
                                break;
                            case 7:
                                Screen.spawnEffect(7, this, victim, (int) this.posX, (int) this.posY, victim.mp, (byte) 0, 18);
                                break;
                            case 8:
                                Screen.spawnEffect((int) this.posX, (int) this.posY, this.targets);
                                break;
                            case 9:
                                // Mode 9 shows a floating damage number over every target.
                                for (int m = 0; m < this.targets.size(); m++) {
                                    Actor act = (Actor) this.targets.elementAt(m);
                                    FloatingDamage s = new FloatingDamage((int) act.posX, (int) act.posY, act.mp);
                                    EffectManager.pending.addElement(s);
                                }
                                break;
                            case (byte) 10:
                                for (int l = 0; l < this.targets.size(); l++) {
                                    Actor act = (Actor) this.targets.elementAt(l);
                                    // Mode 10 places three effect-7 hits per target at fixed
                                    // offsets and makes each target recoil.
                                    Screen.spawnEffect(7, this, act, (int) this.posX - 20, (int) this.posY - 50, act.mp, (byte) 2, 8);
                                    Screen.spawnEffect(7, this, act, (int) this.posX, (int) this.posY - 30, act.mp, (byte) 2, 8);
                                    Screen.spawnEffect(7, this, act, (int) this.posX - 20, (int) this.posY - 10, act.mp, (byte) 2, 8);
                                    act.startHitRecoil();
                                }
                                break;
                            case (byte) 11:
                                for (int m = 0; m < this.targets.size(); m++) {
                                    // Mode 11 spawns effect 7 on every target, with zero for the
                                    // value, strength and variant.
                                    Screen.spawnEffect(7, this, (Actor) this.targets.elementAt(m), (int) this.posX, (int) this.posY, 0, (byte) 0, 0);
                                }
                                break;
                            case (byte) 12:
                                int index = 0;
                                while (index < this.targets.size()) {
                                    Actor act = (Actor) this.targets.elementAt(index);
                                    // Each target gets a MovingEffect from the enemy to the
                                    // target. The last argument grows by 4 per target: 0, 4, 8.
                                    EffectManager.effects.addElement(new MovingEffect((int) this.posX, (int) this.posY, (int) act.posX, (int) act.posY, act, index << 2));
                                    index++;
                                }
                                break;
                            default:
                                // Unlisted modes use the same directional area strike as mode 3.
                                if (this.animState == anim.getSequence((int) this.state).frames.length - 7 && this.direction != 2) {
                                    if (this.direction == 3) {
                                        Screen.spawnEffect((int) (this.posX + 50), (int) this.posY, this.targets);
                                    } else if (this.direction == 1) {
                                        Screen.spawnEffect((int) this.posX, (int) (this.posY - 50), this.targets);
                                    } else if (this.direction == 0) {
                                        Screen.spawnEffect((int) this.posX, (int) (this.posY + 50), this.targets);
                                    }
                                }
                                if (this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                                    this.state = 0;
                                    break;
                                }
                                break;
                        }
                        // Ends the attack on the last frame once no targets are left.
                        if (this.targets.size() == 0 && this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                            this.state = 0;
                        }
                        break;
                    }
                }
                break;
            case 4:
                // The hurt animation plays once and then returns to idle. A zero-HP enemy is then
                // moved to state 8 by the check at the top of the next tick.
                if (anim != null && this.animState == anim.getSequence((int) this.state).frames.length - 1) {
                    this.state = 0;
                }
                break;
            case 5:
                // State 5 takes the enemy out of the world's actor list.
                this.dead = true;
                this.animState = 0;
                Game.world.actors.removeElement(this);
                break;
            case 8:
                // Clears the world's focusActor if it is this enemy and the hero is in state 0.
                if (Game.world.focusActor != null && Game.world.focusActor == this && Game.world.hero.state == 0) {
                    Game.world.focusActor = null;
                }
                // Respawns at home with the stored damage value as HP once respawnTime has passed, then schedules the
                // next respawnTime respawnDelay ms ahead.
                if (this.respawnTime - System.currentTimeMillis() < 0) {
                    this.dead = false;
                    this.active = false;
                    this.direction = (byte) Enemy.random.nextInt(4);
                    this.idleLimit = Assets.randomBetween(10, 20);
                    this.state = 0;
                    this.idleTicks = 0;
                    this.velY = 0;
                    this.velX = 0;
                    this.stepCount = 0;
                    // Both position and move target are reset to home, so no earlier move carries
                    // on after the respawn.
                    this.targetX = this.homeX;
                    this.posX = this.homeX;
                    this.targetY = this.homeY;
                    this.posY = this.homeY;
                    this.displayHp = this.damage;
                    Game.world.onMove(this.posX, this.posY);
                    this.respawnTime = System.currentTimeMillis() + this.respawnDelay;
                }
                break;
        }
        // deadline is in seconds; example: a deadline of 1000 expires once currentTimeMillis
        // reaches 1000000. Only active enemies expire, and they are hidden as well as marked dead.
        if (this.active && this.deadline - (System.currentTimeMillis() / 1000) <= 0 && !this.dead) {
            Game.world.onMove(this.posX, this.posY);
            this.dead = true;
            this.hidden = true;
        }
        // An enemy at zero HP or less is never left as the focus actor.
        if (this.displayHp <= 0 && Game.world.focusActor != null && Game.world.focusActor == this) {
            Game.world.focusActor = null;
        }
    }

    /**
     * Switches to state 3 from the first animation frame, with movement stopped. Mode 2 is kept
     * only for type 116; type 113 turns it into 1 and every other type into 0.
     */
    public final void startAttack(Vector targets, byte mode) {
        if (this.typeId != 116 && mode == (byte) 2) {
            if (this.typeId == 113) {
                mode = (byte) 1;
            } else {
                mode = (byte) 0;
            }
        }
        this.targets = targets;
        this.state = 3;
        this.velY = 0;
        this.velX = 0;
        this.stepCount = 0;
        this.animState = 0;
        this.mode = mode;
    }

    /**
     * Takes a move order only while waypoint is 0 or more. An attacking enemy records the new
     * target but stays in state 3. Otherwise it walks in state 2, or idles when it is already at
     * the point. It reads Assets.templates[typeId].kind, so the template must be loaded.
     */
    public final void setTargetPos(short x, short y) {
        if (this.waypoint >= 0) {
            if (this.state != 3 && this.posX == x && this.posY == y) {
                this.state = 0;
                return;
            }
            this.targetX = x;
            // Kind 4 templates never turn. Other kinds face the destination the same way
            // updateFacing faces a target.
            if (Assets.templates[(int) this.typeId].kind == 4) {
                this.targetY = y;
            } else {
                this.targetY = y;
                this.facing = (byte) (this.posY > y ? 1 : 0);
                this.facingOffset = (byte) (this.posX - x > 0 ? 0 : 2);
                computeMoveDirection();
            }
            if (this.state != 3) {
                this.state = 2;
            }
            if (this.state != 3 && this.posX == this.targetX && this.posY == this.targetY) {
                this.state = 0;
            }
        }
    }

    public final void setHitVariant(int variant) {
        // Used as the last effect argument in the passive attack.
        this.hitVariant = (short) variant;
    }

    public final void setPower(int power) {
        this.power = (byte) power;
    }

    /**
     * Only the value 1 enables passive; any other value disables it.
     */
    public final void setPassive(int value) {
        this.passive = value == 1;
    }

    /**
     * For sets with more than 2 frames, maps direction to a frame. Direction 3 uses facing 0 with
     * offset 2, 2 uses facing 0 with offset 0, 0 uses facing 1 and 1 uses facing 2. Two-frame sets
     * keep the facing chosen from relative position.
     */
    private void computeMoveDirection() {
        if (this.frames.size() > 2) {
            this.facingOffset = (byte) 0;
            if (this.direction == 3) {
                this.facingOffset = (byte) 2;
                this.facing = 0;
            } else if (this.direction == 2) {
                this.facing = 0;
            } else if (this.direction == 0) {
                this.facing = 1;
            } else if (this.direction == 1) {
                this.facing = (byte) 2;
            }
        }
    }
}
