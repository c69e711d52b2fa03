package unnamed;

final class CloseAction implements Action {

	private CharacterSelectScreen owner;

	CloseAction(CharacterSelectScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		CharacterSelectScreen.setPending(owner, true);
		owner.timeout = System.currentTimeMillis() / 1000L + 2L;
		owner.toggleShuffle();
		owner.confirmCmd = null;
	}

}
