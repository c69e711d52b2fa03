/*
 * Calls acceptOffer with 0 and the dialog's itemId and quantity, then closes the dialog and
 * switches screens.
 */
package unnamed;

final class TradeConfirmAction implements Action {
	private Dialog dialog;

	TradeConfirmAction(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void perform() {
		PacketSender.getInstance().acceptOffer(0, dialog.itemId, dialog.quantity);
		dialog.open = false;
		Game.switchScreen();
	}
}
