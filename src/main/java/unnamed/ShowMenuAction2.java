/*
 * Sends the single byte 6 through PacketSender, then switches the game screen.
 */
package unnamed;

final class ShowMenuAction2 implements Action {
	ShowMenuAction2() {
	}

	public final void perform() {
		PacketSender.getInstance().sendSingleByte(6);
		Game.switchScreen();
	}
}
