package unnamed;

final class BuyEquipAction implements Action {
    private Inventory panel;

    BuyEquipAction(Inventory panel) {
        this.panel = panel;
    }

    public final void perform() {
        if (Inventory.selectedItem == null) {
            Game.showMessage("Bạn chưa bỏ trang bị vào");
        } else if (!this.panel.waiting) {
            PacketSender.getInstance().sendFourFields(Inventory.selectedItem.id, 4, 0, 0);
            Game.showMessage("Xin chờ");
        }
    }
}
