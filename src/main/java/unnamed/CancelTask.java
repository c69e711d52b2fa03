/*
 * Action whose perform does nothing, so choosing it has no effect.
 */
package unnamed;

final class CancelTask implements Action
{
    public final void perform()
    {
    }
}
