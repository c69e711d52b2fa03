/*
 * Battle effect that, on animation frame 13, queues a PendingEvent at the actor's position for
 * each stored target, or for the actor's owner when the list is empty.
 */
package unnamed;

import java.util.Vector;

public final class TargetEffect extends BattleEffect
{
  /**
   * Replaced wholesale by setTargets, which keeps the caller's Vector itself rather than a copy.
   */
  private Vector targets = new Vector();



  public final void setTargets(Vector targets)
  {
    this.targets = targets;
  }

  public final void setIdleState(Mob actor) {
    super.setIdleState(actor);
    if (actor.state == 0) {
      return;
    }
    BattleEffect.updateAnim(actor, 0);
    if (actor.frameTick == 13) {
      if (this.targets.size() > 0) {
        for (int i = 0; i < this.targets.size(); i++) {
          Actor target = (Actor)this.targets.elementAt(i);
          EffectManager.events.addElement(new PendingEvent(target, actor.posX, actor.posY, false));
        }
      } else

        EffectManager.events.addElement(new PendingEvent(actor.owner, actor.posX, actor.posY, false));
    }
    actor.frameTick += 1;
  }
}
