package unnamed;

/**
 * Decline choice of the trade confirmation; it drops the keys and closes the box.
 */
final class ExitTask implements Action
{
    public final void perform()
    {
        Game.reset();
        Game.closeDialog();
    }
}
