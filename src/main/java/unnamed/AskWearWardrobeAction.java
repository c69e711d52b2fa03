/*
 * Shows a yes/no prompt whose confirmation runs ChooseOptionTwoAction, sending wardrobe option 2.
 */
package unnamed;

final class AskWearWardrobeAction
implements Action {

    AskWearWardrobeAction() {
    }

    public final void perform() {
        Game.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new ChooseOptionTwoAction());
    }
}
