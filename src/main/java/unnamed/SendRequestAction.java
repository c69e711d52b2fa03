/*
 * Action that closes the menu first, then sends a social request with its id, type and text and a
 * fixed final argument of 1.
 */
package unnamed;

final class SendRequestAction implements Action {
    private final int id;
    private final byte type;
    private final String text;

    SendRequestAction(int id, byte type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public final void perform() {
        Game.closeMenu();
        PacketSender.getInstance().sendSocialRequest(id, type, text, 1);
    }
}
