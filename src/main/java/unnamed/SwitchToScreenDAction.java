/*
 * Makes Config.screenD the active screen and opens it at the hero's position with its own index.
 */
package unnamed;

final class SwitchToScreenDAction
implements Action {

    SwitchToScreenDAction() {
    }

    public final void perform() {
        Config.activeScreen = Config.screenD;
        Config.activeScreen.open(Game.world.hero.posX, Game.world.hero.posY, Config.screenD.index);
    }
}
