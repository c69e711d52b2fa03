package unnamed;

final class ShowResultAction implements Action {
    private Config owner;
    private final int index;
    private final int arg2;
    private final short arg3;

    ShowResultAction(Config owner, int index, int arg2, short arg3) {
        this.owner = owner;
        this.index = index;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public final void perform() {
        // arg3 is widened from short to int. Afterwards every open menu closes, not just the top
        // one.
        this.owner.submit(this.index, this.arg2, this.arg3);
        Game.closeAllMenus();
    }
}
