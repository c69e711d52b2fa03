/*
 * Action that answers the stored request id with type 1 and a false flag, then closes the menu.
 */
package unnamed;

final class DeclineRequestAction implements Action
{
    private final short id;
    
    DeclineRequestAction(final short id) {
        this.id = id;
    }
    
    @Override
    public final void perform() {
        PacketSender.getInstance().answerRequest(this.id, (byte)1, false);
         Game.closeMenu();
    }
}
