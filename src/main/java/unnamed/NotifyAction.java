/*
 * Sends byte 4 followed by the focused actor's tileX cast to a byte; does nothing when no actor is
 * focused.
 */
package unnamed;

final class NotifyAction implements Action
{
    private Config game;

    NotifyAction(Config game)
    {
        this.game = game;
    }

    public final void perform()
    {
        if (this.game.focusActor != null)
        {
            PacketSender.getInstance().sendTwoBytesB((byte)4, (byte)this.game.focusActor.tileX);
        }
    }
}
