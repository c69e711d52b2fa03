/*
 * Sends the item ids, type and counts as an offer for the current account, then puts the interface
 * into a waiting state.
 */
package unnamed;

import java.util.Vector;

final class WaitAction
implements Action {
    
    private Dialog dialog;
    
    private final Vector ids;
    private final int type;
    private final Vector counts;
    
    WaitAction(Dialog dialog, Vector ids, int type, Vector counts) {
        this.dialog = dialog;
        this.ids = ids;
        this.type = type;
        this.counts = counts;
    }

    public final void perform() {
        PacketSender.getInstance().offerItems(GameView.account.accountId, this.ids, this.type, this.counts);
        Config.waiting = true;
        Game.showMessage("Xin chờ");
        // The owner's command becomes a no-op labelled like the message, so pressing it while
        // waiting does nothing.
        this.dialog.owner.command = new GameCommand("Xin chờ", new NoOpAction());
        GameView.loading = false;
    }
}
