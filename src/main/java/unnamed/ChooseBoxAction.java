package unnamed;

// The lucky box's "choose" command: sends the selected box to the server; "open all" stays for the rest.
final class ChooseBoxAction implements Action {

	private final CharacterSelectScreen owner;

	ChooseBoxAction(CharacterSelectScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		PacketSender.getInstance().openLuckyBox(0, CharacterSelectScreen.getSelected(owner));
		// Readiness and the fire command are dropped, so the same choice cannot be sent twice.
		CharacterSelectScreen.clearReady(owner);
		owner.command = null;
	}
}
