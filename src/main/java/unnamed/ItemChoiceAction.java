package unnamed;

final class ItemChoiceAction implements Action {
    private Config owner;
    private final int index;

    ItemChoiceAction(Config owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void perform() {
        // Raises the indexed choice by 1; ItemChoiceDownAction lowers it by 1.
        this.owner.adjust(this.index, 1);
        Game.currentDialog=null;
    }
}
