/*
 * Makes the given panel the active screen and opens it at the hero's position, passing the panel's
 * own index.
 */
package unnamed;

final class SwitchToScreenAction
implements Action {
    
    private final ScreenPanel target;
    
    SwitchToScreenAction(ScreenPanel target) {
        this.target = target;
    }

    public final void perform() {
        Config.activeScreen = this.target;
        Config.activeScreen.open(Game.world.hero.posX, Game.world.hero.posY, this.target.index);
    }
}
