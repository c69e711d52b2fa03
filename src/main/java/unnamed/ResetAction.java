/*
 * Finishes a battle that has ended; otherwise clears the battle and rebuilds its slots and units
 * so it starts over.
 */
package unnamed;

final class ResetAction
implements Action {
    
    private Battle battle;
    
    ResetAction(Battle battle) {
        this.battle = battle;
    }

    public final void perform() {
        if (this.battle.finished) {
            this.battle.finish();
        } else {
            this.battle.queue.removeAllElements();
            this.battle.pendingFx = null;
            // The current units go into savedUnits before clear runs, while savedEffects is
            // dropped further down.
            Battle.savedUnits = this.battle.units;
            this.battle.clear();
            Game.world.refresh();
            this.battle.slots.removeAllElements();
            // Slots are rebuilt only after the old list is emptied, and before the units are
            // rebuilt.
            Battle.initSlots(this.battle);
            Battle.initUnits(this.battle);
            this.battle.title = null;
            Battle.savedEffects = null;
            // The cursor returns to column 0, row 1.
            this.battle.cursorX = 0;
            this.battle.cursorY = 1;
            this.battle.started = false;
        }
    }
}
