/*
 * Shows a menu for the screen's tabs: a RemoveTabAction command, offered only when a tab other
 * than index 0 is selected, then a CloseMenuAction command.
 */
package unnamed;

import java.util.Vector;

final class TabCloseMenu implements Action {
   final MainScreen screen;

   TabCloseMenu(MainScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      Vector items = new Vector();
      if(MainScreen.getSelectedTab(this.screen) != 0) {
         items.addElement(new GameCommand("Đóng tab", new RemoveTabAction(this)));
      }

      items.addElement(new GameCommand("Đóng", new CloseMenuAction(this)));
      Game.menu.show(items, 0);
   }
}
