package unnamed;

final class ReconnectAction implements Action {
	public final void perform() {
		// clear the world and load the start map again
		PacketSender.getInstance().sendEmptyK();
		// The world is cleared before loading Config.startMap. Both flags are cleared only after
		// the load call.
		WorldManager.getInstance().clear();
		WorldManager.getInstance().load(Config.startMap, 0, 0);
		Config.busy = false;
		Config.waiting = false;
	}
}
