package unnamed;

final class RefreshAction implements Action
{

    private Config game;

    RefreshAction(Config game)
    {
        this.game = game;
    }

    public final void apply()
    {
        // Passes the unit's pending action to selection with the unit itself.
        Config.selectTarget(this.game.unit.pendingAction, this.game.unit);
    }
}
