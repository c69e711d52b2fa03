package unnamed;

final class SwitchToScreenBAction
implements Action {

    SwitchToScreenBAction() {
    }

    /**
     * Opens screen B at the player's position.
     */
    public final void perform() {
        Config.activeScreen = Config.screenB;
        Config.activeScreen.open(Game.config.playerX, Game.config.playerY, Config.screenB.index);
    }
}
