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
        // The cast widens the amount to long before it is added to the player's gold.
        player.gold += (long) this.amount;
    }
}
