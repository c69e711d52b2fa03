package unnamed;

/**
 * Decline choice of the trade confirmation; it only calls Game.reset().
 */
final class ExitTask implements Action
{
    public final void perform()
    {
        Game.reset();
    }
}
