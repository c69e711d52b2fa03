/*
 * An attack step that leaves frame selection to BattleEffect.updateAttackAnim; at tick 10, it
 * spawns hit effect variant 2 15 pixels above the mob.
 */
package unnamed;

public final class SkillStateThree extends BattleEffect
{


    public final void onAction(final Monster enemy) {
    }

    public final void setIdleState(final Mob owner) {
        super.setIdleState(owner);
        if(owner.state==0)return;
        BattleEffect.updateAttackAnim(owner);
        if(owner.frameTick ==10)
        Screen.spawnEffect(0, owner, owner.owner, owner.posX, owner.posY - 15, owner.hitDamage, owner.hitType, 2);
       
        owner.frameTick++;
    }
}
