/*
 * Closes the dialog without sending anything, sets its result to 0 and switches screens.
 */
package unnamed;

final class TradeCancelAction implements Action {
	private Dialog dialog;

	TradeCancelAction(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void perform() {
		dialog.open = false;
		dialog.result = 0;
		Game.switchScreen();
	}
}
