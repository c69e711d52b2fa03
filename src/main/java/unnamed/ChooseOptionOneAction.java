/*
 * Sends wardrobe option 1 through PacketSender, closes the dialog and redraws the world.
 */
package unnamed;

final class ChooseOptionOneAction
implements Action {

    ChooseOptionOneAction() {
    }

    public final void perform() {
        PacketSender.getInstance().chooseWardrobeOption((byte)1);
        Game.closeDialog();
        Game.world.refresh();
    }
}
