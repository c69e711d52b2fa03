/*
 * Sends the stored value through the shared PacketSender, cast to a short so only its low 16 bits
 * go out.
 */
package unnamed;

final class ShortValueAction implements Action
{

    private final int value;

    ShortValueAction(int value)
    {
        this.value = value;
    }

    public final void perform()
    {
        PacketSender.getInstance().sendShortOnly((short)this.value);
    }
}
