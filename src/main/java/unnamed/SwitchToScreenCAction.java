package unnamed;

final class SwitchToScreenCAction
implements Action {

    SwitchToScreenCAction() {
    }

    /**
     * Opens screen C at the player's position.
     */
    public final void perform() {
        Config.activeScreen = Config.screenC;
        Config.activeScreen.open(Game.config.playerX, Game.config.playerY, Config.screenC.index);
    }
}
