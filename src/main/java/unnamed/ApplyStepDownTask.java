/*
 * Action that calls owner.adjust with its step and -1, then clears Game.activeTask.
 */
package unnamed;

final class ApplyStepDownTask implements Action
{
    private Config owner;
    private final short step;

    ApplyStepDownTask(Config owner, short step)
    {
        this.owner = owner;
        this.step = step;
    }

    public final void perform()
    {
        owner.adjust(this.step, -1);
        Game.activeTask = null;
    }
}
