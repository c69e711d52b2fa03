package unnamed;

// Asks another character to trade (op 66 [0, id]); its offer comes back as MessageHandler.TRADE.
final class TradeRequestAction implements Action {
	private final int id;

	TradeRequestAction(int id) {
		this.id = id;
	}

	public final void perform() {
		// The menu closes first; the other character's offer arrives later as a message.
		Game.closeMenu();
		PacketSender.getInstance().requestTrade(id);
	}
}
