/*
 * Action that, when performed, adds a fixed amount set at construction to the hero's gold.
 */
package unnamed;

final class AddGoldAction implements Action
{
    private final int amount;
    
    AddGoldAction(final int amount) {
        this.amount = amount;
    }
    
    @Override
    public final void perform() {
        Game.world.hero.gold += this.amount;
    }
}
