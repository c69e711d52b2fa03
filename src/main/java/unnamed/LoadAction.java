package unnamed;

// The restock routine on the shop maps (73/103): sells the bag's equipment and closes the shop,
// which ends the trip (GameHud.clearEffects).
final class LoadAction implements Runnable {
	public void run() {
		Messenger.flush();
		PacketSender.getInstance().requestSelfInfo();
		GameHud.clearEffects();
	}
}
