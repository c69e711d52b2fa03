package unnamed;

final class NoOpAction implements Action {
    /**
     * Used where an Action is required but the choice must have no effect.
     */
    public final void perform() {
    	// Intentionally does nothing - this is a no-op callback
    }
}
