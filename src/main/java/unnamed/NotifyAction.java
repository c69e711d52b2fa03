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
        // Does nothing without a unit; otherwise sends command byte 4 with tileX narrowed to a
        // byte.
        if (this.game.focusActor != null)
        {
            Hero unit = this.game.focusActor;
            
            PacketSender.getInstance().sendTwoBytesB((byte)4, (byte)unit.tileX);
        }
    }
}
