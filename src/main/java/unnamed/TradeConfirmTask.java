/*
 * Opens a confirm dialog pairing TradeAcceptTask with ExitTask as its two choices.
 */
package unnamed;

final class TradeConfirmTask implements Action
{
    public final void perform()
    {
        Game.showConfirm("Bạn thật sự mu\u1ed1n trao \u0111\u1ed5i", new TradeAcceptTask(), new ExitTask());
    }
}
