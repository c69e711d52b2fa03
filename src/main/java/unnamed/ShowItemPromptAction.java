package unnamed;

final class ShowItemPromptAction implements Action {
    private final short id;

    ShowItemPromptAction(short id) {
        this.id = id;
    }

    public final void perform() {
        // Same request as DeclineRequestAction but with the flag set to true.
        PacketSender.getInstance().answerRequest(this.id, (byte) 1, true);
        Game.closeMenu();
    }
}
