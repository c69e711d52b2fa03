/*
 * Opens the owner's text input prompt with a titled field and a no-op action.
 */
package unnamed;

final class ConfirmAction implements Action {

	private ShopManager owner;
	ConfirmAction(ShopManager owner){
this.owner=owner;
	}
		public final void perform() {
			owner.input.show("Tên nhân vật", new NoOpAction(), 0, 15, false);
    	
   }

}
