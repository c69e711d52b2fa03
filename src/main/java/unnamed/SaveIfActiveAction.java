package unnamed;

final class SaveIfActiveAction implements Action {

    private Config owner;

    SaveIfActiveAction(Config owner) {
        this.owner = owner;
    }

    public void execute() {
        // Saves only while the player's hp is above zero. At 0 or below nothing is written.
        if (this.owner.player.hp > 0) {
            SaveManager.getInstance().save();
        }
    }
}
