package unnamed;

import java.util.Vector;

final class SkillMenuAction implements Action {
   final Context owner;

   SkillMenuAction(Context owner) {
      this.owner = owner;
   }

   /**
    * Opens a two-entry menu: choose, or move to the next page.
    */
   public final void perform() {
      Vector options;
      (options = new Vector()).addElement(new GameCommand("Chọn", new ChooseAction(this)));
      options.addElement(new GameCommand("Xem thêm", new MoreOptionsAction(this)));
      Game.menu.show(options, 0);
   }
}
