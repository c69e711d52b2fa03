package unnamed;

final class TradeAcceptTask implements Action
{
    public final void run()
    {
        PacketSender.getInstance().sendFiveByte();
        Game.world.hero.flagA = false;
        Game.reset();
        ((Screen) Context.current()).leftButton = new Dialog2("", new NoOpTask());
        Context.current().rightButton = new Dialog2("Xin chờ", new CancelTask());
    }
}
