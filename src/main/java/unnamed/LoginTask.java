package unnamed;

// Logs in with the launch account or, once the character list is there, enters the game with the
// chosen character.
final class LoginTask extends Thread {
	private final LoginScreen screen;

	LoginTask(LoginScreen screen) {
		this.screen = screen;
	}

	public void run() {
		// The first fire logs in. Once the list has come, fire enters with the chosen character.
		if (screen.charIds == null) {
			PacketSender.getInstance().sendLoginInfo(Mode.account, screen.passwordField.getString(), Mode.getServerField("INDEX"));
		} else if (screen.selectedChar >= 0 && screen.selectedChar < screen.charIds.length) {
			PacketSender.getInstance().selectCharacter(screen.charIds[screen.selectedChar], screen.selectedChar);
		}
	}
}
