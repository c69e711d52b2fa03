/*
 * For a focused Mob, passes its pendingAction and the Mob itself to Config.selectTarget. Any other
 * actor, or no focused actor, is ignored.
 */
package unnamed;

final class RefreshAction implements Action
{

    private Config game;

    RefreshAction(Config game)
    {
        this.game = game;
    }

    public final void perform()
    {
        if (!(this.game.focusActor instanceof Mob)) {
            return;
        }
        Config.selectTarget(((Mob) this.game.focusActor).pendingAction, (Mob) this.game.focusActor);
    }
}
