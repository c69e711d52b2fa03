/*
 * Makes Config.screenB the active screen and opens it at the hero's position with its own index.
 */
package unnamed;

final class SwitchToScreenBAction
implements Action {

    SwitchToScreenBAction() {
    }

    public final void perform() {
        Config.activeScreen = Config.screenB;
        Config.activeScreen.open(Game.world.hero.posX, Game.world.hero.posY, Config.screenB.index);
    }
}
