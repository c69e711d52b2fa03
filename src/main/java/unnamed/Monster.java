/*
 * Client-side monster whose update() runs once per tick as a state machine over state. paintSprite
 * draws the result from a shared SpriteTemplate in Assets.templates, indexed by typeId. A template
 * missing from that table is requested through PacketSender and requested again every 10 s until
 * it arrives; its speed, frame delay and image are then used. The external calls (setTarget,
 * clearTarget, stun, attachTo, startAttack, launch, setTargetPos, setHealth) only switch state or
 * targets, and the movement and timing happen in later update() calls. Directions are 0 = +y, 1 =
 * -y, 2 = -x and 3 = +x, as moveTowards shows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Monster extends Actor
{
  /**
   * When true, loadFrom places the monster directly, the launched state 5 does not move it, and
   * applySlow has no effect.
   */
  public boolean fixed = false;
  public Actor target;
  // Animation frame indices by sprite kind, direction and animation frame
  public static final byte[][][] spriteFrames;
  
  static {
    // Indexed by template kind, then direction, then animation frame. Kind 2 uses the same row for
    // every direction, and kind 4 maps every frame to 0.
    spriteFrames = new byte[][][] { { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 }, { 12, 13, 14, 15 } }, { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 0, 1, 2, 3 }, { 4, 5, 6, 7 } }, { { 0, 1, 2, 3 }, { 0, 1, 2, 3 }, { 0, 1, 2, 3 }, { 0, 1, 2, 3 } }, { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 0, 1, 2, 3 }, { 4, 5, 6, 7 } }, { new byte[4], new byte[4], new byte[4], new byte[4] } };
	}
  
  /**
   * Its onAction runs on the attack ticks of state 3. It is set by attachTo and, for typeId 90, by
   * startAttack.
   */
  public BattleEffect effect;
  public Actor owner;
  /**
   * -1 means free wandering inside the home box. A value of 0 or more switches movement to the
   * targetX/targetY point set by setTargetPos and loadFrom.
   */
  public int waypoint = -1;
  public short targetX;
  public short targetY;
  public short stepCount;
  public short velX;
  public short velY;
  public short typeId;
  /**
   * Wall-clock time in ms after which a missing template is requested again.
   */
  long retryTime;
  public boolean active;
  /**
   * Random per-axis offset chosen in loadFrom. It is added to the target's position when
   * approaching it in state 6.
   */
  int offsetX;
  int offsetY;
  /**
   * Maps type to a 16 px wide column of Assets.effectSheet in drawDeath, so type must be 0 to 4.
   */
  byte[] iconColumns;
  boolean loaded;
  /**
   * Measured in seconds, not ms. While active, passing it marks the monster dead.
   */
  long deadline;
  long respawnTime;
  /**
   * Ticks counted in state 0. Once the count passes idleLimit (10 to 20), a new wander direction
   * is picked.
   */
  int idleTicks;
  int idleLimit;
  /**
   * -100 means there is no previous wander direction yet.
   */
  short prevDir;
  /**
   * Per-tick wander step, applied by chaseTarget while waypoint is -1.
   */
  byte stepX;
  byte stepY;
  /**
   * Half-size of the square wander area around homeX, homeY.
   */
  public short range;
  public boolean spawned;
  /**
   * While spawned is false, the spawner is asked to respawn this id at most once every 15 s, timed
   * from this value.
   */
  public long lastSearch;
  /**
   * Distance on each axis at which chasing stops. loadFrom draws it from 6 to 15.
   */
  int reach;
  public int priority;
  public int spriteOffsetX, spriteOffsetY, heightOffset;
  public boolean skipChildren;
  
  public Monster()
  {
    this.iconColumns = new byte[] { 1, 4, 0, 2, 3 };
    this.loaded = false;
    this.prevDir = -100;
    this.range = 60;
    this.spawned = false;
    this.lastSearch = System.currentTimeMillis();
    this.reach = 12;
    this.kind = 1;
    this.priority = 0;
    this.active = false;
    this.direction = (byte)Actor.random.nextInt(4);
    this.idleLimit = Assets.randomBetween(10, 20);
    this.state = 0;
    this.idleTicks = 0;
    this.velY = (this.velX = (this.stepCount = 0));
  }
  
  /**
   * Returns an empty string while the template table or this type's entry is missing.
   */
  public final String getSpriteName() {
    if (Assets.templates == null) return "";
    if (Assets.templates[this.typeId] == null) return "";
    return Assets.templates[this.typeId].name;
  }
  
  /**
   * Stores a blank placeholder template before requesting the real one, so later calls and
   * update() do not send the request again. Every call restarts the 10 s retry window.
   */
  public final void setType(short type)
  {
    this.typeId = type;
    if ((Assets.templates != null) && (Assets.templates[type] == null)) {
      Assets.templates[type] = new SpriteTemplate();
      PacketSender.getInstance().requestMonsterTemplate(this.typeId);
    }
    this.retryTime = (System.currentTimeMillis() + 10000L);
  }

  /**
   * Sends the monster home (state 7, moving toward homeX, homeY) unless it is in the launched
   * state 5, which is left to finish.
   */
  public final void clearTarget()
  {
    this.target = null;
    if (this.state != 5)
      this.state = 7;
  }

  /**
   * State 6 approaches the target until it is within reach, and drops to idle if the target
   * becomes null.
   */
  public final void setTarget(Actor t)
  {
    this.target = t;
    this.state = 6;
  }

  public final void onCollide()
  {
  }

  /**
   * Drawing is skipped entirely, including super.paintSprite, in state 8 or when displayHp is 0 or
   * below. The visible y range extends 30 px below the screen. Layers are drawn in this order:
   * back effects, shadow, body frame, projectiles, front effects, then the base class drawing.
   */
  public void paintSprite(Graphics g)
  {
    // Only draw when inside the visible area
    if (((this.posX < Config.cameraX) ? 0 : (this.posX > Config.cameraX + Game.screenWidth) ? 0 : (this.posY < Config.cameraY) ? 0 : (this.posY > Config.cameraY + Game.screenHeight + 30) ? 0 : 1) != 0 && (this.state != 8) && (this.displayHp > 0)) {
      if (!this.skipChildren) {
        // Shadow offsets. They stay 0 until the template has an image.
        byte iy = 0; byte ix = iy;
        // Any non-zero knockX forces frame 3, and the same value also shifts the sprite down.
        if (this.knockX != 0)
          this.frame = 3;
        
        if (Assets.templates[this.typeId] != null) {
          // The frame index must stay 0 to 3, and direction 0 to 3, to stay inside spriteFrames.
          byte drawFrame = Monster.spriteFrames[Assets.templates[this.typeId].kind][this.direction][this.frame];
          
          if (Assets.templates[this.typeId].image != null) {
            ix = Assets.templates[this.typeId].offsetX;
            iy = Assets.templates[this.typeId].offsetY;
          }
          if (this.effectsBack != null) {
	        	for (int i = 0; i < this.effectsBack.size(); i++) {
	        		((Drawable)this.effectsBack.elementAt(i)).draw(g, this.posX, this.posY);
	        	}
          }
          // Anchor 3 is HCENTER | VCENTER, so the shadow is centred on the position plus the
          // template offsets.
          g.drawImage(Assets.shadow, this.posX + ix, this.posY + iy, 3);
          
          // The body is drawn at the position plus spriteOffsetX/spriteOffsetY, and heightOffset
          // and knockX are added to y.
          Assets.templates[this.typeId].drawFrame(g, this.posX + this.spriteOffsetX, this.posY + this.spriteOffsetY + this.heightOffset + this.knockX, drawFrame);
        }
        
        // Projectiles are drawn even while the template is still missing.
        for (int i = 0; i < this.projectiles.size(); i++)
          ((Projectile)this.projectiles.elementAt(i)).paint(g);
        
        if (this.effectsFront != null) {
	        for (int i = 0; i < this.effectsFront.size(); i++) {
	          ((Drawable)this.effectsFront.elementAt(i)).draw(g, this.posX, this.posY);
	        }
        }
      }
      super.paintSprite(g);
    }
  }

  /**
   * The y parameter is used as the destination x. The direction-0 frame, taken from column 0 of
   * the image, is drawn at (y - anchorY, 0), and the type icon at (y - 15, 23) with anchor 20 (TOP
   * | LEFT). Any exception, such as a missing template, a null image or a type outside 0 to 4,
   * silently ends the drawing.
   */
  public void drawDeath(Graphics g, int y)
  {
    if (this.knockX != 0)
      this.frame = 3;
    
    try
    {
      byte drawFrame = Monster.spriteFrames[Assets.templates[this.typeId].kind][0][this.frame];
      
      g.drawRegion(Assets.templates[this.typeId].image, 0, drawFrame * Assets.templates[this.typeId].frameHeight, Assets.templates[this.typeId].frameWidth, Assets.templates[this.typeId].frameHeight, 0, y - Assets.templates[this.typeId].anchorY, 0, 0);
      
      g.drawRegion(Assets.effectSheet, this.iconColumns[this.type] << 4, 0, 16, 16, 0, y - 15, 23, 20);
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Removes expired projectiles in place. The i-- makes the loop re-read the same index, so the
   * element that shifted down is not skipped. Surviving projectiles are moved to the monster's
   * position, 12 px higher when isSpecialFrame() is true.
   */
  public final void updateProjectiles()
  {
    for (int i = 0; i < this.projectiles.size(); i++) {
      Projectile proj = (Projectile)this.projectiles.elementAt(i);
      proj.update();
      if (proj.expired) {
        this.projectiles.removeElementAt(i);
        i--;
      }
      else {
        proj.setPosition(this.posX, proj.isSpecialFrame() ? this.posY - 12 : this.posY);
      }
    }
  }

  /**
   * Knock-back: state 5 moves the monster by the velocity, which halves each tick. If an earlier
   * launch is still running (active), the world is notified and the monster is also marked dead at
   * once.
   */
  public void launch(int vx, int vy)
  {
    this.state = 5;
    this.stepCount = 0;
    this.velX = (short)vx;
    this.velY = (short)vy;
    if (this.active) {
      Game.world.onMove(this.posX, this.posY);
      this.dead = true;
    }
  }

  /**
   * Order matters here. The template checks set speed before any movement, and the hp
   * reconciliation runs before the state switch, so a state set there (8 or 4) takes effect in the
   * same tick. The deadline and focus checks run last.
   */
  public void update()
  {
    removeExpiredBuffs();
    if (Assets.templates[this.typeId] != null)
      this.speed = Assets.templates[this.typeId].speed;
    
    if ((this.dead) || (this.displayHp <= 0)) {
      // A respawnDelay of -1 means the monster never enters the respawn state.
      if ((this.respawnDelay != -1) && (this.state != 8)) {
        this.state = 8;
      }
    }
    
    if ((!this.spawned) && (System.currentTimeMillis() - this.lastSearch > 15000L)) {
      this.lastSearch = System.currentTimeMillis();
      Game.world.spawner.respawn(this.id);
    }
    if (Assets.templates != null) {
      if (Assets.templates[this.typeId] == null) {
        // Template not loaded yet: request it again periodically
        if ((!this.loaded) && (System.currentTimeMillis() > this.retryTime)) {
          this.loaded = false;
          PacketSender.getInstance().requestMonsterTemplate(this.typeId);
          this.retryTime = (System.currentTimeMillis() + 10000L);
        }
      }
      else if (!this.loaded) {
        // On the first tick with a template, setType finds the entry and only restarts the retry
        // window. The loaded flag then stops this block from running again.
        setType(this.typeId);
        this.loaded = true;
        this.speed = Assets.templates[this.typeId].speed;
        this.timerSpeed = Assets.templates[this.typeId].frameDelay;
        if (Assets.templates[this.typeId].image == null) {
          Assets.templates[this.typeId].load();
        }
      }
    }
    // While frozen, the walking states do not move the monster, until frozenUntil passes.
    if ((this.frozen) && (System.currentTimeMillis() > this.frozenUntil)) {
      this.frozen = false;
    }
    updateProjectiles();
    super.update();
    
    // Counts down from 20 (set in setHealth); at zero it clamps displayHp to hp and moves to
    // state 4 if it is 0.
    if (this.hpDelay > 0) {
      this.hpDelay -= 1;
      if (this.hpDelay == 0) {
        if (this.hp < 0)
          this.hp = 0;
        // displayHp only drops to hp, except when hp is 0. For example, hp 30 with displayHp 50
        // gives 30, while hp 60 with displayHp 40 stays at 40.
        if ((this.displayHp > this.hp) || (this.hp == 0))
          this.displayHp = this.hp;
        if (this.displayHp == 0)
          this.state = 4;
      }
    }
    updateCombo();
    switch (this.state) {
    case 1:
    default:
      break;
    // Idle: the monster stays on frame 0 until idleTicks passes idleLimit, then picks a wander
    // step and switches to state 2. With a waypoint set it stays idle.
    case 0:
      this.frame = 0;
      this.idleTicks += 1;
      // Pick a random wander direction, turning back near the edge of the home area
      if ((this.idleTicks > this.idleLimit) && (this.waypoint == -1)) {
        short minX = (short)(this.homeX - this.range);
        short maxX = (short)(this.homeX + this.range);
        short minY = (short)(this.homeY - this.range);
        short maxY = (short)(this.homeY + this.range);
        byte newdir = (byte)Actor.random.nextInt(4);
        // If the pick repeats prevDir, it is turned into its opposite, so two wanders in a row do
        // not head the same way.
        if ((this.prevDir != -100) && 
          (this.prevDir == newdir)) {
          if (newdir == 2) {
            newdir = 3;
          } else if (newdir == 3) {
            newdir = 2;
          } else if (newdir == 1) {
            newdir = 0;
          } else if (newdir == 0) {
            newdir = 1;
          }
        }
        if (newdir == 2) {
          this.stepX = (byte)(-this.speed);
          this.stepY = 0;
          // Near the box edge the direction is reversed. For example, homeX 100 and range 60 give
          // minX 40, so at posX 60 (20 px away) a leftward pick becomes rightward.
          if (Math.abs(this.posX - minX) < 32) {
            newdir = 3;
            this.stepX = (byte)this.speed;
          }
        }
        else if (newdir == 3) {
          this.stepX = (byte)this.speed;
          this.stepY = 0;
          if (Math.abs(this.posX - maxX) < 32) {
            newdir = 2;
            this.stepX = (byte)(-this.speed);
          }
        }
        else if (newdir == 1) {
          this.stepX = 0;
          this.stepY = (byte)(-this.speed);
          if (Math.abs(this.posY - minY) < 32) {
            newdir = 0;
            this.stepY = (byte)this.speed;
          }
        }
        else if (newdir == 0) {
          this.stepX = 0;
          this.stepY = (byte)this.speed;
          if (Math.abs(this.posY - maxY) < 32) {
            newdir = 1;
            this.stepY = (byte)(-this.speed);
          }
        }
        this.direction = newdir;
        this.state = 2;
        this.idleTicks = 0;
      }
      break;
    // Walking states: 2 is set by idle wandering and setTargetPos, 6 by setTarget, and 7 by
    // clearTarget. stepCount cycles 1 to 6 and then 0, showing frame 0 for counts 0 to 2 and frame
    // 1 for counts 3 to 6.
    case 6:
    case 7:
    case 2:
      this.stepCount = (short)(this.stepCount + 1);
      
      if (this.stepCount > 6)
        this.stepCount = 0;
      if (this.stepCount > 2)
        this.frame = 1;
      else {
        this.frame = 0;
      }
      if (!this.frozen) {
        // A waypoint takes priority over the state. In state 6 the monster drops to idle when it
        // has no target, halts when within reach on both axes, or heads for the target plus
        // offsetX/offsetY.
        if (this.waypoint >= 0)
        {
          chaseTarget();
        }
        else if (this.state == 7)
        {
          moveTowards(this.homeX, this.homeY);
        }
        else if (this.state == 2)
        {
          chaseTarget();
        }
        else if (this.target == null)
        {
          this.velX = (this.velY = 0);
          this.stepCount = 0;
          this.state = 0;
          this.idleLimit = Assets.randomBetween(10, 20);
          this.stepX = (this.stepY = 0);
          this.prevDir = this.direction;
        }
        else if ((this.target != null) && (Math.abs(this.posX - this.target.posX) <= this.reach) && (Math.abs(this.posY - this.target.posY) <= this.reach))
        {
          this.stepX = (this.stepY = 0);
        }
        else
        {
          moveTowards(this.target.posX + this.offsetX, this.target.posY + this.offsetY);
        }
      }
      
      break;
    // Attack: frame 2 is shown, and effect.onAction runs on stepCount 1 to 6. At 7 the monster
    // returns to state 2.
    case 3:
      this.frame = 2;
      this.stepCount = (short)(this.stepCount + 1);
      if (this.stepCount > 6) {
        this.stepCount = 0;
        this.state = 2;
      }
      else if (this.effect != null) {
        this.effect.onAction(this);
      }
      break;
    // Set when displayHp reaches 0 after the hp delay. Frame 3 shows for 8 ticks, the world is
    // notified on tick 5, and then the monster goes idle. The zero displayHp sends it to state 8
    // on the next update, unless respawnDelay is -1.
    case 4:
      this.frame = 3;
      this.stepCount = (short)(this.stepCount + 1);
      if (this.stepCount == 5)
        Game.world.onMove(this.posX, this.posY);
      if (this.stepCount > 7) {
        this.stepCount = 0;
        this.state = 0;
      }
      break;
    // Velocity halves each tick, so velX 16 moves the monster 16, 8, 4, 2 and 1 px, 31 px in all.
    // On tick 5 the world is notified and the respawn time is set. The deadline is renewed 3 s
    // ahead on every tick, and after tick 8 the monster is marked dead.
    case 5:
      this.frame = 3;
      this.stepCount = (short)(this.stepCount + 1);
      if (!this.fixed) {
        this.posX = (short)(this.posX + this.velX);
        this.posY = (short)(this.posY + this.velY);
      }
      this.velX = (short)(this.velX >> 1);
      this.velY = (short)(this.velY >> 1);
      if (this.stepCount == 5) {
        Game.world.onMove(this.posX, this.posY);
        this.respawnTime = (System.currentTimeMillis() + this.respawnDelay);
      }
      this.active = true;
      this.deadline = ((System.currentTimeMillis() / 1000L) + 3L);
      if (this.stepCount > 7) {
        this.active = false;
        this.dead = true;
      }
      break;
    // Waiting to respawn: focus on this monster is released once the hero is idle.
    case 8:
      if ((Game.world.focusActor != null) && (Game.world.focusActor == this) && (Game.world.hero.state == 0))
        Game.world.focusActor = null;
      // Respawn at the home position once the respawn time has passed
      if (this.respawnTime - System.currentTimeMillis() < 0L) {
        this.dead = false;
        this.active = false;
        this.direction = (byte)Actor.random.nextInt(4);
        this.idleLimit = Assets.randomBetween(10, 20);
        this.state = 0;
        this.idleTicks = 0;
        this.velX = (this.velY = 0);
        this.stepCount = 0;
        this.posX = (this.targetX = this.homeX);
        this.posY = (this.targetY = this.homeY);
        // displayHp is restored from damage, not from hp.
        this.displayHp = this.damage;
        Game.world.onMove(this.posX, this.posY);
        this.respawnTime = (System.currentTimeMillis() + this.respawnDelay);
      }
    }
    
    // Fires once the 3 s deadline, last renewed during state 5, has passed without the monster
    // being marked dead.
    if ((this.active) && (this.deadline - System.currentTimeMillis() / 1000L <= 0L) && (!this.dead)) {
      Game.world.onMove(this.posX, this.posY);
      this.dead = true;
      this.hidden = false;
    }
    if ((this.displayHp <= 0) && 
      (Game.world.focusActor != null) && (Game.world.focusActor == this))
      Game.world.focusActor = null;
  }

  /**
   * Moves one axis per call by speed, x before y. An axis within speed of the goal snaps to it
   * (inclusive for x, exclusive for y). For example, with speed 3, moving from (10, 10) to (12,
   * 20), x snaps to 12 and y moves to 13 facing 0. Arriving on both axes makes the monster go idle
   * and records prevDir. Templates of kind 4 never move.
   */
  public final void moveTowards(int x, int y)
  {
    if (Assets.templates[this.typeId].kind == 4) {
      this.velX = (this.velY = 0);
      this.stepCount = 0;
      this.state = 0;
      return;
    }
    boolean doneX = false;
    boolean doneY = false;
    int dx = Math.abs(this.posX - x);
    int dy = Math.abs(this.posY - y);
    if (dx <= this.speed) {
      this.posX = (short)x;
      doneX = true;
    }
    if (dy < this.speed) {
      this.posY = (short)y;
      doneY = true;
    }
    if ((doneX) && (doneY)) {
      this.velX = (this.velY = 0);
      this.stepCount = 0;
      this.state = 0;
      this.idleLimit = Assets.randomBetween(10, 20);
      this.stepX = (this.stepY = 0);
      this.prevDir = this.direction;
      return;
    }
    if (this.posX < x) {
      this.posX = (short)(this.posX + this.speed);
      this.direction = 3;
    } else if (this.posX > x) {
      this.posX = (short)(this.posX - this.speed);
      this.direction = 2;
    } else if (this.posY > y) {
      this.posY = (short)(this.posY - this.speed);
      this.direction = 1;
    } else if (this.posY < y) {
      this.direction = 0;
      this.posY = (short)(this.posY + this.speed);
    }
  }

  /**
   * With a waypoint, it steps toward targetX/targetY as moveTowards does, but goes idle on arrival
   * without resetting idleLimit or prevDir. Otherwise it applies stepX/stepY within the home box
   * shrunk by speed; for example, homeX 100, range 60 and speed 2 give maxX 158.
   */
  public void chaseTarget() {
    if (Assets.templates[this.typeId].kind == 4) {
      this.velX = (this.velY = 0);
      this.stepCount = 0;
      this.state = 0;
      return;
    }
    if (this.waypoint != -1) {
      boolean doneX = false;
      boolean doneY = false;
      int dx = Math.abs(this.posX - this.targetX);
      int dy = Math.abs(this.posY - this.targetY);
      if (dx <= this.speed) {
        this.posX = this.targetX;
        doneX = true;
      }
      if (dy < this.speed) {
        this.posY = this.targetY;
        doneY = true;
      }
      if ((doneX) && (doneY)) {
        this.velX = (this.velY = 0);
        this.stepCount = 0;
        this.state = 0;
        return;
      }
      if (this.posX < this.targetX) {
        this.posX = (short)(this.posX + this.speed);
        this.direction = 3;
      } else if (this.posX > this.targetX) {
        this.posX = (short)(this.posX - this.speed);
        this.direction = 2;
      } else if (this.posY > this.targetY) {
        this.posY = (short)(this.posY - this.speed);
        this.direction = 1;
      } else if (this.posY < this.targetY) {
        this.direction = 0;
        this.posY = (short)(this.posY + this.speed);
      }
    } else {
      short minX = (short)(this.homeX - this.range + this.speed);
      short maxX = (short)(this.homeX + this.range - this.speed);
      short minY = (short)(this.homeY - this.range + this.speed);
      short maxY = (short)(this.homeY + this.range - this.speed);
      int leftX = this.posX - this.speed;
      int rightX = this.posX + this.speed;
      int upY = this.posY - this.speed;
      int downY = this.posY + this.speed;
      int roll = Actor.random.nextInt(50);
      // Stop wandering at the edge of the home area, when blocked, or at random
      if (((this.posX >= maxX) && (this.direction == 3)) || ((this.posX <= minX) && (this.direction == 2)) || ((this.posY <= minY) && (this.direction == 1)) || ((this.posY >= maxY) && (this.direction == 0)) || (GameState.isBlocked(leftX, this.posY) && (this.direction == 2)) || (GameState.isBlocked(rightX, this.posY) && (this.direction == 3)) || (GameState.isBlocked(this.posX, upY) && (this.direction == 1)) || (GameState.isBlocked(this.posX, downY) && (this.direction == 0)) || (roll == 5))
      {
        this.velX = (this.velY = 0);
        this.stepCount = 0;
        this.state = 0;
        this.idleLimit = Assets.randomBetween(10, 20);
        this.stepX = (this.stepY = 0);
        this.prevDir = this.direction;
      }
      // When a stop was triggered above, stepX and stepY are already 0, so the position does not
      // change this tick.
      this.posX = (short)(this.posX + this.stepX);
      this.posY = (short)(this.posY + this.stepY);
    }
  }

  /**
   * Acts only in waypoint mode. The y target gets jitter from nextInt() % 8, which ranges from -7
   * to 7, so targetY lies between y - 11 and y + 3; kind 4 keeps y exact. State 3 is never
   * interrupted, and a monster already at the (jittered) point goes idle.
   */
  public void setTargetPos(short x, short y) {
    if (this.waypoint >= 0) {
      if ((this.state != 3) && (this.posX == x) && (this.posY == y)) {
        this.state = 0;
        return;
      }
      this.targetX = x;
      if (Assets.templates[this.typeId].kind == 4) {
        this.targetY = y;
      } else {
        this.targetY = (short)(y - 4 + Actor.random.nextInt() % 8);
      }
      if (this.state != 3) {
        this.state = 2;
      }
      if ((this.state != 3) && (this.posX == this.targetX) && (this.posY == this.targetY)) {
        this.state = 0;
        return;
      }
    }
  }

  /**
   * Field mapping: x and y give the position, hp gives health, and typeId gives the
   * template id. Fixed monsters are placed directly, others walk there.
   */
  public void loadFrom(ItemRecord src) {
    this.respawnDelay = src.respawnDelay;
    // Each axis draws independently, so the offset is never 0 and is 16, 32 or 48 px in either
    // direction.
    int[] offsets = { 16, 32, 48, -16, -32, -48 };
    this.offsetX = offsets[Actor.random.nextInt(offsets.length)];
    this.offsetY = offsets[Actor.random.nextInt(offsets.length)];
    if (this.fixed) {
      this.posX = src.x;
      this.posY = src.y;
    } else {
      this.targetX = src.x;
      this.targetY = src.y;
    }
    this.reach = (Actor.random.nextInt(10) + 6);
    this.displayHp = src.hp;
    this.hp = this.displayHp;
    this.type = src.type;
    this.state = 0;
    this.stepCount = 0;
    this.velX = (this.velY = 0);
    this.typeId = src.typeId;
    // If the template is not there yet, update() requests and loads it later.
    if ((Assets.templates != null) && (Assets.templates[this.typeId] != null)) {
      this.speed = Assets.templates[this.typeId].speed;
      this.timerSpeed = Assets.templates[this.typeId].frameDelay;
      if (Assets.templates[this.typeId].image == null) {
        Assets.templates[this.typeId].load();
      }
    }
    this.bottom = (byte)src.bottom;
    this.damage = (short) src.damage;
    // Stops the periodic spawner calls in update().
    this.spawned = true;
  }

  /**
   * Enters the attack state 3 and keeps the current effect, which may be null; in that case state
   * 3 only shows frame 2.
   */
  public final void stun() {
    this.state = 3;
    this.velX = (this.velY = 0);
    this.stepCount = 0;
  }

  /**
   * Also installs PathFactory.create(8, 4) as the effect that runs during state 3.
   */
  public final void attachTo(Actor owner, int priority) {
    this.state = 3;
    this.velX = (this.velY = 0);
    this.stepCount = 0;
    this.priority = priority;
    this.owner = owner;
    this.effect = PathFactory.create(8, 4);
  }

  public void startAttack(Vector targets, byte mode)
  {
    this.state = 3;
    this.velX = (this.velY = 0);
    this.stepCount = 0;
    // Only typeId 90 gets a new targeted effect; other types keep their current one.
    if (this.typeId == 90) {
      this.effect = PathFactory.create();
      this.effect.setTargets(targets);
    }
  }

  /**
   * A non-zero knockX makes paintSprite and drawDeath use frame 3.
   */
  public void applySlow() {
    if (!this.fixed) {
      this.knockX = -3;
      this.knockY = -5;
    }
  }

  /**
   * Lowers displayHp only and leaves hp unchanged. A result at or below 0 sends the monster to
   * state 8 on the next update, unless respawnDelay is -1.
   */
  public final void takeDamage(int amount)
  {
    this.displayHp -= amount;
  }

  /**
   * Starts the 20-tick delay after which update() reconciles displayHp with hp.
   */
  public void setHealth(int health)
  {
    this.displayHp = (this.hp = health);
    this.hpDelay = 20;
  }

  public final boolean canBeHit() {
    return true;
  }

  public final boolean isFixed() {
    return this.fixed;
  }
  
}
