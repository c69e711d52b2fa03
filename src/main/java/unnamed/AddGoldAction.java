package unnamed;

final class AddGoldAction implements Action
{
    private final int amount;
    
    AddGoldAction(final int amount) {
        this.amount = amount;
    }
    
    @Override
    public final void perform() {
        final Mob player = Game.world.hero;
        player.gold += this.amount;
    }
}
