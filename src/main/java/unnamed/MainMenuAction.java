/*
 * Action that runs the inventory's own command action, then closes the menu.
 */
package unnamed;

final class MainMenuAction implements Action {
    private MenuOwner owner;

    MainMenuAction(MenuOwner owner) {
        this.owner = owner;
    }

    public final void perform() {
      this.owner.parent.inventory.command.action.perform();
      Game.closeMenu();
   }
}
