package unnamed;

final class BuyEquipAction implements Action {
    private Inventory state;

    BuyEquipAction(Inventory state) {
        this.state = state;
    }

    public final void perform() {
        if (Inventory.selectedItem == null) {
            Game.showMessage("Bạn chưa bỏ trang bị vào");
        } else if (!this.state.waiting) {
            PacketSender.getInstance().upgradeItem(Inventory.selectedItem.id, 4, 0, 0);
            Game.showMessage("Xin chờ");
        }
    }
}
