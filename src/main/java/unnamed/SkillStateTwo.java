/*
 * The per-tick animation step for a mob's fifteen-tick attack, which spawns two effects; onAction
 * does nothing.
 */
package unnamed;

public final class SkillStateTwo extends BattleEffect
{


    public final void onAction(final Monster enemy) {
    	
    
    }

    /**
     * Fifteen-tick swing: ticks 0-6 and 13-14 show frame 4, 7-8 frame 5, 9-10 frame 6, 11-12 frame
     * 7. Tick 15 clears state.
     */
    public final void setIdleState(final Mob owner) {
        super.setIdleState(owner);
        if(owner.state==0)return;
        if(owner.frameTick==0xf) {
            owner.state=0;
            owner.frameTick=0;
            owner.lastFrame=0;
        }else if(owner.frameTick==0xc||owner.frameTick==0xb) {
        	owner.animState=5;
        	owner.lastFrame=7;
        }else if(owner.frameTick==0xa||owner.frameTick==0x9) {
        	owner.animState=5;
        	owner.lastFrame=6;
        }else if(owner.frameTick==0x8||owner.frameTick==0x7) {
        	owner.animState=4;
        	owner.lastFrame=5;
        }else {
        	// At tick 1, a separate effect 16 spawns offset by the wobble tables for the mob's
        	// direction, so the direction must be a valid index into wobbleX and wobbleY.
        	if(owner.frameTick==1)
        	EffectManager.spawnEffect(owner.posX + wobbleX[owner.direction], owner.posY + wobbleY[owner.direction], 16);
        	owner.animState=4;
        	owner.lastFrame=4;
        }
        // At tick 5, hit effect variant 1 spawns 15 pixels above the mob.
        if(owner.frameTick ==5)
        Screen.spawnEffect(0, owner, owner.owner, owner.posX, owner.posY - 15, owner.hitDamage, owner.hitType, 1);
        // This also runs after the tick-15 reset, which leaves the counter at 1.
        owner.frameTick++;
    }
}
