/*
 * The per-tick animation step for a mob's eight-tick attack, run through setIdleState; onAction
 * does nothing.
 */
package unnamed;

public final class SkillStateOne extends BattleEffect
{
    public final void onAction(final Monster enemy) {
    	
    	
    }

    /**
     * Eight-tick swing: ticks 0-1 show frame 4, 2-3 frame 5 (anim 4), 4-5 frame 6 and 6-7 frame 7
     * (anim 5). Tick 8 clears state.
     */
    public final void setIdleState(final Mob owner) {
        super.setIdleState(owner);
		// Returns early once state is 0, so a finished swing stops here on the following call.
		if(owner.state==0)return;
        if(owner.frameTick==0x8) {
            owner.state=0;
            owner.frameTick=0;
            owner.lastFrame=0;
        }else if(owner.frameTick==0x7||owner.frameTick==0x6) {
        	owner.animState=5;
        	owner.lastFrame=7;
        }else if(owner.frameTick==0x5||owner.frameTick==0x4) {
        	owner.animState=5;
        	owner.lastFrame=6;
        }else if(owner.frameTick==0x3||owner.frameTick==0x2) {
        	owner.animState=4;
        	owner.lastFrame=5;
        }else {
        	owner.animState=4;
        	owner.lastFrame=4;
        }
        // At tick 3, hit effect variant 0 spawns 15 pixels above the mob, using its hit damage and
        // hit type.
        if(owner.frameTick ==3)
        Screen.spawnEffect(0, owner, owner.owner, owner.posX, owner.posY - 15, owner.hitDamage, owner.hitType, 0);
        
        // This also runs after the tick-8 reset, which leaves the counter at 1.
        owner.frameTick++;
    }
}
