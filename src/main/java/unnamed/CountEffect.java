/*
 * Battle effect that plays hit frames repeatedly. The number of repeats comes from the shared
 * hitCounts table, indexed by level.
 */
package unnamed;

public final class CountEffect extends BattleEffect
{
  private int level;
  private int baseValue;
  private byte maxCount;
  private int count;


  public CountEffect()
  {
    this.maxCount = 1;
    this.baseValue = 0;
  }
  public final void setLevel(int level) {
    this.level = level;
    this.maxCount = (byte)BattleEffect.hitCounts[level];
  }
  public final int getLevel() {
    this.maxCount = (byte)BattleEffect.hitCounts[this.level];
    return BattleEffect.hitCounts[this.level];
  }
  public final void setIdleState(Mob actor) {
    super.setIdleState(actor);
    if (actor.state == 0) {
      return;
    }
    if (actor.frameTick == 20)
      this.count = 0;
    BattleEffect.drawEffect(actor, true, this.maxCount, 0);
    // Repeat the hit frames until maxCount hits were made
    if ((actor.frameTick == 13) && 
      (actor.owner != null)) {
      this.count += 1;
      if (this.count < this.maxCount)
      {
        // Jumps back so that the increment below resumes at frame 11. With maxCount 3, frame 13 is
        // reached three times before playback moves on.
        actor.frameTick = 10;
      }
    }
    
    actor.frameTick += 1;
  }
}
