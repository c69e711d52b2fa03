/*
 * Action that forwards to the choose method of the skill menu's owning context.
 */
package unnamed;

final class ChooseAction implements Action 
{
   private SkillMenuAction owner;
   
   ChooseAction(SkillMenuAction owner) {
      this.owner = owner;
   }

   public final void perform() {
      owner.owner.choose();
   }
}
