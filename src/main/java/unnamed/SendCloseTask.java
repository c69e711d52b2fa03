/*
 * Action that writes byte 2 and its code as a short into the packet, hands the packet to
 * ServerConnection, finishes it, and clears Game.activeTask even when writing fails.
 */
package unnamed;

final class SendCloseTask implements Action
{
    private Config owner;
    private final Packet packet;
    private final short code;

    SendCloseTask(Config owner, Packet pkt, short code)
    {
        this.owner = owner;
        this.packet = pkt;
        this.code = code;
    }

    public final void perform()
    {
        try
        {
            this.packet.getOutput().writeByte(2);
            this.packet.getOutput().writeShort(this.code);
            ServerConnection.getInstance().send(this.packet);
            this.packet.finish();
        }
        catch (Exception ex)
        {
        }
        Game.activeTask = null;
    }
}
