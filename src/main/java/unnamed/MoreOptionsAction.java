/*
 * Action that moves the context to its next page, wrapping to 0 after lastPage, then resets the
 * cursor, rebuilds the page and grid layout, and repaints.
 */
package unnamed;

final class MoreOptionsAction implements Action
{
   private SkillMenuAction owner;
   
   MoreOptionsAction(SkillMenuAction owner) {
      this.owner = owner;
   }

   public final void perform() {
      owner.owner.page++;
      if(this.owner.owner.page > this.owner.owner.lastPage) {
         this.owner.owner.page = 0;
      }

      this.owner.owner.cursor = 0;
      this.owner.owner.refreshPage();
      this.owner.owner.layoutGrid(126, 90, 7, this.owner.owner.itemCount, 18, 18);
      this.owner.owner.repaint();
   }
}
