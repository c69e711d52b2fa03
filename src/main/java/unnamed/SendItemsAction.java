/*
 * Action that sends its item ids through the game world, then closes the menu.
 */
package unnamed;

final class SendItemsAction implements Action
{
    private final short[] items;
    
    SendItemsAction(final short[] items) {
        this.items = items;
    }
    
    @Override
    public final void perform() {
        Game.world.sendItems(this.items);
         Game.closeMenu();
    }
}
