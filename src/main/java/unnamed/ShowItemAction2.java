package unnamed;

final class ShowItemAction2 implements Action
{
    private final short id;
    
    ShowItemAction2(final short n) {
        this.id = n;
    }
    
    @Override
    public final void perform() {
        // The false flag separates this from ShowItemPromptAction, which sends true.
        PacketSender.getInstance().answerRequest(this.id, (byte)1, false);
         Game.closeMenu();
    }
}
