package unnamed;

final class ConfirmAction implements Action {

	private ShopManager owner;
	ConfirmAction(ShopManager owner){
this.owner=owner;
	}
		/**
		 * Confirmation is handled by the owner's input field.
		 */
		public final void onAction() {
			owner.input.onAction();
    	
   }

}
