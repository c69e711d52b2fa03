/*
 * Action that asks the server to upgrade the selected inventory item, or shows a message when no
 * item is selected; while the inventory is waiting, nothing is sent.
 */
package unnamed;

final class BuyEquipAction implements Action {
    private Inventory inventory;

    BuyEquipAction(Inventory inventory) {
        this.inventory = inventory;
    }

    public final void perform() {
        if (Inventory.selectedItem == null) {
            Game.showMessage("Bạn chưa bỏ trang bị vào");
        } else if (!this.inventory.waiting) {
            PacketSender.getInstance().upgradeItem(Inventory.selectedItem.id, 4, 0, 0);
            Game.showMessage("Xin chờ");
        }
    }
}
