/*
 * Marks the character select screen as pending and sets its timeout two seconds ahead, in epoch
 * seconds. It then toggles shuffle and clears the command.
 */
package unnamed;

final class CloseAction implements Action {

	private CharacterSelectScreen owner;

	CloseAction(CharacterSelectScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		CharacterSelectScreen.setPending(owner, true);
		owner.timeout = System.currentTimeMillis() / 1000L + 2L;
		owner.toggleShuffle();
		owner.command = null;
	}

}
