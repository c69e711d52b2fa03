/*
 * Battle effect that, while active, draws its animation and advances one frame per tick.
 */
package unnamed;

public final class SimpleEffect extends BattleEffect
{
  public final void setIdleState(Mob actor)
  {
    super.setIdleState(actor);
    if (actor.state == 0) {
      return;
    }
    BattleEffect.drawEffect(actor, false, 1, 0);
    actor.frameTick += 1;
  }
}
