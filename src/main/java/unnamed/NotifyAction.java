package unnamed;

final class NotifyAction implements Action
{
    private Config game;

    NotifyAction(Config game)
    {
        this.game = game;
    }

    public final void apply()
    {
        // Does nothing without a unit; otherwise sends command byte 4 with tileX narrowed to a
        // byte.
        if (this.game.unit != null)
        {
            Actor2 hero = (Avatar) this.game.unit;
            
            this.game.sender.sendTwoBytesB((byte)4, (byte)hero.tileX);
        }
    }
}
