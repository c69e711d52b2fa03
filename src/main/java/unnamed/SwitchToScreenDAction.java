package unnamed;

final class SwitchToScreenDAction
implements Action {

    SwitchToScreenDAction() {
    }

    /**
     * Opens screen D at the player's position.
     */
    public final void perform() {
        Config.activeScreen = Config.screenD;
        Config.activeScreen.open(Game.config.playerX, Game.config.playerY, Config.screenD.index);
    }
}
