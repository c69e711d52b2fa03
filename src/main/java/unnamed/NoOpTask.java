/*
 * Action whose perform does nothing, so choosing it has no effect.
 */
package unnamed;

final class NoOpTask implements Action
{
    public final void perform()
    {
    }
}
