package unnamed;

final class NoOpAction
implements Action {

    NoOpAction() {
    }

    /**
     * Placeholder action that does nothing.
     */
    public final void perform() {
    }
}
