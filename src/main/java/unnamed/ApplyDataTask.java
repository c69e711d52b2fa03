/*
 * Action that passes its int, then the array's last byte and the byte before it, to owner.act; the
 * array needs at least two bytes.
 */
package unnamed;

final class ApplyDataTask implements Action
{
    private Config owner;
    private final int value;
    private final byte[] data;

    ApplyDataTask(Config owner, int value, byte[] data)
    {
        this.owner = owner;
        this.value = value;
        this.data = data;
    }

    public final void perform()
    {
        this.owner.act(this.value, this.data[this.data.length - 1], this.data[this.data.length - 2]);
    }
}
