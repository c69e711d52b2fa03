/*
 * Action that resets the world, sets the owning Session's phase to 0 and empties its queue.
 */
package unnamed;

final class SessionResetTask implements Action {
    private Session owner;

    SessionResetTask(Session owner) {
        this.owner = owner;
    }

    @Override
    public final void perform() {
        Game.world.reset();
        owner.phase = 0;
        owner.queue.removeAllElements();
    }
}
