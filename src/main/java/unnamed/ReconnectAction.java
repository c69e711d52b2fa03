package unnamed;

final class ReconnectAction implements Action {
	public final void perform() {
		// clear the world and load the map the hero was on again
		PacketSender.getInstance().requestRevive();
		// The world is cleared before loading GameState.currentMap. Both flags are cleared only after
		// the load call.
		WorldManager.getInstance().clear();
		WorldManager.getInstance().load(GameState.currentMap, 0, 0);
		Config.busy = false;
		Config.waiting = false;
	}
}
