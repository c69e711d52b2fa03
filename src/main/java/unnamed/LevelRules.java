package unnamed;

// Session rules by level: the phase of characters from level 5 on.
final class LevelRules {
	/**
	 * A compile-time constant, so classes that read it have the value built in.
	 */
	static final int highLevelMode = 1;
}
