package unnamed;

// The lucky box's "open all" command: asks the server to open every box.
final class OpenAction implements Action {

	private final CharacterSelectScreen owner;

	OpenAction(CharacterSelectScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		PacketSender.getInstance().openLuckyBox(1, 0);
		CharacterSelectScreen.clearReady(owner);
		// After the request the centre command is cleared and the left key goes back to its
		// default command.
		owner.command = null;
		owner.leftButton = owner.defaultCmd;
	}
}
