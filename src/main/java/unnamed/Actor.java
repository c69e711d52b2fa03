/*
 * Combat state and per-tick behaviour for fighting characters, built on Hero. update() runs the
 * attached effects, advances queued skill timers, then plays out knockback and push/slide motion
 * before calling Hero.update(). The paint methods draw those same effects and timers. Buffs and
 * debuffs are Drawable lists kept unique by id, and skill timers are kept unique by skill id, so
 * adding an id that is already listed only changes the stored entry. The start* methods and
 * pushAwayFrom seed the knock and push fields, and update() decays them.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Actor extends Hero {

	public short direction, speed, defense;

	public short attackPower;

	public short range;

	public short damage;

	public byte team;

	public byte animState;
	
	public byte layer;

	public int level,knockX, knockY, pushX, pushY, slideX, slideY;

	public int maxHp, hp, mp, gold, exp;

	public byte targetIndex = -1;

	/**
	 * Holds Entity objects; each one is updated in updateEffects() and painted in paintEffects(),
	 * in list order.
	 */
	public Vector effects = new Vector();
		public boolean frozen = false;

	public Vector buffs = new Vector();
	public Vector debuffs = new Vector();

	public int stunTimer;

	public int stunDuration;
	private Vector skillQueue = new Vector();
	
	/**
	 * One generator shared by every actor, seeded from the clock when the class loads.
	 */
	public static Random random = new Random(System.currentTimeMillis());
    /**
     * A combo budget of 36. Each hit reduces it by dotInterval, and it is set back to 36 whenever
     * the combo ends.
     */
    public short comboTimer = 0x24;
    
	public byte getKind() { return 0; }
	public final byte getState() { return this.state; }
	public final short getAttack() { return this.attackPower; }
	public final short getDirection() { return this.direction; }


	/**
	 * The duration is always set to 20, whatever timer is passed.
	 */
	public void stun(final int timer) {
		this.stunTimer = timer;
		this.stunDuration = 20;
	}

	public void setPosition(final int x, final int y) {}


	/**
	 * An id that is already listed is never added twice: state 1 zeroes the listed entry's time,
	 * and state 0 leaves it as it is. A new id is added only with state 0; any other state with an
	 * unknown id does nothing.
	 */
	public final void updateBuff(final Drawable buff, final int state){
   	int j;
    if((j = buffs.size()) > 0)
      for(int i = 0; i < j; i++)
        if(((Drawable)buffs.elementAt(i)).id == buff.id){
          if(state==1)((Drawable)buffs.elementAt(i)).time=0;
          return;
        }
    if(state==0)buffs.addElement(buff);
    
   }
   /**
    * Follows the same rules as updateBuff, on the debuff list.
    */
   public final void updateDebuff(final Drawable debuff, final int state){
   	int j;
    if((j = debuffs.size()) > 0)
      for(int i = 0; i < j; i++)
        if(((Drawable)debuffs.elementAt(i)).id == debuff.id){
          if(state==1)((Drawable)debuffs.elementAt(i)).time=0;
          return;
        }
    if(state==0)debuffs.addElement(debuff);
   }
   public final void setHp(int newhp){
   this.hp=newhp;
   }
   /**
    * Each entry is ticked before its expiry check. After a removal, i-- makes the loop revisit the
    * slot that the next entry slid into.
    */
   public final void removeExpiredBuffs() {
		if (buffs != null)
			for (int i = 0; i < buffs.size(); i++) {
				Drawable b = (Drawable) buffs.elementAt(i);
				b.update();
				if (b.isExpired())
				buffs.removeElementAt(i--);
			}
		if (debuffs != null)
			for (int i = 0; i < debuffs.size(); i++) {
				Drawable b = (Drawable) debuffs.elementAt(i);
				b.update();
				if (b.isExpired())
				debuffs.removeElementAt(i--);
			}
	}
	
	/**
	 * The first call zeroes hp and combo state and sets the position. Later calls deal dotDamage
	 * damage every dotInterval seconds.
	 */
	public void updateCombo() {
       if(needsInit) {
            hp = 0;
            needsInit = false;
            dotDamage = dotInterval = 0;
            dotLastTick = 0;
            comboTimer = 0x24;
            // This is the doubled offset from (5, 5). Example: posX 30 and posY 8 give (50, 6),
            // which halves to (25, 3), then (12, 1), then (6, 0). Both parts shift together, so
            // their ratio is roughly kept, and negative values round down.
            int dx = (posX - 5)<<1, dy = (posY - 5)<<1;
            // halve the offset until both parts lie within -10..10
            for (; dx > 10 || dy > 10 || dx < -10 || dy < -10; dx >>= 1, dy >>= 1);
            setPosition(dx, dy);
            return;
        }

        // dotInterval is in seconds and dotLastTick in milliseconds; an interval of 0 means no
        // combo.
        boolean hitNow = dotInterval>0 && System.currentTimeMillis() - this.dotLastTick >= dotInterval * 1000;

        if(hitNow) {
    
       
            hp-=dotDamage;
         
            
            // Only an exact zero ends the combo; with an interval of 3, the budget of 36 runs out
            // after 12 hits.
            if((comboTimer-=dotInterval)==0) {
            	dotInterval = 0;
            	  comboTimer = 0x24;
            }
            dotLastTick = System.currentTimeMillis();
            // The periodic damage never kills: hp is clamped to 1 and the combo is cleared.
            if(hp <= 0) {
                hp = 1;
                dotDamage = 0;
                dotInterval = 0;
                comboTimer = 0x24;
            }
        }
   }
             
	
	public final void updateEffects() {
		if (effects.size() > 0 ) {
			for (int i = 0; i < effects.size(); i++) {
				Entity e = (Entity) effects.elementAt(i);
				e.update();
			}
		}
	}

	public void update() {
		updateEffects();
		updateSkills();
		// During knock recoil, knockX moves by knockY while knockY rises by 1 each tick. From
		// startHitRecoil (-3, -5), knockX goes -8, -12, -15, -17, -18, -18, -17, then climbs back
		// and is clamped at 0.
		if (this.knockX < 0) {
			this.knockX += this.knockY;

			this.knockY++;

			if (this.knockX > 0)
				this.knockX = 0;
		}

		// Push is added to slide every tick, and each push component steps one unit toward 0.
		slideX += pushX;
		slideY += pushY;

		if (pushX > 0) {
			pushX--;
		}
				
		if (pushX < 0) {
			pushX++;
		}
		if (pushY > 0) {
			pushY--;
		}
		if (pushY < 0) {
			pushY++;
		}
		// Slide settles only once both pushes are spent: values above 1 halve each tick, while 1,
		// 0 and negative values become 0 at once.
		if(pushX == 0 && pushY == 0){
		if (slideX > 1) {
			slideX>>=1;
		} else
			slideX = 0;

		if (slideY > 1) {
			slideY>>=1;
		} else
			slideY = 0;
		}
		super.update();
	}

	/**
	 * By default this draws only the attached effects.
	 */
	public void paintSprite(Graphics g) {
		paintEffects(g);
	
		
	}
	public final void paintEffects(Graphics g) {
		if (effects.size() > 0) {
			for (int i = 0; i < effects.size(); i++) {
				Entity e = (Entity) effects.elementAt(i);								
				e.paint(g);
			}
		}
	}
	public void startHitRecoil() {
		knockX = -3;
		knockY = -5;
	}

	/**
	 * The push is twice the offset from other, halved until both parts lie within -4..4. Example:
	 * an offset of (10, -3) gives (20, -6), then (10, -3), (5, -2) and (2, -1).
	 */
	public void pushAwayFrom(Hero other) {
		knockX = -3;
		knockY = -3;
		pushX = (short) (posX - other.posX << 1);
		pushY = (short) (posY - other.posY << 1);
		while (pushX > 4 || pushY > 4 || pushX < -4 || pushY < -4) {
			pushX >>= 1;
			pushY >>= 1;
		}
	}


	/**
	 * The actor counts as idle only with no buff or debuff in state 1, and when neither frozen nor
	 * dead.
	 */
	public final boolean isIdle(){
		int j;
    if((j = this.buffs.size()) > 0){
      for(int i = 0; i < j; i++)if(((Drawable)this.buffs.elementAt(i)).state==1)return false;
    }
    
    if((j = this.debuffs.size()) > 0){
      for(int i = 0; i < j; i++)if(((Drawable)this.debuffs.elementAt(i)).state==1)return false;
    }
   if(frozen || dead) return false;
   return true;
  }
   
   public final void updateSkills(){
  	// The loop rereads size() because finished timers are removed in place. i-- revisits the
  	// shifted slot, and null entries are skipped.
  	int j = skillQueue.size();
     if(j > 0){
       SkillTimer st;
  	  for(int i = 0; i < skillQueue.size(); i++){
  		  if((st = (SkillTimer)skillQueue.elementAt(i)) == null)continue;
         st.update();
         if(st.done)
        	 skillQueue.removeElementAt(i--);
       }
     }
   }
   /**
    * Boss actors shift each timer down by the timer's own yOffset; other actors draw at the
    * anchor.
    */
   public final void paintSkills(Graphics g, final int anchorX,final  int anchorY, final boolean isBoss){
   	int j = skillQueue.size();
    if(j > 0){
      SkillTimer st;
   	  for(int i = 0; i < j; i++){
   		  if((st = (SkillTimer)skillQueue.elementAt(i)) == null)continue;
          st.paint(g, anchorX, anchorY +(isBoss ? st.yOffset : 0));
      }
    }
   }
   /**
    * The label version of paintSkills, using the same offset rule.
    */
   public final void paintSkillLabels(Graphics g, final int anchorX,final  int anchorY, final boolean isBoss){
   	int j = skillQueue.size();
    if(j > 0){
      SkillTimer st;
   	  for(int i = 0; i < j; i++){
   		  if((st = (SkillTimer)skillQueue.elementAt(i)) == null)continue;
          st.paintLabel(g, anchorX, anchorY +(isBoss ? st.yOffset : 0));
       }
    }
   }
  
   /**
    * An existing id only gets its time refreshed. old, kind and YOff apply only when a new
    * SkillTimer is created.
    */
   public final void addSkill(final int skillId,final long time,final  boolean blocking,final boolean old, final boolean blocking2, byte YOff,final byte kind){
   	SkillTimer st;
   	 int j;
     if((j = this.skillQueue.size()) > 0)
       for(int i = 0; i < j; i++){
    	   if((st = (SkillTimer)this.skillQueue.elementAt(i)) == null)continue;
         if(st.id==skillId){
            st.time=time;
            return;
         }
       }
     st = new SkillTimer(skillId,time,old, kind);
     st.yOffset = YOff;
     
     skillQueue.addElement(st);
   }
   /**
    * Like addSkill, but uses the two-argument constructor, so no yOffset or kind is set here.
    */
   public final void addSkillTimed(final int skillId,final long time){
  	 SkillTimer st;
    	 int j;
      if((j = this.skillQueue.size()) > 0)
        for(int i = 0; i < j; i++){
     	   if((st = (SkillTimer)this.skillQueue.elementAt(i)) == null)continue;
          if(st.id==skillId){
             st.time=time;
             return;
          }
        }
      st = new SkillTimer(skillId,time);
      skillQueue.addElement(st);
    }
   /**
    * Returns false while any queued timer is blocking; an empty queue counts as ready.
    */
   public final boolean skillsReady(){
  	 SkillTimer timer;
  	 for(int i = 0; i < skillQueue.size(); i++){
      if((timer = (SkillTimer)skillQueue.elementAt(i)) == null)continue;
      if(timer.blocking)return false;
    }
  	 return true;
  	 
   }
   
   /**
    * Seeds a recoil of (-4, -4). In update(), knockX then runs -8, -11, -13, -14, -14, -13 and
    * back up toward 0.
    */
   public final void startFlinch() {
		knockX = -4;
		knockY = -4;
	}

   /**
    * Seeds a short recoil, then calls die() only if hp is already 0 or below.
    */
   public final void startDeath() { 
		knockX = -2;
		knockY = -2;
	

    if(this.hp <= 0){
    	die();
    	}
    }
}
