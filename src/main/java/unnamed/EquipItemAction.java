package unnamed;

final class EquipItemAction
implements Action {

    private Inventory inventory;

    EquipItemAction(Inventory inventory) {
        this.inventory = inventory;
    }

    public final void perform() {
        // Without ingredients in the slot, shows a message and stops.
        if (!Inventory.canEquip(this.inventory)) {
            Game.showMessage("Bạn chưa bỏ nguyên liệu vào ô!");
            return;
        }
        // The equipped flag keeps a repeat press from consuming a second item.
        if (Inventory.canEquip(this.inventory) && !this.inventory.equipped) {
            Inventory.consumeItem(this.inventory);
            this.inventory.dirty = true;
            this.inventory.equipped = true;
        }
    }
}
