package unnamed;

// Selects a skill of the hero on the server and redraws the game screen.
final class SelectSkillAction
implements Action {
    
    private Config config;
    
    private final Skill skill;
    
    SelectSkillAction(Config config, Skill skill) {
        this.config = config;
        this.skill = skill;
    }

    /**
     * Selects the skill's id in the store, then refreshes the config view.
     */
    public final void perform() {
        this.config.select(this.skill.getId());
        // Redraws after the selection so the game screen shows the chosen skill.
        Game.world.refresh();
    }
}
