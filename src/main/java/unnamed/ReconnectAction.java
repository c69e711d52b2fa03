package unnamed;

final class ReconnectAction implements Action {
	private Config gameScreen;

	ReconnectAction(Config gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final void execute() {
		// clear the world and load the screen's map again
		PacketSender.getInstance().sendEmptyK();
		// The world is cleared before loading gameScreen.mapId. Both flags are cleared only after
		// the load call.
		WorldManager.getInstance().clear();
		WorldManager.getInstance().load(gameScreen.mapId, 0, 0);
		Config.busy = false;
		Config.waiting = false;
	}
}
