/*
 * Calls pause on the battle it was built with; nothing else is changed.
 */
package unnamed;

final class PauseAction
implements Action {
    
    private Battle battle;
    
    PauseAction(Battle battle) {
        this.battle = battle;
    }

    public final void perform() {
        this.battle.pause();
    }
}
