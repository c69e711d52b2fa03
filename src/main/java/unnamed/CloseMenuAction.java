package unnamed;

final class CloseMenuAction implements Action {
   private TabCloseMenu menu;

   CloseMenuAction(TabCloseMenu menu) {
      this.menu = menu;
   }

   public final void run() {
      // Only hides the menu; the tabs and the selection stay unchanged.
      MainScreen.getMenu(this.menu.showMenu).hide();
   }
}
