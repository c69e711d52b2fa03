/*
 * Accepts the trade: calls PacketSender.endTrade, clears hero.flagA, resets, sets a blank no-op
 * left button and a "Xin chờ" cancel button, then closes the dialog.
 */
package unnamed;

final class TradeAcceptTask implements Action
{
    public final void perform()
    {
        PacketSender.getInstance().endTrade();
        Game.world.hero.flagA = false;
        Game.reset();
        Game.currentScreen.leftButton = new GameCommand("", new NoOpTask());
        Game.currentScreen.rightButton = new GameCommand("Xin chờ", new CancelTask());
        Game.closeDialog();
    }
}
