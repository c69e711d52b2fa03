/*
 * Consumes the material placed in the inventory slot, or shows a message when the slot is empty.
 */
package unnamed;

final class EquipItemAction
implements Action {

    private Inventory inventory;

    EquipItemAction(Inventory inventory) {
        this.inventory = inventory;
    }

    public final void perform() {
        // Because this returns early, the second test below only ever sees a slot that holds
        // material.
        if (!Inventory.hasMaterial(this.inventory)) {
            Game.showMessage("Bạn chưa bỏ nguyên liệu vào ô!");
            return;
        }
        // The materialUsed flag keeps a repeat press from consuming a second item.
        if (Inventory.hasMaterial(this.inventory) && !this.inventory.materialUsed) {
            Inventory.useUpMaterial(this.inventory);
            // Both flags are set together once the material is consumed.
            this.inventory.materialIn = true;
            this.inventory.materialUsed = true;
        }
    }
}
