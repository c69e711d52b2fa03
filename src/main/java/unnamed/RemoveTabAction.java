/*
 * Removes the selected tab of the menu's screen, keeps the selection in range, refreshes the tabs
 * and closes the menu.
 */
package unnamed;

final class RemoveTabAction implements Action {
   private TabCloseMenu menu;

   RemoveTabAction(TabCloseMenu menu) {
      this.menu = menu;
   }

   public final void perform() {
      MainScreen.getTabs(this.menu.screen).removeElementAt(MainScreen.getSelectedTab(this.menu.screen));
      // Example: with three tabs and tab 2 selected, removal leaves two tabs, so the selection
      // moves to 1.
      if(MainScreen.getSelectedTab(this.menu.screen) >= MainScreen.getTabs(this.menu.screen).size()) {
         MainScreen.setSelectedTab(this.menu.screen, MainScreen.getTabs(this.menu.screen).size() - 1);
      }

      this.menu.screen.refreshTabs();
      MainScreen.updateTabs(this.menu.screen);
      Game.closeMenu();
   }
}
