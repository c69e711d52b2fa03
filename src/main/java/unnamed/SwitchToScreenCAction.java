/*
 * Makes Config.screenC the active screen and opens it at the hero's position with its own index.
 */
package unnamed;

final class SwitchToScreenCAction
implements Action {

    SwitchToScreenCAction() {
    }

    public final void perform() {
        Config.activeScreen = Config.screenC;
        Config.activeScreen.open(Game.world.hero.posX, Game.world.hero.posY, Config.screenC.index);
    }
}
