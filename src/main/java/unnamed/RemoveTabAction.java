package unnamed;

final class RemoveTabAction implements Action {
   private TabCloseMenu menu;

   RemoveTabAction(TabCloseMenu menu) {
      this.menu = menu;
   }

   public final void perform() {
      MainScreen.getTabs(this.menu.showMenu).removeElementAt(MainScreen.getSelectedTab(this.menu.showMenu));
      // Keeps the selection in range: removing index 2 of three tabs selects index 1.
      if(MainScreen.getSelectedTab(this.menu.showMenu) >= MainScreen.getTabs(this.menu.showMenu).size()) {
         MainScreen.setSelectedTab(this.menu.showMenu, MainScreen.getTabs(this.menu.showMenu).size() - 1);
      }

      this.menu.showMenu.refreshTabs();
      MainScreen.updateTabs(this.menu.showMenu);
      Game.closeMenu();
   }
}
