/*
 * Sends wardrobe option 2 through PacketSender, closes the dialog and redraws the world.
 */
package unnamed;

final class ChooseOptionTwoAction
implements Action {

    ChooseOptionTwoAction() {
    }

    public final void perform() {
        PacketSender.getInstance().chooseWardrobeOption((byte)2);
        Game.closeDialog();
        Game.world.refresh();
    }
}
