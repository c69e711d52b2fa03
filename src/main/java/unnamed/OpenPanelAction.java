/*
 * Closes the menu, then creates a new Inventory, resets it, and shows it in the shared Config, in
 * that order.
 */
package unnamed;

final class OpenPanelAction implements Action
{

    private Config game;

    OpenPanelAction(Config game)
    {
        this.game = game;
    }

    public final void perform()
    {
        Inventory inventory;
        Game.closeMenu();
        (inventory = new Inventory()).reset();
        inventory.showIn(this.game);
    }
}
