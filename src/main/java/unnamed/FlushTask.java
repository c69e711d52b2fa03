/*
 * Action that asks its MainScreen to refresh when performed.
 */
package unnamed;

final class FlushTask implements Action {
   private MainScreen owner;

   FlushTask(MainScreen owner) {
      this.owner = owner;
   }

   public final void perform() {
      this.owner.refresh();
   }
}
