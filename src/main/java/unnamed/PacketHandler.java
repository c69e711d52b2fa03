package unnamed;

// Receives what the game server sends: each frame, and the end of the connection.
interface PacketHandler {
	/**
	 * Called for each received frame, with the payload ready to read through getInput().
	 */
	void handle(Packet packet);

	/**
	 * Called when the connection to the game server ends.
	 */
	void onDisconnect();
}
