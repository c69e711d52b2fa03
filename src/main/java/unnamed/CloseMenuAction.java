/*
 * Action, offered by TabCloseMenu, that closes the current game menu when performed.
 */
package unnamed;

final class CloseMenuAction implements Action {
   private TabCloseMenu menu;

   CloseMenuAction(TabCloseMenu menu) {
      this.menu = menu;
   }

   public final void perform() {
      Game.closeMenu();
   }
}
