package unnamed;

// The bot menu's on/off entry: stops or restarts the auto-play (GameLoop.running) in the world.
final class SubMenu implements Action {
	private final Config owner;

	SubMenu(Config owner) {
		this.owner = owner;
	}

	public void perform() {
		// Toggled before the refresh, so the refreshed menu and the message both show the new
		// state.
		GameLoop.running = !GameLoop.running;
		owner.refresh();
		Game.showMessage("Auto: " + (GameLoop.running ? "ON" : "OFF"));
	}
}
