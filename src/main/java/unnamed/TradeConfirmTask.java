package unnamed;

final class TradeConfirmTask implements Action
{
    public final void run()
    {
        // Accepting runs TradeAcceptTask; declining runs ExitTask, which only resets the game.
        Game.confirm("Bạn thật sự mu\u1ed1n trao \u0111\u1ed5i", new TradeAcceptTask(), new ExitTask());
    }
}
