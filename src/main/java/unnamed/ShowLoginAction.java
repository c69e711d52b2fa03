/*
 * Sends the single byte 6 through PacketSender, then switches the game screen.
 */
package unnamed;

final class ShowLoginAction implements Action {
	ShowLoginAction() {
	}

	public final void perform() {
		PacketSender.getInstance().sendSingleByte(6);
		Game.switchScreen();
	}
}
