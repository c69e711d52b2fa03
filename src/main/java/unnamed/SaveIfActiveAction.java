/*
 * Saves the quick slots to the record store only while the owner's hero has hp above 0.
 */
package unnamed;

final class SaveIfActiveAction implements Action {

    private Config owner;

    SaveIfActiveAction(Config owner) {
        this.owner = owner;
    }

    public void perform() {
        if (this.owner.hero.hp > 0) {
            RecordStoreHelper.saveQuickSlots();
        }
    }
}
