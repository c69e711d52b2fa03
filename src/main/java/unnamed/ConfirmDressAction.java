/*
 * Action that opens a confirmation dialog whose accept action is ChooseOptionOneAction.
 */
package unnamed;

final class ConfirmDressAction implements Action
{
    @Override
    public final void perform() {
        Game.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new ChooseOptionOneAction());
    }
}
