package unnamed;

final class SelectItemAction
implements Action {
    
    private Config config;
    
    private final Skill skill;
    
    SelectItemAction(Config config, Skill skill) {
        this.config = config;
        this.skill = skill;
    }

    /**
     * Selects the skill's id in the store, then refreshes the config view.
     */
    public final void perform() {
        this.config.store.select(this.skill.getId());
        Game.config.refresh();
    }
}
